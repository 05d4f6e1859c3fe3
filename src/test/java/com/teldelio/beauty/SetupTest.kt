/*
 * Tests that SDK setup waits for recorded privacy consent, and what setup does once consent
 * exists. It also tests how push registration ids and notification clicks reach Dart, how Dart's
 * dark-mode setting becomes the night mode, and how the theme index is stored. ShadowBuild's
 * manufacturer picks which vendor's push code runs. The RecordingMiPush shadow records the app ids
 * passed to Xiaomi push registration. refreshReceivers counts the application receivers registered
 * for WeChat's refresh action, so a test can check that setup registers exactly one.
 */
package com.teldelio.beauty

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import com.teldelio.beauty.push.honor.HonorPushMessageService
import com.teldelio.beauty.push.vivo.VivoPushMessageReceiver
import com.teldelio.beauty.push.xiaomi.XiaomiPushMessageReceiver
import com.vivo.push.model.UPSNotificationMessage
import com.xiaomi.mipush.sdk.ErrorCode
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import unnamed.AppState
import unnamed.Storage

/** Consent and SDK setup, push messages, theme and dark mode (JOBS.md 3, 14, 17). */
@Config(shadows = [SetupTest.RecordingMiPush::class])
class SetupTest : AppTest() {
    /** Test-only: records the Xiaomi push registrations that the app starts. */
    @Implements(MiPushClient::class)
    class RecordingMiPush {
        /**
         * Static, so the shadow's static method and the test read the same list. The list survives
         * between tests, which is why the setup test clears it first.
         */
        companion object {
            val registered = mutableListOf<String>()

            @JvmStatic @Implementation
            fun registerPush(context: Context, appId: String, appKey: String) { registered += appId }
        }
    }

    /**
     * Robolectric's record of the application's receivers, filtered to WeChat's refresh action.
     */
    private fun refreshReceivers() = shadowOf(activity.application).registeredReceivers
        .filter { it.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP") }

    @Test
    fun setupRunsOnlyAfterConsentIsRecorded() {
        // After consent, setup asks Dart for this value, so an answer must already be set.
        dartAnswers["getDarkModeSetting"] = 0
        // A Xiaomi manufacturer is what leads setup to register Xiaomi push.
        ShadowBuild.setManufacturer("Xiaomi")
        RecordingMiPush.registered.clear()
        assertFalse(AppState.isPrivacyAgreed())
        // Before consent, setup still replies "", but it registers no receiver, sends Dart no
        // query and starts no push registration.
        assertEquals("", call("initAfterPrivacyPolicyAgree"))
        assertTrue(refreshReceivers().isEmpty())
        assertTrue(sentToDart("getDarkModeSetting").isEmpty())
        assertTrue(RecordingMiPush.registered.isEmpty())

        assertEquals("", call("doPrivacyPolicyAgree"))
        assertTrue(AppState.isPrivacyAgreed())
        assertEquals("", call("mainPageIsOpened"))
        assertEquals("", call("initAfterPrivacyPolicyAgree"))
        // The dark-mode query goes to Dart asynchronously, so the checks below wait for it first.
        idleUntil { sentToDart("getDarkModeSetting").isNotEmpty() }
        assertEquals(1, refreshReceivers().size)
        assertEquals(false, call("isInstalledWechat"))
        assertEquals(1, sentToDart("getDarkModeSetting").size)
        // The one registration carries the app id literal set in the app.
        assertEquals(listOf("YOUR_XIAOMI_APP_ID"), RecordingMiPush.registered)
        // Setup called again keeps the one refresh receiver.
        assertEquals("", call("initAfterPrivacyPolicyAgree"))
        assertEquals(1, refreshReceivers().size)
    }

    @Test
    fun pushRegistrationIdsAndClicksGoToDart() {
        ShadowBuild.setManufacturer("Xiaomi")
        val xiaomi = XiaomiPushMessageReceiver()
        // The first result has the success code and the second a failing code, so only rid-1 is
        // expected in setPushRid.
        xiaomi.onReceiveRegisterResult(activity, MiPushCommandMessage(MiPushClient.COMMAND_REGISTER, listOf("rid-1"), ErrorCode.SUCCESS.toLong()))
        xiaomi.onReceiveRegisterResult(activity, MiPushCommandMessage(MiPushClient.COMMAND_REGISTER, listOf("rid-2"), 1))
        // A click sends its content to Dart as "message" and starts an ACTION_MAIN activity.
        xiaomi.onNotificationMessageClicked(activity, MiPushMessage().apply { content = "/word" })
        idleUntil { sentToDart("onNotificationMessageClicked").isNotEmpty() }
        assertEquals(listOf("rid-1"), sentToDart("setPushRid").map { it.arguments })
        assertEquals(mapOf("message" to "/word"), sentToDart("onNotificationMessageClicked").single().arguments)
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).nextStartedActivity.action)

        ShadowBuild.setManufacturer("HONOR")
        // A Honor token is passed to setPushRid just as a Xiaomi id is.
        HonorPushMessageService().onNewToken("honor-token")
        ShadowBuild.setManufacturer("vivo")
        // For vivo, skipContent is sent as the message.
        VivoPushMessageReceiver().onNotificationMessageClicked(activity, UPSNotificationMessage().apply { skipContent = "/vivo" })
        idleUntil { sentToDart("onNotificationMessageClicked").size == 2 }
        assertEquals(listOf("rid-1", "honor-token"), sentToDart("setPushRid").map { it.arguments })
        assertEquals(mapOf("message" to "/vivo"), sentToDart("onNotificationMessageClicked")[1].arguments)
    }

    @Test
    fun darkModeFollowsDartsSetting() {
        val manager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Dart's setting maps to night mode this way: 1 gives yes, 0 gives no, and 2 gives auto.
        for ((setting, mode) in listOf(1 to UiModeManager.MODE_NIGHT_YES, 0 to UiModeManager.MODE_NIGHT_NO,
            2 to UiModeManager.MODE_NIGHT_AUTO)) {
            dartAnswers["getDarkModeSetting"] = setting
            assertEquals("", call("onDarkModeSettingChanged"))
            // The mode is applied after Dart answers, so the test waits for it.
            idleUntil { shadowOf(manager).applicationNightMode == mode }
            assertEquals(mode, shadowOf(manager).applicationNightMode)
        }
    }

    @Test
    fun themeColorIndexIsKept() {
        // The index arrives as a string and is stored unchanged under theme_color_index in the
        // "theme" storage.
        assertEquals("", call("setThemeColorIndex", mapOf("themeColorIndex" to "3")))
        assertEquals("3", Storage("theme").get(Storage.stringKey("theme_color_index")))
    }
}
