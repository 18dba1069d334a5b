/*
 * Holds a pay response, with msg cleaned as soon as it is built.
 */
package com.wx.desktop.api.roleinfo

import androidx.annotation.Keep

@Keep
data class FeibaoPayRsp(
    /**
     * 支付单号
     */
    val order: String = "",

    val iapOrder: String? = "",

    val productId: String? = "",

    val code: Int,

    var msg: String,

    val extraInfo: String = "",
) {
    /**
     * Removes every double quote from msg, so a"b"c is stored as abc; this works only because msg
     * is a var.
     */
    init {
        // 去掉消息中的双引号
        this.msg = msg.replace("\"", "")
    }

    companion object
}
