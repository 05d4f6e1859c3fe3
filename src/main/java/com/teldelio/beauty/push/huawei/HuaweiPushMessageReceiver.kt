/*
 * Extends HmsMessageService and overrides message delivery with an empty body, so received
 * messages are not processed here.
 */
package com.teldelio.beauty.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HuaweiPushMessageReceiver : HmsMessageService() {
    override fun onMessageReceived(message: RemoteMessage?) {

    }
}
