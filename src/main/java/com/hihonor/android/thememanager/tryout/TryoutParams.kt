/*
 * Holds the tryout state that TryOutResHelper reads from and writes to tryoutData.json with Gson.
 * Each JSON key equals its property name, so renaming a property in code keeps the stored key.
 */
package com.hihonor.android.thememanager.tryout

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TryoutParams :
    Serializable {
    @SerializedName("themeServiceId")
    var themeServiceId: String? = null
    @SerializedName("fontServiceId")
    var fontServiceId: String? = null

    @SerializedName("fontBackTitle")
    var fontBackTitle: String? = null
    @SerializedName("fontBackCnTitle")
    var fontBackCnTitle: String? = null
    @SerializedName("fontBackIconPath")
    var fontBackIconPath: String? = null

    @SerializedName("fontTitle")
    var fontTitle: String? = null
    /**
     * Epoch milliseconds from System.currentTimeMillis; 0 until a font tryout starts.
     * isCurrentFontValid compares it against a 480000 ms limit.
     */
    @SerializedName("fontTryoutTime")
    var fontTryoutTime: Long = 0L
    @SerializedName("designer")
    var designer: String? = null

    @SerializedName("isThemeTryout")
    var isThemeTryout: Boolean = false
    @SerializedName("isThemeTryFont")
    var isThemeTryFont: Boolean = false

    @SerializedName("isFontTryout")
    var isFontTryout: Boolean = false
    @SerializedName("fontCachePath")
    var fontCachePath: String? = null

    @SerializedName("themCachePath")
    var themCachePath: String? = null
}
