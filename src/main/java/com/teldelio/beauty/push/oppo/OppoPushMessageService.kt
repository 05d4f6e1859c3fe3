/*
 * Data-message callback service for the HeyTap push SDK that passes every message straight to the
 * processing of its compatible base class.
 */
package com.teldelio.beauty.push.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class OppoPushMessageService : CompatibleDataMessageCallbackService() {
    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
    }
}
