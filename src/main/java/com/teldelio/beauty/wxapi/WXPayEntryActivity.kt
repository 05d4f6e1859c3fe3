package com.teldelio.beauty.wxapi

/**
 * WeChat opens this activity with its answer to a payment.
 */
class WXPayEntryActivity : WXEntryActivity()
