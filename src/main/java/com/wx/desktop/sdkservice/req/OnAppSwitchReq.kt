/*
 * Holds an app switch event read from JSON by parse through Gson, pairing a package name with a
 * show flag.
 */
package com.wx.desktop.sdkservice.req

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class OnAppSwitchReq {
    @JvmField
    var pkg: String? = null
    /**
     * Stays false when the JSON has no show key.
     */
    var show = false

    override fun toString(): String {
        return "SdkApi OnAppSwitchReq(show=$show,pgk=$pkg)"
    }

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): OnAppSwitchReq {
            return Gson().fromJson(json, OnAppSwitchReq::class.java)
        }
    }
}
