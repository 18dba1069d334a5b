/*
 * Declares a module interface whose companion get() looks up the implementation registered at the
 * open provider path; the !! throws when nothing is registered.
 */
package com.wx.desktop.api.open

import android.content.Context
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil

interface IOpenApi:ModuleApi {
    companion object {
        fun get(): IOpenApi {
            return (ContextUtil.getApp().moduleApiFinder.find("/open/open_provider") as IOpenApi?)!!
        }
    }


    fun createSystemReceiver(context: Context)
}
