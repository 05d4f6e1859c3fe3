package unnamed

import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * QQ sign-in with the activity on screen: the SDK's answer, or null on failure or cancel.
 */
object QqLoginHelper {
    private const val QQ_APPID = "YOUR_QQ_APP_ID"

    suspend fun login(): Any? {
        val activity = AppState.activityRef?.get() ?: return null
        return suspendCoroutine {
            Tencent.createInstance(QQ_APPID, AppHolder.app).login(activity, "all", object : IUiListener {
                override fun onComplete(response: Any?) = it.resume(response)
                override fun onError(error: UiError?) = it.resume(null)
                override fun onCancel() = it.resume(null)
            })
        }
    }
}
