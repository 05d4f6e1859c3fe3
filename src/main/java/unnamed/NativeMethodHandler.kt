/*
 * Answers Flutter method-channel calls from the Dart side with device facts, login, sharing,
 * payment, media-store and SDK setup actions. onMethodCall is the entry point: it passes each call
 * to handleMethodCall, which picks a branch by method name and replies through the given result.
 * Any exception thrown synchronously becomes an error reply. Branches that wait on suspend
 * functions launch a coroutine on MainScope and reply only when it finishes, so the channel call
 * returns before the answer arrives. State is shared through AppHolder, AppState (also reached as
 * ActivityHolder and ChannelHolder), WeChatHelper and the companion field that records where the
 * WeChat receiver was registered.
 */
package unnamed

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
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
import com.teldelio.beauty.flutter.FlutterModel
import com.teldelio.beauty.model.WeChatRegisterReceiver as WeChatRefreshReceiver
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import java.util.Locale
import unnamed.AppState
import unnamed.AppState as ActivityHolder
import unnamed.AppState as ChannelHolder
import unnamed.OneKeyLoginModel as OneKeyLoginHelper

/**
 * Every reply goes through the MethodResult passed with the call, and a Flutter result accepts
 * only one reply. Each branch that answers must therefore call success, error or notImplemented
 * exactly once for the Dart future to complete.
 */
class NativeMethodHandler : MethodCallHandler {

    /**
     * The field here lives in the companion, so it is shared by every handler instance in the
     * process rather than held per instance.
     */
    companion object {
        /** The application the WeChat refresh receiver is registered on; later setups add none. */
        private var weChatRefreshRegisteredOn: Context? = null
    }

    /**
     * Dispatches on call.method. Plain branches reply before returning. The login, payment and
     * login-code branches reply from a coroutine on MainScope after their suspend call returns, so
     * an exception raised there never reaches onMethodCall and is handled, if at all, inside that
     * coroutine.
     */
    fun handleMethodCall(call: MethodCall, result: MethodResult) {
        when (call.method) {
            "getModel" -> result.success(Build.MODEL)
            "getManufacturer" -> result.success(Build.MANUFACTURER)
            "getSysVersion" -> result.success(Build.VERSION.RELEASE)
            "appleRestorePurchase" -> result.success(mapOf("isSuccess" to true, "extra" to ""))
            "qqLogin" -> {
                // MainScope runs on the main dispatcher, so result.success is called on the main
                // thread, as the channel needs. The reply is whatever the suspend login returns.
                MainScope().launch {
                    result.success(QqLoginHelper.login())
                }
            }
            "oneKeyLogin" -> {
                MainScope().launch {
                    result.success(OneKeyLoginHelper.login())
                }
            }
            "getMarketChannel" -> result.success(ChannelHolder.channel)
            "doPrivacyPolicyAgree" -> { AppState.setPrivacyAgreed(); result.success("") }
            "getProxy" -> {
                // Only the scheme matters here: asking about an http URI makes ProxySelector
                // return the proxy the system would use for plain HTTP traffic.
                val uri: URI = URI.create("http://proxy-check.example")
                val list: List<Proxy> = ProxySelector.getDefault().select(uri)
                // Replies the first proxy's address as text when it is an HTTP proxy, and null
                // when the list is empty or the first entry is of another type, such as the DIRECT
                // entry the default selector gives when no proxy is set. The replace strips the
                // marker an unresolved address puts in its text, so host/<unresolved>:port becomes
                // host:port.
                result.success(
                    if (list.isNotEmpty() && list.first().type() === Proxy.Type.HTTP) list.first().address().toString()
                        .replace("/<unresolved>", "") else null
                )
            }
            "savePictureToAlbum" -> {
                // 保存图片到相册
                result.success(run {
                    // Replies false, with nothing inserted, when filePath is missing or names no
                    // existing file. Otherwise the reply is whether the copy into the media store
                    // succeeded.
                    val goalPicturePath = call.argument<String>("filePath")
                    if (goalPicturePath == null) {
                        return@run false
                    }
                    val context = AppHolder.app

                    val srcFile = File(goalPicturePath)
                    if (!srcFile.exists()) {
                        return@run false
                    }

                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, srcFile.name)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                        // From Android Q (API 29) the location is given as a path relative to the
                        // shared volume; before that, DATA takes an absolute path under external
                        // storage.
                        // IS_PENDING, which exists from Android Q, is set to 1 before insert so
                        // the row stays hidden from other apps until the copy below finishes; it
                        // is cleared to 0 once the copy succeeded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera")
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        } else {
                            put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + srcFile.name)
                        }
                        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                        put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis())
                        put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                    }
                    // insert creates the media row and returns its content URI. It returns null
                    // when the provider refuses the row, and the reply is then false.
                    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    if (uri != null) {
                        // 将文件内容写入 insert 得到的 uri 对应的文件中
                        var ret = true
                        // The source is opened through the content resolver as a file URI, so the
                        // same openFileDescriptor call serves both ends of the copy.
                        val srcUri = Uri.fromFile(srcFile)
                        run {
                            var finalFileOutputStream: FileOutputStream? = null
                            var finalOutFd: ParcelFileDescriptor? = null
                            var finalFileInputStream: FileInputStream? = null
                            var finalInFd: ParcelFileDescriptor? = null
                            // Both descriptors are opened before the first byte is copied. A
                            // failure to open either, a null descriptor tripping the !!, or any
                            // read or write error lands in the catch and marks the copy as failed.
                            try {
                                finalOutFd = context.contentResolver.openFileDescriptor(uri, "w")!!
                                finalFileOutputStream = FileOutputStream(finalOutFd.fileDescriptor)
                                finalInFd = context.contentResolver.openFileDescriptor(srcUri, "r")
                                finalFileInputStream = FileInputStream(finalInFd!!.fileDescriptor)

                                val buffer = ByteArray(8192)
                                var count = 0
                                // read returns the number of bytes read, or -1 at end of file, so
                                // the loop stops at the end. Each pass writes only the first count
                                // bytes of the 8192-byte buffer; for example, a 20000-byte file is
                                // copied as 8192, 8192 and 3616.
                                while (finalFileInputStream.read(buffer).also { count = it } > 0) {
                                    finalFileOutputStream.write(buffer, 0, count)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                ret = false
                            } finally {
                                // Each close sits in its own try, so a failing close neither skips
                                // the ones after it nor changes the result of the copy.
                                try {
                                    finalFileOutputStream?.close()
                                } catch (_: Throwable) {
                                }
                                try {
                                    finalFileInputStream?.close()
                                } catch (_: Throwable) {
                                }
                                try {
                                    finalFileOutputStream?.close()
                                } catch (_: Throwable) {
                                }
                                try {
                                    finalOutFd?.close()
                                } catch (_: Throwable) {
                                }
                                try {
                                    finalInFd?.close()
                                } catch (_: Throwable) {
                                }
                            }
                        }

                        // The values are cleared first so this update only changes IS_PENDING and
                        // does not rewrite the name, path or dates set at insert. A failed copy
                        // deletes the entry instead, so no empty or partial picture is left.
                        if (!ret) {
                            context.contentResolver.delete(uri, null, null)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.clear()
                            values.put(MediaStore.Images.Media.IS_PENDING, 0)
                            context.contentResolver.update(uri, values, null, null)
                        }
                        // The value of the block: true only when insert returned a URI and the
                        // whole copy ran without an exception. The outcome of the IS_PENDING
                        // update is not checked.
                        ret
                    } else {
                        false
                    }
                })
            }
            "hasAndroidCameraPermission" -> {
                // 是否有相机权限
                result.success(ContextCompat.checkSelfPermission(AppHolder.app, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            }
            "isDebug" -> result.success(false)
            "mainPageIsOpened" -> result.success("")
            "isInstalledWechat" -> {
                // 是否安装了微信
                result.success(WeChatHelper.api.isWXAppInstalled)
            }

            "getAndroidKeyboardHeightDp" -> {
                // 键盘高度由像素换算为 dp
                result.success((0.5f + MainActivity.keyboardHeight / AppHolder.app.resources.displayMetrics.density).toInt())
            }

            "getAndroidId" -> {
                // Android Id
                result.success(try {
                    // The reply is never null: both a null ANDROID_ID and any exception give an
                    // empty string.
                    Settings.Secure.getString(AppHolder.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                } catch (_: Throwable) {
                    ""
                })
            }

            "initAfterPrivacyPolicyAgree" -> {
                // When PrivacyPolicy reports no agreement, none of the SDK setup runs, and the
                // call still replies with an empty string.
                if (PrivacyPolicy.isAgreed()) {
                    // 同意隐私政策后执行的初始化

                    // 友盟统计
                    UMConfigure.setLogEnabled(false)

                    // 初始化 Bugly
                    CrashReport.initCrashReport(AppHolder.app, SpiHolder.spiService.buglyAppId(), false)

                    // initSdkInBackground runs in a coroutine on MainScope. The steps below do not
                    // wait for it.
                    MainScope().launch {
                        initSdkInBackground()
                    }
                    // 注册微信
                    WeChatHelper.api =
                        WXAPIFactory.createWXAPI(AppHolder.app, "YOUR_WECHAT_APP_ID", true)
                    // The api stored in WeChatHelper is replaced by a fresh instance on every call
                    // that gets here, and registerApp is called on that new instance.
                    WeChatHelper.api.registerApp("YOUR_WECHAT_APP_ID")

                    // The receiver object is built on every call. When the check below skips
                    // registration, it is simply dropped.
                    val receiver = WeChatRefreshReceiver()
                    val intentFilter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                    // Only the first call that gets this far registers the receiver.
                    if (weChatRefreshRegisteredOn !== AppHolder.app) {
                        weChatRefreshRegisteredOn = AppHolder.app
                        AppHolder.app.registerReceiver(receiver, intentFilter)
                    }

                    // Uppercasing with Locale.ROOT keeps the match independent of the device
                    // language, so a manufacturer reported as Xiaomi becomes XIAOMI. The checks
                    // below are separate ifs, but because the names differ, at most one push
                    // service is set up per call.
                    val manufacturerUpperCase = Build.MANUFACTURER.uppercase(Locale.ROOT)
                    if (manufacturerUpperCase == "XIAOMI") {
                        // 小米推送注册 id
                        MiPushClient.registerPush(AppHolder.app, SpiHolder.spiService.miAppId(), SpiHolder.spiService.miAppKey())
                    }
                    // HuaweiPushInit runs on a new thread, so this call does not wait for it.
                    if (manufacturerUpperCase == "HUAWEI") {
                        // 华为推送注册 id
                        Thread(HuaweiPushInit).start()
                    }
                    if (manufacturerUpperCase == "VIVO") {
                        // vivo 推送注册 id
                        try {
                            // Errors from getting the client or turning push on are printed and
                            // ignored, so the rest of the setup still runs.
                            val pushClient: PushClient = PushClient.getInstance(AppHolder.app)
                            pushClient.turnOnPush(VivoPushListener)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    if (manufacturerUpperCase == "HONOR") {
                        // 荣耀推送注册 id
                        HonorPushClient.getInstance().init(AppHolder.app, true)
                    }
                    if (manufacturerUpperCase == "OPPO") {
                        // OPPO 推送注册 id
                        HeytapPushManager.init(AppHolder.app, false)
                        // OPPO registration runs only when the SDK reports push support on this
                        // device, and it runs in a coroutine that is not awaited.
                        if (HeytapPushManager.isSupportPush(AppHolder.app)) {
                            MainScope().launch {
                                registerOppoPush()
                            }
                        }
                    }
                    try {
                        // Compares the running process name with the main process name. In any
                        // other process the process is killed right here, so the reply below is
                        // never sent from it. An exception from the lookup is ignored, and the
                        // call just replies.
                        if (ProcessUtil.currentProcessName(AppHolder.app) != SpiHolder.spiService.mainProcessName()) {
                            // 非主进程时结束当前进程
                            Process.killProcess(Process.myPid())
                        }
                    } catch (_: Throwable) {
                    }
                }
                // Sent whether or not setup ran, and without waiting for the launched coroutines.
                result.success("")
            }

            "flutterInited" -> {
                // Flutter 初始化完成后调用
                FlutterModel.isFlutterInited = true
                result.success("")
            }

            "onDarkModeSettingChanged" -> {
                // The reply "" is sent at once, while the setting is applied in the coroutine.
                MainScope().launch {
                    DarkModeModel.onSettingChanged()
                }
                result.success("")
            }

            "setThemeColorIndex" -> {
                val themeColorIndex = call.argument<String>("themeColorIndex")
                result.success("")
            }
            "openAppDetailsInMarket" -> {
                // 在应用市场打开应用
                result.success(try {
                    // Builds a market: URI from the app's package name. FLAG_ACTIVITY_NEW_TASK
                    // lets the market app start in its own task.
                    val uri = Uri.parse("market://details?id=" + AppHolder.app.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // The reply is true whenever no exception is thrown, including when
                    // activityRef holds no activity and nothing is started. False comes only from
                    // an exception, such as ActivityNotFoundException when no app handles market:
                    // links.
                    ActivityHolder.activityRef?.get()?.startActivity(intent)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                })
            }

            "openSysBrowser" -> {
                // 用系统浏览器打开链接
                val link = call.argument<String>("link")
                if (link != null) {
                    // Nothing is opened when link is missing or no activity is held. The reply is
                    // an empty string either way.
                    ActivityHolder.activityRef?.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
                result.success("")
            }

            "openSysSettings" -> {
                // 打开系统设置
                val action = Settings.ACTION_SETTINGS
                val intent = Intent(action)
                ActivityHolder.activityRef?.get()?.startActivity(intent)
                result.success("")
            }

            "openApplicationDetailsSettings" -> {
                // 打开应用详情设置
                val action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val intent = Intent(action).apply {
                    // The package: URI tells the details screen which app to show, here this app.
                    data = Uri.fromParts("package", AppHolder.app.packageName, null)
                }
                ActivityHolder.activityRef?.get()?.startActivity(intent)
                result.success("")
            }

            "sharePictureToWechat" -> {
                // 分享图片到微信
                val path = call.argument<String>("filePath")
                // toWechatMoments true selects the Timeline scene and false the Session (chat)
                // scene.
                val toWechatMoments = call.argument<Boolean>("toWechatMoments")
                // Sharing needs both arguments and an available WeChat. Otherwise, and also when
                // the file does not exist, nothing is sent, and the reply is still an empty
                // string.
                if (path != null && toWechatMoments != null) {
                    if (WeChatHelper.isAvailable()) {
                        val file = File(path)
                        val imagePathUri: String? = if (file.exists().not()) {
                            // 文件不存在
                            null
                        } else {
                            // 较新的微信通过 FileProvider 读取文件
                            if (WeChatHelper.api.wxAppSupportAPI >= 654314752) {
                                // When the installed WeChat's SDK level is at or above the
                                // threshold checked above, the image goes as a content URI from
                                // this app's FileProvider (authority: package name plus
                                // .fileprovider), and WeChat's package is granted read access.
                                // Below that threshold, a file URI is passed instead.
                                val uri = FileProvider.getUriForFile(AppHolder.app, AppHolder.app.packageName + ".fileprovider", file)
                                // 授予微信读取该文件的权限
                                AppHolder.app.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                uri.toString()
                            } else {
                                Uri.fromFile(file).toString()
                            }
                        }

                        if (imagePathUri != null) {
                            try {

                                val imgObj = WXImageObject()
                                imgObj.setImagePath(imagePathUri)

                                val msg = WXMediaMessage()
                                msg.mediaObject = imgObj;


                                // 构造一个Req
                                val req = SendMessageToWX.Req()
                                // The transaction tag is img followed by the current time in
                                // milliseconds.
                                req.transaction = "img" + System.currentTimeMillis()
                                req.message = msg
                                req.scene = if (toWechatMoments) {
                                    SendMessageToWX.Req.WXSceneTimeline
                                } else {
                                    SendMessageToWX.Req.WXSceneSession
                                }

                                // 调用api接口，发送数据到微信
                                WeChatHelper.api.sendReq(req)
                            } catch (e: Throwable) {
                                // SDK errors are printed and also sent to Dart as a
                                // wechatReportGeneral call, with the code n_wechat_sdk and the
                                // full stack trace in msg.
                                e.printStackTrace()
                                FlutterModel.invokeMethod("wechatReportGeneral", mapOf("code" to "n_wechat_sdk", "msg" to ("微信分享图片SDK异常：" + e.stackTraceToString())))
                            }
                        }
                    }
                }
                result.success("")
            }

            "sysShareText" -> {
                val text = call.argument<String>("text")
                if (text != null) {
                    try {
                        // createChooser shows the system picker titled with share_to. When
                        // starting it throws, Dart is asked to show a toast instead.
                        ActivityHolder.activityRef?.get()?.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_TEXT, text)
                            type = "text/plain"
                        }, AppHolder.app.getString(R.string.share_to)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FlutterModel.invokeMethod("showToast", mapOf("content" to AppHolder.app.getString(R.string.your_phone_does_not_support)))
                    }
                }
                result.success("")
            }
            "sysSharePicture" -> {
                val path = call.argument<String>("filePath")
                if (path != null) {
                    try {
                        ActivityHolder.activityRef?.get()?.apply {
                            // The content URI is built from the held activity, with the authority
                            // packageName.fileprovider. getUriForFile throws when the file lies
                            // outside the paths the provider exposes, which leads to the toast
                            // path.
                            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(path))
                            @Suppress("DEPRECATION") //取消警告
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                                putExtra(Intent.EXTRA_STREAM, uri)
                                // The MIME type is image/jpeg whatever the real type of the file.
                                type = "image/jpeg"
                            }, AppHolder.app.getString(R.string.share_to)))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FlutterModel.invokeMethod("showToast", mapOf("content" to AppHolder.app.getString(R.string.your_phone_does_not_support)))
                    }
                }
                result.success("")
            }

            "shareLinkToWechat" -> {
                // 分享链接到微信
                val link = call.argument<String>("link")
                val title = call.argument<String>("title")
                val description = call.argument<String>("description")
                val toWechatMoments = call.argument<Boolean>("toWechatMoments")
                // WeChatHelper.shareLink runs only when all four arguments are present. The reply
                // is an empty string in every case.
                if (link != null && title != null && description != null && toWechatMoments != null) {
                    WeChatHelper.shareLink(link, title, description, toWechatMoments)
                }
                result.success("")
            }

            "dial" -> {
                // 拨号
                ActivityHolder.activityRef?.get()?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${call.argument<String>("phone") ?: ""}")))
                // The dial intent above only opens the dialer with the number filled in and places
                // no call. A missing phone argument gives tel: with an empty number.
                result.success("")
            }

            "postCatchedException" -> {
                // 上报某些异常
                CrashReport.postCatchedException(Throwable(call.argument<String>("msg")));

                // The reported Throwable carries msg as its message, which is null when the
                // argument is missing.
                result.success("")
            }

            "wechatPay" -> {
                // The reply comes from this coroutine: an empty string when any argument is
                // missing, the value returned by WeChatHelper.pay otherwise, and false on any
                // exception.
                MainScope().launch {
                    try {
                        val appid = call.argument<String>("appid")
                        val partnerid = call.argument<String>("partnerid")
                        val prepayid = call.argument<String>("prepayid")
                        // The Dart side sends this value under the key package_. The backticks let
                        // package serve as a Kotlin name.
                        val `package` = call.argument<String>("package_")
                        val noncestr = call.argument<String>("noncestr")
                        val timestamp = call.argument<String>("timestamp")
                        val sign = call.argument<String>("sign")
                        if (appid == null || partnerid == null || prepayid == null
                            || `package` == null || noncestr == null || timestamp == null || sign == null) {
                            // 参数不全时返回空字符串
                            result.success("")
                        } else {
                            val pay = WeChatHelper.pay(
                                appId = appid,
                                partnerId = partnerid,
                                prepayId = prepayid,
                                packageValue = `package`,
                                nonceStr = noncestr,
                                timeStamp = timestamp,
                                sign = sign
                            )
                            result.success(pay)
                        }
                    } catch (_: Throwable) {
                        result.success(false);
                    }
                }
            }

            "getWeChatLoginCode" -> {
                // 获取微信登录码
                MainScope().launch {
                    try {
                        // A failed login-code request is answered with an empty string rather than
                        // an error reply.
                        val code = WeChatHelper.getLoginCode()
                        result.success(code)
                    } catch (_: Throwable) {
                        result.success("")
                    }
                }
            }

            "appleInAppPurchase" -> {
                // 苹果内购
                result.success(mapOf("isSuccess" to false, "extra" to "123"))
            }
            "loginByAppleId" -> {
                // Replies a fixed failure map with an empty appleId and an empty extra.
                result.success(mapOf("isSuccess" to false, "appleId" to "", "extra" to ""))
            }
            "setBuglyUserId" -> {
                // 设置 bugly 能力的用户唯一 id
                val userId = call.argument<String>("userId")
                if (userId != null) {
                    // 设置 Bugly 跟踪用户标识
                    CrashReport.setUserId(userId)
                }
                result.success("")
            }

            "alipay" -> {
                // 不返回结果
            }

            else -> {
                // 其他都是不存在的，直接不处理
                result.notImplemented()
            }
        }
    }

    /**
     * An exception caught here is printed and answered with an error reply.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        // Only exceptions thrown while handleMethodCall runs reach the catch. Those raised later
        // inside coroutines it launched do not.
        try {
            // 捕获所有异常，避免 App 崩溃
            handleMethodCall(call, result)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Log.ERROR is 6, so the line is logged only when LogConfig.level is ERROR or a lower,
            // more verbose level.
            if (LogConfig.level <= Log.ERROR) {
                Log.e("flutter", "", e)
            }
            // The error reply uses the code error and the exception message, which may be null.
            result.error("error", e.message, null)
        }
    }
}
