/*
 * Registers the app with the WeChat API each time this broadcast arrives, ignoring both the
 * context and the intent.
 */
package com.teldelio.beauty.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.WeChatHelper

class WeChatRegisterReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val api = WeChatHelper.api
        api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
