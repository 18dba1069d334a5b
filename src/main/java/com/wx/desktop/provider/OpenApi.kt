package com.wx.desktop.provider

import android.content.Context

import com.wx.desktop.api.open.IOpenApi
import com.wx.desktop.common.receiver.SystemReceiver

class OpenApi : IOpenApi {
    /**
     * Delegates receiver creation to SystemReceiver using the caller's context.
     */
    override fun createSystemReceiver(context: Context) {
        SystemReceiver.create(context)
    }

}
