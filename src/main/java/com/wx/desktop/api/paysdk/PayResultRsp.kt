/*
 * Gson model for a payment result code, kept from shrinking; an absent field leaves the server
 * success value 0.
 */
package com.wx.desktop.api.paysdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PayResultRsp {

    @SerializedName("payResult")
    val payResult: Int = IHonorPayApi.PAY_SUCCESS_CODE_FROM_SERVER

    override fun toString(): String {
        return "PayResultRsp(payResult=$payResult)"
    }

}
