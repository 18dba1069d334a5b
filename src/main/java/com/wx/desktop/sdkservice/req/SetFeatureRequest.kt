/*
 * Feature-setting request parsed from JSON with Gson, which also fills the account, openId and
 * calling package fields inherited from SdkRequest. Integer options default to 0 and roleState to
 * -1 when their keys are absent.
 */
package com.wx.desktop.sdkservice.req

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

class SetFeatureRequest : SdkRequest() {
    var sourcePath: String? = null
    var wallpaper = 0
    var lockWallpaper = 0
    var desktopWallpaper = 0
    var pendant = 0
    var callShow = 0

    /**
     * Filled from the JSON key roleId.
     */
    @SerializedName("roleId")
    var roleID = 0
    var roleVersion = 0
    /**
     * Stays -1 when the key is absent; because it is nullable, an explicit JSON null sets it to
     * null.
     */
    var roleState: Int? = -1
    var allFeature = false
    var sdkVerCode = 0
    /**
     * Untyped, so Gson stores whatever structure the JSON holds, such as a map for a JSON object.
     */
    var transmissionConfig: Any? = null
    var sct: String? = null

    override fun toString(): String {
        return ("SetFeatureRequest(" +
                "sdkVerCode=" + sdkVerCode +
                ", allFeature=" + allFeature +
                ", lockWallpaper=" + lockWallpaper +
                ", desktopWallpaper=" + desktopWallpaper +
                ", wallpaper=" + wallpaper +
                ", pendant=" + pendant +
                ", callShow=" + callShow +
                ", roleID=" + roleID +
                ", roleVersion=" + roleVersion +
                ", sourcePath=" + sourcePath + ")")
    }

    companion object {
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parse(json: String): SetFeatureRequest {
            return Gson().fromJson(json, SetFeatureRequest::class.java)
        }
    }
}
