package com.teldelio.beauty

import android.app.Application
import android.content.pm.PackageManager
import com.teldelio.beauty.flutter.FlutterModel
import unnamed.AppHolder
import unnamed.AppState
import unnamed.SpiHolder
import unnamed.SpiService

/**
 * Sets the app-wide holders, reads the market channel from the manifest and starts the cached
 * Flutter engine. It also gives the SDKs their settings.
 */
class BeautyApp : Application(), SpiService {
    override fun onCreate() {
        super.onCreate()
        AppHolder.app = this
        SpiHolder.spiService = this
        AppState.channel = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("MARKET_CHANNEL") ?: ""
        FlutterModel.initFlutterEngine()
    }

    override fun buglyAppId() = "YOUR_BUGLY_APP_ID"
    override fun miAppId() = "YOUR_XIAOMI_APP_ID"
    override fun miAppKey() = "YOUR_XIAOMI_APP_KEY"
    override fun mainProcessName(): String = packageName
    override fun authSdkInfo() = "YOUR_AUTH_SDK_INFO"
}
