package unnamed

import com.teldelio.beauty.flutter.FlutterModel

/**
 * Hands a push event to Dart on the main thread: kind 0 is a registration id or token, kind 2
 * the route of a clicked notification.
 */
class PushTask(private val value: String, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> FlutterModel.invokeMethod("setPushRid", value)
            2 -> FlutterModel.invokeMethod("onNotificationMessageClicked", mapOf("message" to value))
        }
    }
}
