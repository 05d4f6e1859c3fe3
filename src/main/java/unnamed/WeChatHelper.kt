/*
 * Wraps the WeChat SDK for link sharing, payment and sign-in. pay and getLoginCode go through
 * send, which parks the caller's continuation in waiting; a wxapi entry activity later passes
 * WeChat's answer to onResp, which resumes it. Sharing does not wait for an answer.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.teldelio.beauty.teldelio.R
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The WeChat API set up after privacy consent, and the requests that wait for WeChat's answer,
 * which the wxapi entry activities hand to onResp.
 */
object WeChatHelper {
    /**
     * Must be assigned before any call here; reading a lateinit property unset throws.
     */
    lateinit var api: IWXAPI
    /**
     * Holds at most one suspended caller; it is cleared before resuming, so a later answer finds
     * nothing to resume.
     */
    private var waiting: Continuation<BaseResp?>? = null

    fun isAvailable(): Boolean = api.isWXAppInstalled

    fun shareLink(link: String, title: String, description: String, toWechatMoments: Boolean) {
        // With WeChat not installed the share is skipped and nothing is reported to Dart.
        if (!isAvailable()) return
        try {
            val msg = WXMediaMessage(WXWebpageObject().apply { webpageUrl = link })
            msg.title = title
            msg.description = description
            // The thumbnail is the bundled app icon; PNG ignores the quality value of 80.
            val baos = ByteArrayOutputStream()
            BitmapFactory.decodeResource(AppHolder.app.resources, R.drawable.icon_144)
                .compress(Bitmap.CompressFormat.PNG, 80, baos)
            msg.thumbData = baos.toByteArray()
            val req = SendMessageToWX.Req()
            // The transaction is "link" followed by the current milliseconds, so each share
            // carries its own tag.
            req.transaction = "link" + System.currentTimeMillis()
            req.message = msg
            // true shares to Moments (timeline), false to a chat session.
            req.scene = if (toWechatMoments) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            api.sendReq(req)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure here, including an icon that decodes to null, is reported to Dart under
            // n_wechat_sdk with the full stack trace.
            FlutterChannelModel.wechatReportGeneral("n_wechat_sdk", "微信分享链接SDK异常：" + e.stackTraceToString())
        }
    }

    suspend fun pay(
        appId: String, partnerId: String, prepayId: String, packageValue: String,
        nonceStr: String, timeStamp: String, sign: String
    ): Boolean {
        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        // true only when WeChat answers with ERR_OK; a request that could not be sent yields null,
        // and so false.
        return send(req)?.errCode == BaseResp.ErrCode.ERR_OK
    }

    suspend fun getLoginCode(): String {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        val resp = send(req)
        // Gives the auth code only for a SendAuth answer with ERR_OK; a cancel, error, unsent
        // request or null code all give an empty string.
        return if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code ?: "" else ""
    }

    /** Sends the request and waits for WeChat's answer; null at once when it can't be sent. */
    private suspend fun send(req: BaseReq): BaseResp? = suspendCoroutine {
        // Stored before sending so the continuation is in place when the entry activity calls
        // onResp.
        waiting = it
        // A false from sendReq means no answer will come, so the slot is cleared and the caller
        // resumes with null at once.
        if (!api.sendReq(req)) {
            waiting = null
            it.resume(null)
        }
    }

    fun onResp(resp: BaseResp) {
        // An answer with no waiting caller is dropped.
        val continuation = waiting ?: return
        waiting = null
        continuation.resume(resp)
    }
}
