/*
 * Wraps an AppState as the data of an SdkResponse with an empty message.
 */
package com.wx.desktop.sdkservice.rsp

import com.wx.desktop.core.app.data.model.AppState

class AppStateResponse(code: Int, val data: AppState) : SdkResponse(code, "") {
    override fun toString(): String {
        return "SdkApi AppStatusResponse: state=${data}, ${super.toString()}"
    }
}
