/*
 * Answers named calls from the Flutter side with Android platform work: device and proxy details,
 * system and WeChat sharing, WeChat, QQ and one-key login, Alipay and WeChat payment, saving media
 * to the album, opening system screens, and the SDK setup that runs after privacy consent.
 * onMethodCall is the entry point and hands each call to handleOnMethodCall, which switches on
 * call.method, reads arguments by name and replies through result. Most replies are sent directly,
 * while login, payment and storage branches launch coroutines on MainScope or an IO scope and reply
 * from there later. Branches that start screens go through the activity held in
 * AppState.activityRef and skip the launch when none is held. The WeChat branches read WeChat.api,
 * which initAfterPrivacyPolicyAgree creates and registers.
 */
package com.teldelio.beauty.flutter

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.alipay.sdk.app.PayTask
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import com.teldelio.beauty.MainActivity
import com.teldelio.beauty.R
import com.teldelio.beauty.data.PayResult

import java.io.File
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppHolder as AppContext
import unnamed.AppState
import unnamed.DeviceInfo
import unnamed.HeaderStore
import unnamed.FlutterChannelModel as FlutterMethodChannelModel
import unnamed.HuaweiPushInit
import unnamed.LogConfig as Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler as MethodHandler
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import unnamed.OneKeyLoginModel as OneKey
import unnamed.QqLoginHelper as QqLogin
import unnamed.SignatureUtil
import unnamed.Storage
import unnamed.Task
import unnamed.ThemeTask
import unnamed.Utils
import unnamed.DarkModeModel
import unnamed.initSdkInBackground
import unnamed.registerOppoPush
import unnamed.VivoPushListener
import unnamed.WeChatHelper as WeChat
import unnamed.WidgetType

class MethodCallHandler : MethodHandler {

    /**
     * Registration values for the WeChat SDK and Xiaomi push, read only by the
     * initAfterPrivacyPolicyAgree branch.
     */
    companion object {
        private const val WECHAT_APPID = "YOUR_WECHAT_APP_ID"
        private const val XIAO_MI_APPID = "YOUR_XIAOMI_APP_ID"
        private const val XIAO_MI_APPKEY = "YOUR_XIAOMI_APP_KEY"

        /** The application the WeChat refresh receiver is registered on; later setups add none. */
        private var weChatRefreshRegisteredOn: Context? = null
    }

    /**
     * Offers a local image file to the system share sheet as image/jpeg. The path is wrapped in a
     * content URI under the authority packageName + ".fileprovider" so the receiving app can read
     * it. A path outside the directories that provider exposes makes getUriForFile throw, and that
     * failure, like a failed startActivity, ends in the "not supported" toast. With no activity
     * held, nothing happens and no toast is shown.
     */
    private fun doSysSharePicture(filePath: String) {
        try {
            val activity = AppState.activityRef?.get()
                if (activity != null) {
                    val uri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".fileprovider",
                        File(filePath)
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent.type = "image/jpeg"
                    // The chooser makes the user pick a target each time, and its title comes from
                    // the share_to string resource.
                    activity.startActivity(
                        Intent.createChooser(shareIntent, AppContext.app.getString(R.string.share_to))
                    )
                }

        } catch (ignore: Exception) {
            ignore.printStackTrace()
            FlutterMethodChannelModel.showToast(AppContext.app.getString(R.string.your_phone_does_not_support))
        }
    }

    private fun doSysShareVideo(filePath: String) {
        try {
            val activity = AppState.activityRef?.get()
            if (activity != null) {
                val uri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    File(filePath)
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.type = "video/*"
                activity.startActivity(
                    Intent.createChooser(shareIntent, AppContext.app.getString(R.string.share_to))
                )
            }

        } catch (ignore: Exception) {
            ignore.printStackTrace()
            FlutterMethodChannelModel.showToast(AppContext.app.getString(R.string.your_phone_does_not_support))
        }
    }

    /**
     * Shares plain text through EXTRA_TEXT, so no file or FileProvider URI is involved. Failures
     * still end in the same toast.
     */
    private fun doSysShareText(text: String) {
        try {
            val activity = AppState.activityRef?.get()
            if (activity != null) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                shareIntent.type = "text/plain"
                activity.startActivity(
                    Intent.createChooser(shareIntent, AppContext.app.getString(R.string.share_to))
                )
            }

        } catch (ignore: Exception) {
            ignore.printStackTrace()
            FlutterMethodChannelModel.showToast(AppContext.app.getString(R.string.your_phone_does_not_support))
        }
    }

    /**
     * Asks the launcher to pin a widgetType widget; a launcher that can't pin is asked nothing.
     */
    private fun addAppWidget(widgetType: WidgetType?) {
        val manager = AppWidgetManager.getInstance(AppContext.app)
        if (manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(AppContext.app, widgetType!!.provider), null, null)
        }
    }

    /**
     * Opens this app's page through the market: scheme, which installed app stores handle. With no
     * store installed, startActivity throws ActivityNotFoundException, and the method returns
     * false. When no activity is held, nothing is launched and the method still returns true.
     */
    private fun openAppDetailsInMarket(): Boolean {
        return try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + AppContext.app.packageName)
            )
            // NEW_TASK lets the store open in its own task, separate from this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activity = AppState.activityRef?.get()
            if (activity != null) {
                activity.startActivity(intent)
                true
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Exceptions thrown directly in a branch go up to onMethodCall. Exceptions inside launched
     * coroutines do not, so those branches catch their own errors or rely on the callee.
     */
    private fun handleOnMethodCall(call: MethodCall, result: MethodResult) {
        when (call.method) {
            "getModel" -> {
                result.success(Build.MODEL)

            }
            "getSysVersion" -> {
                result.success(Build.VERSION.RELEASE)
            }
            "getManufacturer" -> {
                result.success(Build.MANUFACTURER)
            }
            "getAndroidId" -> {
                // Defaults to the empty string, so a failing settings lookup replies "" instead of
                // an error.
                var androidId = ""
                try {
                    androidId =
                        Settings.Secure.getString(AppContext.app.contentResolver, Settings.Secure.ANDROID_ID)
                } catch (ignore: Throwable) {
                }
                result.success(androidId)

            }
            "getAndroidKeyboardHeightDp" -> {
                // Converts the keyboard height from pixels to dp and rounds to nearest by adding
                // 0.5 before truncating. At density 3.0, 845 px gives 281.67 + 0.5 = 282.17, which
                // returns 282.
                result.success((MainActivity.keyboardHeight / AppContext.app.resources.displayMetrics.density + 0.5f).toInt())
            }
            "getProxy" -> {
                val sel = ProxySelector.getDefault()
                // The host is used only to ask the default selector which proxy, if any, applies
                // to a plain http request.
                val proxies = sel.select(URI.create("http://host.example"))

                // Only an HTTP-type first entry counts, so a DIRECT entry or an empty list replies
                // null. An unresolved address prints like "proxy.lan/<unresolved>:8080", and the
                // replace turns it into "proxy.lan:8080".
                val output = if (proxies.isNotEmpty() && proxies.first().type() === Proxy.Type.HTTP) {
                    proxies.first().address().toString().replace("/<unresolved>", "")
                } else {
                    null
                }
                result.success(output)
            }

            "getWeChatLoginCode" -> {
                //微信登录
                MainScope().launch { //main
                    // Any failure in getting the WeChat login code is turned into an empty string,
                    // so the Dart side never receives an error from this call.
                    try {
                        val code = WeChat.getLoginCode()
                        result.success(code)
                    } catch (ignore: Throwable) {
                        result.success("")
                    }
                }
            }
            "hasAndroidCameraPermission" -> {
                result.success(ContextCompat.checkSelfPermission(AppContext.app, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            }

            "setBuglyUserId" -> {
                // A missing userId leaves the Bugly user unchanged, but the call still replies
                // success.
                val userId = call.argument<String>("userId")
                if (userId != null) {
                    CrashReport.setUserId(userId)
                }
                result.success("")
            }

            "postCatchedException" -> {
                // A missing msg still creates and posts a Throwable, whose message is then null.
                val msg = call.argument<String>("msg")
                CrashReport.postCatchedException(Throwable(msg))
                result.success("")
            }


            "setThemeColorIndex" -> {
                // The save is launched and not awaited, so success goes back before ThemeTask.save
                // finishes.
                val themeColorIndex = call.argument<String>("themeColorIndex")
                if (themeColorIndex!=null) {
                    MainScope().launch { ThemeTask.save(themeColorIndex) }
                }

                result.success("")
            }

            "saveHttpHeaders" -> {
                // The value is stored as received, including null. The reply is sent inside the IO
                // coroutine only after put returns, so an awaiting caller resumes after the write.
                val headersJsonStr = call.argument<String>("headersJsonStr")
                CoroutineScope(Dispatchers.IO).launch {
                    HeaderStore.store.put(Storage.stringKey("http_headers"), headersJsonStr)
                    result.success("")
                }
            }

            "isInstalledWechat" -> {
                //是否安装了微信
                result.success(WeChat.api.isWXAppInstalled)

            }

            "loginByAppleId" -> {
                // Always answers with a failure map that has empty fields, so the Dart side can
                // treat the result as a normal unsuccessful login.
                result.success(
                    HashMap<String, Any>().also {
                        it["isSuccess"] = false
                        it["appleId"] = ""
                        it["extra"] = ""
                    }
                )
            }

            //saveToAlbum
            "savePictureToAlbum" -> {
                // Replies false when no path is given. Otherwise it replies with
                // Utils.saveToAlbum's result for the images collection with a JPEG MIME type.
                var res = false
                val filePath = call.argument<String>("filePath")
                if (filePath != null) {
                    res = Utils.saveToAlbum(AppContext.app,filePath,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg")
                }
                result.success(res)
            }
            "saveVideoToAlbum" -> {
                // Same as savePictureToAlbum, but it targets the video collection with the
                // video/mp4 MIME type.
                var res = false
                val filePath = call.argument<String>("filePath")
                if (filePath != null) {
                    res = Utils.saveToAlbum(AppContext.app,filePath,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4")
                }
                result.success(res)
            }
            "shareLinkToWechat" -> {
                //微信分享链接
                val link = call.argument<String>("link")
                val title = call.argument<String>("title")
                val description = call.argument<String>("description")
                val toWechatMoments = call.argument<Boolean>("toWechatMoments")
                // All four arguments are required. If any is missing, or WeChat is not ready,
                // nothing is sent, but the reply is still "", so the result never tells whether
                // sharing happened.
                if (link != null && title != null && description != null && toWechatMoments != null) {
                    WeChat.shareLink(link, title, description, toWechatMoments)
                }
                result.success("")
            }
            "sharePictureToWechat" -> {
                //微信分享图片
                val filePath = call.argument<String>("filePath")
                val toWechatMoments = call.argument<Boolean>("toWechatMoments")
                if (filePath != null && toWechatMoments != null) {
                    if (WeChat.isAvailable()) {
                        val file = File(filePath)
                        val imagePathUri = if (!file.exists()) {
                            null
                        } else if (WeChat.api.wxAppSupportAPI >= 0x27000D00) {
                            val contentUri = FileProvider.getUriForFile(
                                AppContext.app,
                                AppContext.app.packageName + ".fileprovider",
                                file
                            )
                            // 授权给微信访问路径
                            AppContext.app.grantUriPermission(
                                "com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            contentUri.toString()
                        } else {
                            Uri.fromFile(file).toString()
                        }
                        // Only SDK exceptions are reported through wechatReportGeneral. A missing
                        // file or an unready SDK is silent.
                        if (imagePathUri != null) {
                            try {
                                val imgObj = WXImageObject()
                                imgObj.setImagePath(imagePathUri)
                                val msg = WXMediaMessage()
                                msg.mediaObject = imgObj
                                val req = SendMessageToWX.Req()
                                req.transaction = "img" + System.currentTimeMillis()
                                req.message = msg
                                req.scene =
                                    if (toWechatMoments) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
                                WeChat.api.sendReq(req)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                FlutterMethodChannelModel.wechatReportGeneral(
                                    "n_wechat_sdk",
                                    "微信分享图片SDK异常：" + e.stackTraceToString()
                                )
                            }
                        }
                    }
                }
                result.success("")
            }
            "sysSharePicture" -> {
                // The three system-share branches reply "" right away. Failures show up only as a
                // toast from the helper.
                val filePath = call.argument<String>("filePath")
                if (filePath != null) {
                    doSysSharePicture(filePath)
                }
                result.success("")
            }
            "sysShareVideo" -> {
                val filePath = call.argument<String>("filePath")
                if (filePath != null) {
                    doSysShareVideo(filePath)
                }
                result.success("")
            }
            "sysShareText" -> {
                val text = call.argument<String>("text")
                if (text != null) {
                    doSysShareText(text)
                }
                result.success("")
            }

            "qqLogin" -> {
                //qq登录
                MainScope().launch { //main
                    // Runs QqLogin.login in a main-scope coroutine and forwards whatever it
                    // returns as the reply.
                    val output = QqLogin.login()
                    result.success(output)
                }
            }

            "flutterInited" -> {
                // Records that the Flutter side has finished starting up.
                FlutterModel.isFlutterInited = true
                result.success("")
            }

            "alipay" -> {
                //使用支付宝支付
                val orderInfo = call.argument<String>("orderInfo")
                // Without orderInfo, no payment is started and this branch sends no reply.
                if (orderInfo != null) {
                    MainScope().launch { //main
                        var resultStatus = ""
                        var resultInfo = ""
                        // PayTask.payV2 runs on Dispatchers.IO, and the main coroutine resumes with
                        // the two captured strings. With no activity held, both strings stay
                        // empty, which falls into the else branch: it replies false, reports the
                        // failure and shows the pay_failed toast.
                        withContext(Dispatchers.IO) {
                            val activity = AppState.activityRef?.get()
                            if (activity != null) {
                                val aliPay = PayTask(activity)
                                val payV2 = aliPay.payV2(orderInfo, true)
                                val payResult = PayResult(payV2)
                                resultInfo = payResult.result
                                resultStatus = payResult.resultStatus
                            }
                        }
                        when {
                            // Only "9000" counts as success. "8000" shows pay_result_waiting,
                            // "6001" shows pay_canceled without a report, and any other status is
                            // reported and shows pay_failed.
                            resultStatus == "9000" -> {
                                result.success(true)
                            }
                            resultStatus == "8000" -> {
                                result.success(false)
                                FlutterMethodChannelModel.wechatReportGeneral("n_alipay_sdk", "支付宝支付失败，resultStatus：$resultStatus resultInfo:$resultInfo")
                                // The 200 ms delay puts the reply before the toast, which is shown
                                // afterwards on the main scope.
                                delay(200)
                                FlutterMethodChannelModel.showToast(AppContext.app.getString(R.string.pay_result_waiting))
                            }
                            resultStatus == "6001" -> {
                                result.success(false)
                                delay(200)
                                FlutterMethodChannelModel.showToast(AppContext.app.getString(R.string.pay_canceled))
                            }
                            else -> {
                                result.success(false)
                                FlutterMethodChannelModel.wechatReportGeneral("n_alipay_sdk", "支付宝支付失败，resultStatus：$resultStatus resultInfo:$resultInfo")
                                delay(200)
                                FlutterMethodChannelModel.showToast(AppContext.app.getString(R.string.pay_failed))
                            }
                        }
                    }

                }
            }

            "wechatPay" -> {
                //微信支付
                MainScope().launch { //main
                    // Arguments are read inside the coroutine. If any of the seven is missing, the
                    // reply is the string "", and if WeChat.pay throws, the reply is false, so
                    // callers can receive either a string or a boolean besides the pay result.
                    try {
                        val appid = call.argument<String>("appid")
                        val partnerid = call.argument<String>("partnerid")
                        val prepayid = call.argument<String>("prepayid")
                        val package_ = call.argument<String>("package_")
                        val noncestr = call.argument<String>("noncestr")
                        val timestamp = call.argument<String>("timestamp")
                        val sign = call.argument<String>("sign")
                        if (appid != null && partnerid != null && prepayid != null && package_ != null && noncestr != null && timestamp != null && sign != null) {
                            val res = WeChat.pay(
                                appid, partnerid,
                                prepayid, package_, noncestr,
                                timestamp, sign
                            )
                            result.success(res)
                        } else {
                            result.success("")
                       }
                    } catch (e: Throwable) {
                        result.success(false)
                    }
                }

            }

            "oneKeyLogin" -> {
                // The reply is whatever OneKey.login returns, sent from a main-scope coroutine.
                MainScope().launch { //main
                    val loginResult = OneKey.login()
                    result.success(loginResult)
                }
            }

            "addAppWidget" -> {
                // The id must match a WidgetType constant name exactly. Otherwise valueOf throws
                // IllegalArgumentException, which reaches onMethodCall's catch before success is
                // sent.
                val id = call.argument<String>("id")
                if (id != null) {
                    addAppWidget(WidgetType.valueOf(id))
                }
                result.success("")
            }

            "dial" -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. A missing phone argument opens it with "tel:" and an empty number.
                val activity = AppState.activityRef?.get()
                if (activity != null) {
                    val phone = call.argument<String>("phone")
                    //拨打电话
                    activity.startActivity(Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + (phone ?: ""))))
                }

                result.success("")
            }

            "appleInAppPurchase" -> {
                // Replies with a fixed map, reporting failure with extra "123".
                result.success(
                    HashMap<String, Any>().also {
                        it["isSuccess"] = false
                        it["extra"] = "123"
                    }
                )
            }

            "appleRestorePurchase" -> {
                // Replies with a fixed map, reporting success with an empty extra.
                result.success(
                    HashMap<String, Any>().also {
                        it["isSuccess"] = true
                        it["extra"] = ""
                    }
                )
            }

            "getMarketChannel" -> {
                // Replies with the channel value held in AppState.
                result.success(AppState.channel)
            }

            "isDebug" -> {
                // Always replies false.
                result.success(false)
            }

            "doPrivacyPolicyAgree" -> {
                AppState.setPrivacyAgreed()
                result.success("")
            }

            "mainPageIsOpened" -> {
                result.success("")
            }

            "initAfterPrivacyPolicyAgree" -> {
                // Setup runs only once consent is recorded in AppState. The reply "" is sent
                // whether or not setup ran.
                val isPrivacyAgreed = AppState.isPrivacyAgreed()
                if (isPrivacyAgreed) {
                    val c = AppContext.app
                    //同意隐私协议后
                    //友盟
                    UMConfigure.setLogEnabled(false)

                    //注册bugly
                    val buglyAppId = "YOUR_BUGLY_APP_ID"
                    // Starts Bugly crash reporting with its debug flag set to false.
                    CrashReport.initCrashReport(c, buglyAppId, false)

                    //注册Job
                    MainScope().launch { initSdkInBackground() }
                    //注册微信SDK
                    WeChat.api = WXAPIFactory.createWXAPI(c, WECHAT_APPID, true)
                    // WeChat.api is replaced here, so the WeChat branches above use the instance
                    // created by the most recent call to this branch.
                    WeChat.api.registerApp(WECHAT_APPID)

                    // When WeChat broadcasts its refresh action, this receiver registers the app
                    // again with the same id. Only the first setup registers it.
                    val weChatRefreshReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            WeChat.api.registerApp(WECHAT_APPID)
                        }
                    }
                    if (weChatRefreshRegisteredOn !== c) {
                        weChatRefreshRegisteredOn = c
                        ContextCompat.registerReceiver(
                            c,
                            weChatRefreshReceiver,
                            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                            ContextCompat.RECEIVER_EXPORTED
                        )
                    }
                    //PUSH
                    if (Build.MANUFACTURER.uppercase(Locale.ROOT) == ("xiaomi".uppercase(Locale.ROOT))) {
                        // Each manufacturer check is a separate if, not an else-if. Both sides are
                        // uppercased with Locale.ROOT, so "Xiaomi" and "xiaomi" both become
                        // "XIAOMI" whatever the device language.
                        MiPushClient.registerPush(AppContext.app, XIAO_MI_APPID, XIAO_MI_APPKEY)
                    }
                    if (Build.MANUFACTURER.uppercase(Locale.ROOT) == ("huawei".uppercase(Locale.ROOT))) {
                        // The Huawei push setup runs on a new plain thread, off the caller's
                        // thread.
                        Thread(HuaweiPushInit).start()
                    }
                    if (Build.MANUFACTURER.uppercase(Locale.ROOT) == ("vivo".uppercase(Locale.ROOT))) {
                        // Errors from the vivo push client are printed and swallowed, so the rest
                        // of setup continues.
                        try {
                            val client = PushClient.getInstance(AppContext.app)
                            client.turnOnPush(VivoPushListener)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    if (Build.MANUFACTURER.uppercase(Locale.ROOT) == ("honor".uppercase(Locale.ROOT))) {
                        // Initialises the Honor push client with its flag set to true.
                        HonorPushClient.getInstance().init(AppContext.app, true)
                    }
                    if (Build.MANUFACTURER.uppercase(Locale.ROOT) == ("oppo".uppercase(Locale.ROOT))) {
                        // For OPPO, the push manager is initialised first and registration is
                        // launched only when isSupportPush reports support.
                        HeytapPushManager.init(AppContext.app, false)
                        if (HeytapPushManager.isSupportPush(AppContext.app)) MainScope()
                            .launch { registerOppoPush() }
                    }
                    //签名不一致时结束进程
                    try {
                        // If reading the signature throws, the comparison is skipped and setup
                        // continues.
                        val signature = SignatureUtil.getSignature(c)
                        if (signature != "53fec0e9e5d3c0c7b32eb93a80024b41") {
                            Process.killProcess(Process.myPid())
                        }
                    } catch (ignored: Throwable) {
                    }
                    // The check is done twice, once before and once inside the lock on
                    // DeviceInfo's class, so the device-id lookup runs at most once even if this
                    // branch is called repeatedly or concurrently.
                    if (!DeviceInfo.initialized) {
                        synchronized(DeviceInfo::class.java) {
                            if (!DeviceInfo.initialized) {
                                var deviceId: String? = ""
                                // The IMEI is read only below Android Q and only when
                                // READ_PHONE_STATE is granted. An empty IMEI falls back to the
                                // MEID.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                                    c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                                    PackageManager.PERMISSION_GRANTED
                                ) {
                                    try {
                                        val tm = c.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                        val imei = tm.imei
                                        deviceId = if (TextUtils.isEmpty(imei)) tm.meid else imei
                                    } catch (ignored: Throwable) {
                                    }
                                }
                                // When no identifier was obtained, including on Q and later, a
                                // Task built with c is handed to Utils.post.
                                if (TextUtils.isEmpty(deviceId)) {
                                    Utils.post(c, Task(2, c))
                                }
                                DeviceInfo.initialized = true
                            }
                        }
                    }

                    // Posts the dark mode update to Utils.post on every call that passes the consent
                    // check.
                    Utils.post(c) { MainScope().launch { DarkModeModel.onSettingChanged() } }
                }
                result.success("")
            }

            "openSysBrowser" -> {
                // Without a link or an activity, nothing opens, but the reply is still "". An
                // exception from startActivity is not caught here and reaches onMethodCall.
                val link = call.argument<String>("link")
                if (link != null) {
                    val act = AppState.activityRef?.get()
                    if (act != null) {
                        val uri: Uri = Uri.parse(link)
                        act.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
                result.success("")
            }

            "openAppDetailsInMarket" -> {
                // Replies with openAppDetailsInMarket's boolean result.
                result.success(openAppDetailsInMarket())
            }

            "openSysSettings" -> {
                //打开系统设置页
                val intent = Intent(Settings.ACTION_SETTINGS)
                // Opens the main system settings screen, but only when an activity is held.
                val act = AppState.activityRef?.get()
                if (act != null) {
                    act.startActivity(intent)
                }
                result.success("")
            }

            "openApplicationDetailsSettings" -> {
                //打开应用设置详情页
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", AppContext.app.packageName, null))
                // The package: URI built by fromParts opens the system detail page for this app's
                // package.
                val act = AppState.activityRef?.get()
                if (act != null) {
                    act.startActivity(intent)
                }
                result.success("")
            }

            "onDarkModeSettingChanged" -> {
                // Launches DarkModeModel.onSettingChanged on the main scope and replies "" at once.
                MainScope().launch { DarkModeModel.onSettingChanged() }
                result.success("")
            }

            else -> {
                // Unknown method names are answered as not implemented.
                result.notImplemented()
            }
        }
    }

    /**
     * Catches any Throwable raised directly while handling a call, prints it and replies with an
     * error. It also logs it under the "flutter" tag when Logger.level is at or below Log.ERROR.
     * Exceptions in coroutines launched by the branches are not caught here.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        try {
            handleOnMethodCall(call, result)
        } catch (t: Throwable) {
            t.printStackTrace()
            if (Logger.level <= Log.ERROR) {
                Log.e("flutter", "", t)
            }
            result.error("error", t.message, null)
        }
    }
}
