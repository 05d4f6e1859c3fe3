package unnamed

import android.content.Context
import android.provider.Settings

object DeviceInfo {
    @Volatile
    var initialized = false
}

/**
 * Posted when no IMEI or MEID could be read: keeps the Android id as the device id instead.
 */
class Task(private val kind: Int, private val context: Context) : Runnable {
    override fun run() {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        Storage("device").put(Storage.stringKey("device_id_$kind"), androidId)
    }
}
