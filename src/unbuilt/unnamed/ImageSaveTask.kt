/*
 * Compresses an image off the caller's thread using a positional argument list from callback.call.
 * It either replies with the encoded bytes (type 0) or writes them to a file and replies with that
 * file's path (any other type). Each branch looks up the encoder in FormatRegistry and can read
 * the EXIF orientation. For quarter turns it swaps the target size, then adds the orientation to
 * the requested rotation before calling encode. An unsupported format or a failed encode replies
 * null.
 */
package unnamed

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal class ImageSaveTask(
    private val callback: ResultCallback,
    private val context: Context,
    private val type: Int,
) : Runnable {
    override fun run() {
        // type only selects the output: 0 returns bytes, and every other value writes to
        // targetPath.
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val args = callback.call.arguments as List<Any?>
                val path = args[0] as String
                val minWidth = args[1] as Int
                val minHeight = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val autoCorrectionAngle = args[5] as Boolean
                val format = args[6] as Int
                val keepExif = args[7] as Boolean
                val inSampleSize = args[8] as Int
                val numberOfRetries = args[9] as Int
                val encoder = FormatRegistry.getFormat(format)
                // An unknown format replies null at once, before the source file is read.
                if (encoder == null) {
                    Logger.log("No support format.")
                    callback.reply(null)
                    return
                }
                var orientation = 0
                if (autoCorrectionAngle) {
                    // The whole file is read into memory for EXIF parsing. This read sits outside
                    // the try, so a read failure propagates out of run.
                    val bytes = FileUtil.readBytes(File(path))
                    try {
                        orientation = ExifReader(ByteArrayInputStream(bytes)).readOrientation()
                    } catch (e: Exception) {
                        // orientation stays 0 when the EXIF data can't be read
                    }
                }
                var targetWidth = minWidth
                var targetHeight = minHeight
                // Quarter turns swap the bounds: minWidth 1080 and minHeight 1920 with orientation
                // 90 give targetWidth 1920 and targetHeight 1080.
                if (orientation == 90 || orientation == 270) {
                    targetWidth = minHeight
                    targetHeight = minWidth
                }
                // The sum is not wrapped, so rotate 90 plus orientation 270 passes 360 to encode.
                val targetRotate = rotate + orientation
                val output = ByteArrayOutputStream()
                try {
                    encoder.encode(
                        context,
                        path,
                        output,
                        targetWidth,
                        targetHeight,
                        quality,
                        targetRotate,
                        keepExif,
                        inSampleSize,
                        numberOfRetries,
                    )
                    // The bytes are taken only after encode returns, so an encode that throws
                    // never sends partial output.
                    val result = output.toByteArray()
                    callback.reply(result)
                } catch (t: Exception) {
                    // Stack traces print only when DebugConfig.debug is set; the reply is null
                    // either way.
                    if (DebugConfig.debug) {
                        t.printStackTrace()
                    }
                    callback.reply(null)
                } finally {
                    output.close()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val args = callback.call.arguments as List<Any?>
                val path = args[0] as String
                val minWidth = args[1] as Int
                val minHeight = args[2] as Int
                val quality = args[3] as Int
                val targetPath = args[4] as String
                val rotate = args[5] as Int
                val autoCorrectionAngle = args[6] as Boolean
                var orientation = 0
                // Unlike the bytes branch, EXIF is read straight from the file path, and this
                // happens before the format check. An unsupported format therefore still costs
                // this read.
                if (autoCorrectionAngle) {
                    val file = File(path)
                    try {
                        orientation = ExifReader(file.absolutePath).readOrientation()
                    } catch (e: Exception) {
                        // orientation stays 0 when the EXIF data can't be read
                    }
                }
                val format = args[7] as Int
                val keepExif = args[8] as Boolean
                val inSampleSize = args[9] as Int
                val numberOfRetries = args[10] as Int
                val encoder = FormatRegistry.getFormat(format)
                if (encoder == null) {
                    Logger.log("No support format.")
                    callback.reply(null)
                    return
                }
                var targetWidth = minWidth
                var targetHeight = minHeight
                if (orientation == 90 || orientation == 270) {
                    targetWidth = minHeight
                    targetHeight = minWidth
                }
                val targetRotate = rotate + orientation
                // The stream is nullable so finally closes it only if it was opened. A failure to
                // open the target file is caught below and replies null.
                var output: FileOutputStream? = null
                try {
                    output = FileOutputStream(File(targetPath))
                    encoder.encode(
                        context,
                        path,
                        output,
                        targetWidth,
                        targetHeight,
                        quality,
                        targetRotate,
                        keepExif,
                        inSampleSize,
                        numberOfRetries,
                    )
                    // Replies with the target path, not the bytes, once encode has written the
                    // file.
                    callback.reply(targetPath)
                } catch (t: Exception) {
                    if (DebugConfig.debug) {
                        t.printStackTrace()
                    }
                    callback.reply(null)
                } finally {
                    output?.close()
                }
            }
        }
    }
}
