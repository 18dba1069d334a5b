/*
 * Declares a module API with two parts: an account part that checks login state and a theme part
 * that looks up a theme zip URL by hitop id. Callers obtain the implementation through get().
 */
package com.wx.desktop.api.thirdsdk

import android.content.Context

import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil

import kotlin.jvm.JvmStatic

interface IThirdPartyApi : ModuleApi {

    /**
     * 享用一些 第三方sdk 提供的 accountApi
     */
    val accountApi: AccountApi

    /**
     * 管理主题
     */
    val themeApi: ThemeApi

    interface AccountApi {
        /**
         * The answer comes back through the callback rather than as a return value.
         */
        fun isLoginWithWhiteList(context: Context, callback: LoginStateCallback)

        interface LoginStateCallback {
            fun result(isLogin: Boolean, loginLevel: Int)
            // Has an empty default body, so implementers need only override result.
            fun timeout() {}
        }
    }

    interface ThemeApi {
        fun getThemeZipUrl(hitopId: Int): String?


    }

    companion object {
        @JvmStatic
        fun get(): IThirdPartyApi {
            // The cast is non-null, so this throws if the finder returns null or an object of
            // another type.
            return ContextUtil.getApp().moduleApiFinder.find("thirdparty/api") as IThirdPartyApi
        }
    }
}
