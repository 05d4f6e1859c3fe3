package unnamed

import android.os.Handler
import android.os.Looper
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.huawei.hms.aaid.HmsInstanceId
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends a registration id to Dart as setPushRid, unless it is blank.
 */
private fun sendPushRid(registerId: String?) {
    if (registerId.isNullOrBlank()) return
    Handler(Looper.getMainLooper()).post(PushTask(registerId, 0))
}

/**
 * Fetches the Huawei push token; run off the main thread.
 */
object HuaweiPushInit : Runnable {
    override fun run() {
        try {
            sendPushRid(HmsInstanceId.getInstance(AppHolder.app).getToken("YOUR_HUAWEI_APP_ID", "HCM"))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/**
 * State 0 means vivo push was turned on; the registration id is read then.
 */
object VivoPushListener : IPushActionListener {
    override fun onStateChanged(state: Int) {
        if (state == 0) sendPushRid(PushClient.getInstance(AppHolder.app).regId)
    }
}

/**
 * Registers OPPO push and waits for its answer; code 0 carries the registration id.
 */
suspend fun registerOppoPush() {
    val registerId = suspendCoroutine { continuation ->
        HeytapPushManager.register(AppHolder.app, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET",
            object : ICallBackResultService {
                override fun onRegister(responseCode: Int, registerId: String?) {
                    continuation.resume(if (responseCode == 0) registerId else null)
                }
            })
    }
    sendPushRid(registerId)
}
