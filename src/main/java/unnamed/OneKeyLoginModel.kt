/*
 * Runs a phone-number one-tap login through PhoneNumberAuthHelper and returns the result as a map
 * with token, isException and otherPhoneNum keys. login first fetches the agreement link, the
 * privacy link and the theme color over the Flutter channel. It then suspends while it creates the
 * helper, configures its UI and requests a token. OneKeyLoginTokenListener receives the helper's
 * callbacks, clears the auth listener, quits the login page and resumes the suspended call. A
 * Ref.ObjectRef lets the listener reach the helper, which is created after the listener.
 */
package unnamed

import android.graphics.Color
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.teldelio.beauty.R
import com.teldelio.beauty.flutter.FlutterModel
import unnamed.SpiHolder.spiService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

internal object OneKeyLoginModel {
    suspend fun login(): Map<String, Any?> {
        val userServiceAgreement = FlutterModel.invokeMethodSuspend("getUserServiceAgreement") as String?
        val privacyPolicy = FlutterModel.invokeMethodSuspend("getPrivacyPolicy") as String?
        val themeColor = Color.parseColor(FlutterChannelModel.getThemeColor())
        return suspendCoroutine {
            // The ref starts empty because the listener must be passed to getInstance. The
            // listener reads helper.element only once callbacks arrive, after the ref has been
            // filled.
            val helper = Ref.ObjectRef<PhoneNumberAuthHelper>()
            helper.element = PhoneNumberAuthHelper.getInstance(application(),
                OneKeyLoginTokenListener(helper, it))
            // The safe call skips disabling the logger when reporter is null.
            helper.element.reporter?.setLoggerEnable(false)
            helper.element.setAuthSDKInfo(spiService.authSdkInfo())
            // The agreement and privacy links may be null because they were cast to String?. The
            // nav bar, status bar and web view bars all use themeColor.
            helper.element.setAuthUIConfig(AuthUIConfig.Builder()
                .setAppPrivacyOne(getString(R.string.userServiceAgreement), userServiceAgreement)
                .setAppPrivacyTwo(getString(R.string.privacyPolicy), privacyPolicy)
                .setNavText(getString(R.string.login_by_phone))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setNavHidden(false)
                .setNavColor(themeColor)
                .setStatusBarColor(themeColor)
                .setBottomNavColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(themeColor)
                .setWebNavColor(themeColor)
                .setAppPrivacyColor(getColor(R.color.secondary_text), getColor(R.color.link))
                .setLogBtnBackgroundDrawable(application().getDrawable(R.drawable.one_key_login_btn_bg))
                .setLogBtnHeight(40)
                .setLogBtnText(getString(R.string.one_key_login))
                .setSwitchAccText(getString(R.string.login_by_other_phone))
                .setSloganHidden(true)
                .setLogBtnToastHidden(true)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(0)
                .setPrivacyAlertContentColor(themeColor)
                .setPrivacyAlertBtnTextColor(themeColor)
                .setPrivacyAlertWidth(300)
                .setPrivacyAlertHeight(200)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(10, 10, 10, 10))
                .setPrivacyAlertBtnTextColor(getColor(R.color.white))
                .setPrivacyAlertBtnBackgroundImgDrawable(
                    application().getDrawable(R.drawable.one_key_login_btn_bg))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertBtnHeigth(40)
                .setPrivacyAlertContentTextSize(14)
                .create())
            // Passes 3000 as the timeout argument. The coroutine stays suspended until a listener
            // method calls resume.
            helper.element.getLoginToken(application(), 3000)
        }
    }

    /**
     * Bridges the SDK callbacks to the suspended login. Every exit path that resumes first clears
     * the auth listener and quits the login page, then resumes with the same three-key map shape.
     */
    private class OneKeyLoginTokenListener(
        private val helper: Ref.ObjectRef<PhoneNumberAuthHelper>,
        private val continuation: kotlin.coroutines.Continuation<Map<String, Any?>>
    ) : TokenResultListener {
        override fun onTokenFailed(result: String) {
            AppLogger.log("OneKeyLoginModel", "获取token失败 $result")
            var isException = false
            var otherPhoneNum = false
            try {
                val tokenRet = TokenRet.fromJson(result)
                // 700000 is the only failure code reported with isException false. 700001 sets
                // both flags to true. Any other code, or a null tokenRet, sets only isException.
                if ("700000" == tokenRet?.code) {
                    otherPhoneNum = false
                    isException = false
                } else if ("700001" == tokenRet?.code) {
                    otherPhoneNum = true
                    isException = true
                } else {
                    isException = true
                }
            } catch (t: Exception) {
                t.printStackTrace()
                isException = true
            }
            helper.element?.setAuthListener(null)
            helper.element?.quitLoginPage()
            // The token is null on every failure, so the caller can tell the cases apart only by
            // the two flags.
            continuation.resume(mapOf(
                "token" to null,
                "isException" to isException,
                "otherPhoneNum" to otherPhoneNum))
        }

        override fun onTokenSuccess(result: String) {
            try {
                // If fromJson yields null here, reading code throws, and the catch below resumes
                // with isException true.
                val tokenRet = TokenRet.fromJson(result)
                // 600001 only logs and leaves the coroutine suspended. Only 600000 resumes it, and
                // any other code does nothing in this method.
                if ("600001" == tokenRet.code) {
                    AppLogger.log("OneKeyLoginModel", "唤起授权页成功")
                }
                if ("600000" == tokenRet.code) {
                    AppLogger.log("OneKeyLoginModel", "获取token成功")
                    helper.element?.setAuthListener(null)
                    helper.element?.quitLoginPage()
                    // For example, a 600000 reply resumes with tokenRet's token and both flags
                    // false.
                    val token = tokenRet.token
                    continuation.resume(mapOf(
                        "token" to token,
                        "isException" to false,
                        "otherPhoneNum" to false))
                }
            } catch (t: Exception) {
                // A parse or access failure resumes with the same shape as a generic failure in
                // onTokenFailed: a null token, isException true and otherPhoneNum false.
                t.printStackTrace()
                AppLogger.log("OneKeyLoginModel", "获取token失败 $t")
                helper.element?.setAuthListener(null)
                helper.element?.quitLoginPage()
                continuation.resume(mapOf(
                    "token" to null,
                    "isException" to true,
                    "otherPhoneNum" to false))
            }
        }
    }
}
