/*
 * Carries a single theme CTA state flag parsed from JSON with Gson; it stays false when the
 * themeCtaState key is absent.
 */
package com.wx.desktop.sdkservice.req

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.jvm.JvmStatic

class ThemeCtaStateReq {

    var themeCtaState: Boolean = false

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): ThemeCtaStateReq {
            return Gson().fromJson(json, ThemeCtaStateReq::class.java)
        }
    }
}
