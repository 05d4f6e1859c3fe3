package unnamed

import android.util.Log

object LogConfig {
    // Lowest android.util.Log priority that is written.
    var level: Int = Log.INFO
}

/**
 * Logs a message under the tag when LogConfig.level lets INFO through.
 */
object AppLogger {
    fun log(tag: String, message: String) {
        if (LogConfig.level <= Log.INFO) Log.i(tag, message)
    }
}
