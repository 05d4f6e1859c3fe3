/*
 * Tests the app's WeChat share, pay and login, QQ login, one-key login and Alipay by making the
 * channel calls the app answers and checking the replies. Two fakes stand in for the payment and
 * WeChat SDKs. PaidAlipay replaces PayTask.payV2 with a status that a test sets. InstalledWeChat
 * is put into WeChatHelper.api and records every request the app sends. For pay and login, the
 * test sends the call, waits until the request reaches the fake, and then passes a response to an
 * entry activity's onResp, which completes the pending reply.
 */
package com.teldelio.beauty

import android.app.Activity
import android.content.Intent
import com.alipay.sdk.app.PayTask
import com.teldelio.beauty.wxapi.WXEntryActivity
import com.teldelio.beauty.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.WeChatHelper
import java.io.File

/** WeChat share, login and pay, QQ and one-key login, Alipay (JOBS.md 6 to 10). */
@Config(shadows = [LoginPayTest.PaidAlipay::class])
class LoginPayTest : AppTest() {
    /** Test-only: Alipay answers with the status a test sets. */
    @Implements(PayTask::class)
    class PaidAlipay {
        /**
         * Shared by every call in the run: the Alipay test sets it before each call, and it starts
         * as the empty string.
         */
        companion object { var status = "" }

        /**
         * Replaces the PayTask method: both arguments are ignored, and the reply always has result
         * "r".
         */
        @Implementation
        fun payV2(orderInfo: String, showLoading: Boolean) = mapOf("resultStatus" to status, "result" to "r")
    }

    /** WeChat as far as sending goes: it records what the app sends. */
    class InstalledWeChat(private val installed: Boolean = true) : IWXAPI {
        /**
         * Requests in the order they were sent.
         */
        val sent = mutableListOf<BaseReq>()
        override fun registerApp(appId: String) = true
        override fun isWXAppInstalled() = installed
        override fun getWXAppSupportAPI() = 0x27000D00
        /**
         * When not installed, && stops before add, so nothing is recorded and the send reports
         * false.
         */
        override fun sendReq(req: BaseReq) = installed && sent.add(req)
        /**
         * Always false, so WeChat's answers never reach the app through this fake; handTo passes
         * them to onResp directly.
         */
        override fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) = false
    }

    /**
     * Consent must be recorded before setup, because setup does nothing without it (see
     * SetupTest). Setup asks Dart for the dark-mode setting, so that call needs an answer.
     */
    private fun setUpAfterConsent() {
        dartAnswers["getDarkModeSetting"] = 0
        call("doPrivacyPolicyAgree")
        call("initAfterPrivacyPolicyAgree")
    }

    /**
     * toWechatMoments true is what makes the link share use the Timeline scene, as checked below.
     */
    private val link = mapOf("link" to "https://example.com", "title" to "t", "description" to "d", "toWechatMoments" to true)

    @Test
    fun weChatShareSendsNothingWhenWeChatIsMissing() {
        setUpAfterConsent()
        // With no fake set yet, the app reports WeChat as missing.
        assertEquals(false, call("isInstalledWechat"))
        val missing = InstalledWeChat(installed = false).also { WeChatHelper.api = it }
        // The share replies "" even though nothing is sent.
        assertEquals("", call("shareLinkToWechat", link))
        // A one-byte file is enough for the picture share to find a file at filePath.
        val picture = File(activity.cacheDir, "p.png").apply { writeBytes(byteArrayOf(1)) }
        assertEquals("", call("sharePictureToWechat", mapOf("filePath" to picture.path, "toWechatMoments" to false)))
        assertTrue(missing.sent.isEmpty())

        val weChat = InstalledWeChat().also { WeChatHelper.api = it }
        assertEquals(true, call("isInstalledWechat"))
        assertEquals("", call("shareLinkToWechat", link))
        assertEquals("", call("sharePictureToWechat", mapOf("filePath" to picture.path, "toWechatMoments" to false)))
        assertEquals("", call("shareLinkToWechat", link - "title"))
        // Destructuring takes only the first two requests, so the share without a title is checked
        // only for its "" reply.
        val (linkReq, pictureReq) = weChat.sent.map { it as SendMessageToWX.Req }
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, linkReq.scene)
        // The app fills thumbData for the link even though the arguments carry no image.
        assertTrue(linkReq.message.thumbData.isNotEmpty())
        assertEquals(SendMessageToWX.Req.WXSceneSession, pictureReq.scene)
        assertTrue(sentToDart("wechatReportGeneral").isEmpty())
    }

    @Test
    fun weChatPayAnswersThroughThePayActivity() {
        setUpAfterConsent()
        val order = mapOf("appid" to "a", "partnerid" to "p", "prepayid" to "pp", "package_" to "Sign=WXPay",
            "noncestr" to "n", "timestamp" to "1", "sign" to "s")
        // An order without "sign" replies "" at once. A full order with no fake set replies false.
        assertEquals("", call("wechatPay", order - "sign"))
        assertEquals(false, call("wechatPay", order))

        val weChat = InstalledWeChat().also { WeChatHelper.api = it }
        // send leaves the reply pending until WeChat's answer comes back through the pay activity.
        val reply = send("wechatPay", order)
        idleUntil { weChat.sent.isNotEmpty() }
        assertEquals("pp", (weChat.sent.single() as PayReq).prepayId)
        handTo(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        idleUntil { reply.done }
        assertEquals(true, reply.value)
    }

    @Test
    fun weChatLoginRepliesTheCodeOrEmpty() {
        setUpAfterConsent()
        // With no WeChat fake set, login replies "" at once.
        assertEquals("", call("getWeChatLoginCode"))
        WeChatHelper.api = InstalledWeChat()
        val failed = send("getWeChatLoginCode")
        // A nonzero errCode completes the pending login with "".
        handTo(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = -2 })
        idleUntil { failed.done }
        assertEquals("", failed.value)
        val reply = send("getWeChatLoginCode")
        handTo(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = "code-1" })
        idleUntil { reply.done }
        assertEquals("code-1", reply.value)
    }

    /**
     * The entry type is Class<out WXEntryActivity>, so WXPayEntryActivity is passed here as a
     * subclass. The condition is never true, so the wait runs its whole limit, giving the app time
     * to send its request and register the pending reply before the response arrives.
     */
    private fun handTo(entry: Class<out WXEntryActivity>, resp: com.tencent.mm.opensdk.modelbase.BaseResp) {
        idleUntil(100) { false }
        Robolectric.buildActivity(entry).create().get().onResp(resp)
    }

    @Test
    fun qqLoginRepliesTheFailure() {
        // With no QQ response, the reply is null.
        assertNull(call("qqLogin"))
    }

    @Test
    fun oneKeyLoginAsksDartAndRepliesTheFailedToken() {
        // One-key login asks Dart for these three values, in the order checked below, so the
        // answers are set first.
        dartAnswers += mapOf("getUserServiceAgreement" to "https://example.com/a",
            "getPrivacyPolicy" to "https://example.com/p", "getThemeColor" to "#FF5722")
        // The PhoneNumberAuthHelper stub fails every token request, so the reply carries no token
        // and isException is true.
        assertEquals(mapOf("token" to null, "isException" to true, "otherPhoneNum" to false), call("oneKeyLogin"))
        assertEquals(listOf("getUserServiceAgreement", "getPrivacyPolicy", "getThemeColor"), toDart.map { it.method })
    }

    @Test
    fun alipayRepliesByStatusWithItsToast() {
        val order = mapOf("orderInfo" to "order")
        // Each row gives an Alipay status, the expected paid reply, and the toast resource, or
        // null when no toast is expected.
        for ((status, paid, toast) in listOf(Triple("9000", true, null), Triple("8000", false, R.string.pay_result_waiting),
            Triple("6001", false, R.string.pay_canceled), Triple("4000", false, R.string.pay_failed))) {
            PaidAlipay.status = status
            // Clearing keeps each row's toast and report checks to its own call.
            toDart.clear()
            assertEquals(paid, call("alipay", order))
            // The toast reaches Dart asynchronously, so the test idles for the whole limit.
            idleUntil(500) { false }
            // ifEmpty turns "no toast sent" into null, so it matches the null rows.
            assertEquals(toast?.let { listOf(mapOf("content" to activity.getString(it))) }, sentToDart("showToast").map { it.arguments }.ifEmpty { null })
            // A report is expected only for 8000 and 4000, not for 9000 or 6001.
            assertEquals(status != "9000" && status != "6001", sentToDart("wechatReportGeneral").isNotEmpty())
        }
    }
}
