package com.teldelio.beauty.data

/**
 * Alipay's payV2 answer: resultStatus ("9000" paid) and result.
 */
class PayResult(map: Map<String, String>) {
    val resultStatus: String = map["resultStatus"] ?: ""
    val result: String = map["result"] ?: ""
}
