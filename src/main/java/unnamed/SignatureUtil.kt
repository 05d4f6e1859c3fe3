/*
 * Fingerprints the app's signing certificate as an MD5 digest written as lower-case hex.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object SignatureUtil {
    /**
     * The MD5 of the app's signing certificate, in lower-case hex.
     */
    fun getSignature(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        // Only the first signature is hashed; the !! throws if the package info holds no signature
        // array.
        val digest = MessageDigest.getInstance("MD5").digest(info.signatures!![0].toByteArray())
        // For a Byte, %02x writes two digits of its unsigned value, so byte -1 gives ff and byte
        // 10 gives 0a; the 16 digest bytes make 32 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
