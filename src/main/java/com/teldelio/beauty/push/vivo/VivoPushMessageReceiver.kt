/*
 * Handles a tap on a vivo push notification after the base class has run. On a vivo device, a
 * non-null message with skipContent brings the app to the front through its own launch intent. It
 * then posts a PushTask with that content and 2 to the main thread.
 */
package com.teldelio.beauty.push.vivo

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import java.util.Locale
import unnamed.AppHolder
import unnamed.PushTask

class VivoPushMessageReceiver : OpenClientPushMessageReceiver() {

    override fun onNotificationMessageClicked(
        context: Context,
        msg: UPSNotificationMessage?
    ) {
        super.onNotificationMessageClicked(context, msg)

        var manufacturer: String = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"vivo".uppercase(Locale.ROOT).equals(manufacturer)) return

        if (msg == null) return

        // A message without skipContent stops here, before the app is launched.
        val router = msg.skipContent ?: return

        val intent = context.packageManager.getLaunchIntentForPackage(
            AppHolder.app.packageName
        )
        context.startActivity(intent)

        Handler(Looper.getMainLooper()).post(
            PushTask(
                router,
                2
            )
        )
    }
}
