/*
 * Base request parsed from JSON with Gson, carrying the account id, openId and calling package;
 * SetFeatureRequest extends it and inherits these fields.
 */
package com.wx.desktop.sdkservice.req

import com.misadex.magic.LogMaskUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

open class SdkRequest {
    /**
     * Filled from the JSON key accountId, not accountID.
     */
    @SerializedName("accountId")
    var accountID: Long = 0

    @JvmField
    var openId: String? = null
    var callingPkg: String = ""

    override fun toString(): String {
        // Logs only the account id, passed through LogMaskUtil.maskAccountIdForLog; openId and
        // callingPkg are left out.
        return "SdkApi Request(accountID=" + LogMaskUtil.maskAccountIdForLog(accountID) + ")"
    }

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): SdkRequest {
            return Gson().fromJson(json, SdkRequest::class.java)
        }
    }
}
