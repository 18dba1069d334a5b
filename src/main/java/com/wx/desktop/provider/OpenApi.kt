package com.wx.desktop.provider

import android.content.Context

import com.wx.desktop.api.open.IOpenApi
import com.wx.desktop.bathmos.ui.broadcast.SystemStateReceiver

class OpenApi : IOpenApi {
    /**
     * Delegates receiver creation to SystemStateReceiver using the caller's context.
     */
    override fun createSystemReceiver(context: Context) {
        SystemStateReceiver.create(context)
    }

}
