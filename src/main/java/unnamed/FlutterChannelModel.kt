/*
 * Wraps named calls over the Flutter channel in FlutterModel and casts each reply to the type the
 * caller expects. The suspending methods wait for a reply. showToast and wechatReportGeneral send
 * their arguments without waiting for one.
 */
package unnamed

import com.teldelio.beauty.flutter.FlutterModel
import com.teldelio.beauty.model.DarkMode

internal object FlutterChannelModel {
    suspend fun getDarkModeSetting(): DarkMode {
        // The cast throws if the reply is not an Int, and the !! below throws if no DarkMode has a
        // value equal to that Int.
        val result = FlutterModel.invokeMethodSuspend("getDarkModeSetting") as Int
        return DarkMode.values().firstOrNull { it.value == result }!!
    }

    suspend fun getThemeColor(): String {
        return FlutterModel.invokeMethodSuspend("getThemeColor") as String
    }

    suspend fun showCommonDialog(
        isCancelable: Boolean,
        titleText: String?,
        contentText: String?,
        positiveButtonText: String?,
        negativeButtonText: String?
    ): Int {
        // Null texts stay in the map as null values. The Int reply is returned unchanged.
        val argument = mapOf(
            "isCancelable" to isCancelable,
            "titleText" to titleText,
            "contentText" to contentText,
            "positiveButtonText" to positiveButtonText,
            "negativeButtonText" to negativeButtonText
        )
        return FlutterModel.invokeMethodSuspend("showCommonDialog", argument) as Int
    }

    fun showToast(content: String) {
        FlutterModel.invokeMethod("showToast", mapOf("content" to content))
    }

    fun wechatReportGeneral(code: String, msg: String) {
        FlutterModel.invokeMethod("wechatReportGeneral", mapOf("code" to code, "msg" to msg))
    }
}
