/*
 * Carries the popup request fields, mapped to JSON keys for Gson by SerializedName and made
 * Parcelable by Parcelize. Every field is nullable and defaults to null, so a bare PopupReq() is
 * valid, and equals and hashCode both cover all nine fields.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupReq(
        @SerializedName("sign")
        var sign: String? = null,
        @SerializedName("popupType")
        var popupType: Int? = null,
        @SerializedName("country")
        val country: String? = null,
        @SerializedName("language")
        val language: String? = null,
        @SerializedName("deviceType")
        val deviceType: String? = null,
        @SerializedName("apkVersion")
        val apkVersion: String? = null,
        @SerializedName("resType")
        var resType: Int? = null,
        @SerializedName("hitopId")
        var hitopId: String? = null,
        @SerializedName("resId")
        var resId: String? = null,
) : Parcelable {

    /**
     * Two requests are equal only when all nine fields match, with null matching only null; the
     * first mismatch returns false at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupReq) return false

        if (sign != other.sign) return false
        if (popupType != other.popupType) return false
        if (country != other.country) return false
        if (language != other.language) return false
        if (deviceType != other.deviceType) return false
        if (apkVersion != other.apkVersion) return false
        if (resType != other.resType) return false
        if (hitopId != other.hitopId) return false
        if (resId != other.resId) return false

        return true
    }

    /**
     * Folds each field's hash, or 0 for null, with multiplier 31: an all-null request gives 0, and
     * one with only sign set gives sign.hashCode() times 31 to the eighth power, wrapping on Int
     * overflow. Changing a var field alters the hash of an instance already held in a hash set or
     * map.
     */
    override fun hashCode(): Int {
        var result = sign?.hashCode() ?: 0
        result = 31 * result + (popupType?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (apkVersion?.hashCode() ?: 0)
        result = 31 * result + (resType?.hashCode() ?: 0)
        result = 31 * result + (hitopId?.hashCode() ?: 0)
        result = 31 * result + (resId?.hashCode() ?: 0)
        return result
    }
}
