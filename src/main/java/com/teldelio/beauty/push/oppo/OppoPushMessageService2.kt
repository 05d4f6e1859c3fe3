/*
 * Same pass-through as the compatible service, but built on DataMessageCallbackService, handing
 * each data message to the base implementation.
 */
package com.teldelio.beauty.push.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class OppoPushMessageService2 : DataMessageCallbackService() {
    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
    }
}
