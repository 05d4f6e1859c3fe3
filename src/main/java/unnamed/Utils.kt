/*
 * Copies files into the shared media collections and posts work to a context's main thread.
 * saveToAlbum inserts a MediaStore row, streams the file into it, then deletes the row if the copy
 * failed or, on Android Q and later, clears its pending flag so the item becomes visible.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import java.io.File

object Utils {
    /**
     * Copies the file into a new MediaStore entry of the given collection, hidden while pending
     * (Android Q and later); false when the file is missing or the copy fails, which deletes the entry.
     */
    fun saveToAlbum(context: Context, path: String, collectionUri: Uri, mimeType: String): Boolean {
        val srcFile = File(path)
        if (!srcFile.exists()) return false
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, srcFile.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // Every file goes under DCIM/Camera: from Q as a relative path the system resolves,
            // before Q as an absolute DATA path, e.g. the external storage root plus
            // DCIM/Camera/a.jpg for a.jpg.
            val dir = Environment.DIRECTORY_DCIM + File.separator + "Camera"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else put(MediaStore.MediaColumns.DATA, File(Environment.getExternalStorageDirectory(), dir + File.separator + srcFile.name).path)
        }
        // A null insert means no row was made, so there is nothing to delete.
        val uri = context.contentResolver.insert(collectionUri, values) ?: return false
        val ret = try {
            // A null stream makes the !! throw, which the catch below turns into false like any
            // failed copy.
            context.contentResolver.openOutputStream(uri, "w")!!.use { out ->
                srcFile.inputStream().use { it.copyTo(out) }
            }
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        // On failure the inserted row is removed so no empty media entry is left behind.
        if (!ret) {
            context.contentResolver.delete(uri, null, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The same ContentValues is reused; clearing it first makes the update touch only the
            // pending flag.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)
        }
        return ret
    }

    /**
     * The runnable runs later on the context's main thread, after the current message, never
     * inside this call.
     */
    fun post(context: Context, runnable: Runnable) {
        Handler(context.mainLooper).post(runnable)
    }
}
