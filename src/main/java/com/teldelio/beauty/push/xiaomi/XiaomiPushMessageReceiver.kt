/*
 * Handles MiPush callbacks, and each one returns at once unless the device manufacturer is Xiaomi.
 * Work is posted to the main thread's Handler before anything reaches FlutterModel. A tapped
 * notification relaunches the app through its launch intent and forwards the message content to
 * Dart as onNotificationMessageClicked. A successful register result forwards the registration ID
 * as setPushRid. Both go through FlutterModel.invokeMethod, so they are queued if Flutter is not
 * yet initialised.
 */
package com.teldelio.beauty.push.xiaomi

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.xiaomi.mipush.sdk.ErrorCode
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.teldelio.beauty.flutter.FlutterModel
import java.util.Locale
import unnamed.AppHolder

class XiaomiPushMessageReceiver : PushMessageReceiver() {

    override fun onNotificationMessageArrived(
        context: Context?,
        message: MiPushMessage
    ) {
        var manufacturer = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        // Both strings are uppercased with Locale.ROOT, so "Xiaomi" and "XIAOMI" match alike and
        // the device locale cannot change the result.
        if (!"xiaomi".uppercase(Locale.ROOT).equals(manufacturer)) return

        Handler(Looper.getMainLooper()).post {
            val payload = message.content
        }
    }

    override fun onNotificationMessageClicked(
        context: Context,
        message: MiPushMessage
    ) {
        var manufacturer = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"xiaomi".uppercase(Locale.ROOT).equals(manufacturer)) return

        // The launch intent for this app's own package brings the app to the front before the tap
        // is forwarded.
        val intent = context.packageManager.getLaunchIntentForPackage(
            AppHolder.app.packageName
        )
        context.startActivity(intent)

        Handler(Looper.getMainLooper()).post {
            val content: String = message.content
            // The content goes under the key message, for example {message: <content>}. No result
            // callback is passed, so Dart's reply is ignored.
            FlutterModel.invokeMethod(
                "onNotificationMessageClicked",
                mapOf(
                    "message" to content
                )
            )
        }
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        var manufacturer = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"xiaomi".uppercase(Locale.ROOT).equals(manufacturer)) return

        Handler(Looper.getMainLooper()).post {

        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        var manufacturer = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"xiaomi".uppercase(Locale.ROOT).equals(manufacturer)) return

        Handler(Looper.getMainLooper()).post {
            val command = message.command
            val commandArguments = message.commandArguments
            // Size checks avoid out-of-range reads: an empty list leaves both values null, and a
            // one-element list sets only cmdArg1.
            val cmdArg1 = if (commandArguments != null && commandArguments.size > 0) {
                commandArguments[0]
            } else null
            val cmdArg2 = if (commandArguments != null && commandArguments.size > 1) {
                commandArguments[1]
            } else null

            if (MiPushClient.COMMAND_REGISTER == command) {
                // resultCode is a Long, so the SDK's success code is widened before comparing. A
                // null or blank first argument is not sent.
                if (message.resultCode == ErrorCode.SUCCESS.toLong() && !cmdArg1.isNullOrBlank()) {
                    val registerID = cmdArg1
                    FlutterModel.invokeMethod(
                        "setPushRid",
                        registerID
                    )
                }
            }
        }
    }

    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        var manufacturer = Build.MANUFACTURER
        manufacturer = manufacturer.uppercase(Locale.ROOT)
        if (!"xiaomi".uppercase(Locale.ROOT).equals(manufacturer)) return

        Handler(Looper.getMainLooper()).post {

        }
    }
}
