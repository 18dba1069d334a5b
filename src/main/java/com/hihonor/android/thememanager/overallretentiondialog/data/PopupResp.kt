/*
 * Carries a popup response's result code, result text and optional PopupConfig, mapped to JSON
 * keys for Gson and made Parcelable by Parcelize; all three fields are read-only and default to
 * null.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupResp(
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("resultInfo")
        val resultInfo: String? = null,
        @SerializedName("popupConfig")
        val popupConfig: PopupConfig? = null,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupResp) return false

        if (resultCode != other.resultCode) return false
        if (resultInfo != other.resultInfo) return false
        if (popupConfig != other.popupConfig) return false

        return true
    }

    /**
     * Combines the three field hashes with multiplier 31, counting null as 0, so an all-null
     * response hashes to 0.
     */
    override fun hashCode(): Int {
        var result = resultCode?.hashCode() ?: 0
        result = 31 * result + (resultInfo?.hashCode() ?: 0)
        result = 31 * result + (popupConfig?.hashCode() ?: 0)
        return result
    }

}
