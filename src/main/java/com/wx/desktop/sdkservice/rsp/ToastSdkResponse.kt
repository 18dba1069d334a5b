/*
 * Carries a ToastMsg built from caller text as data, leaving the message empty.
 */
package com.wx.desktop.sdkservice.rsp

import com.wx.desktop.sdkservice.ToastMsg

class ToastSdkResponse(code: Int, val data: ToastMsg) : SdkResponse(code, "") {
    override fun toString(): String {
        return "SdkApi AppStatusResponse: data=${data}, ${super.toString()}"
    }
}
