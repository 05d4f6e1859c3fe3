/*
 * Handles Honor push callbacks and returns at once on any device whose manufacturer is not Honor.
 * A new token that is neither null nor blank is wrapped in a PushTask with 0 and posted to the
 * main thread.
 */
package com.teldelio.beauty.push.honor

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import java.util.Locale
import unnamed.PushTask

class HonorPushMessageService : HonorMessageService() {
    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        var manufacturer: String = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"honor".uppercase(Locale.ROOT).equals(manufacturer)) return

    }

    override fun onNewToken(token: String?) {
        var manufacturer: String = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"honor".uppercase(Locale.ROOT).equals(manufacturer)) return
        if (token.isNullOrBlank()) return

        Handler(Looper.getMainLooper()).post(
            PushTask(
                token,
                0
            )
        )
    }
}
