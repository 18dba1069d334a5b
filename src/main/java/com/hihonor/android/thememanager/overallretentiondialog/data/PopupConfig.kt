/*
 * Holds one popup's settings as read from JSON, with each property bound by its @SerializedName
 * key, so JSON field names must match those strings exactly. Every property is nullable, so a key
 * that is absent or null leaves it null instead of failing. The type, name, button texts, links,
 * price and symbol are var and can be changed after parsing; the rest are fixed once built.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupConfig(
        @SerializedName("popupType")
        var popupType: Int? = null,
        @SerializedName("popupName")
        var popupName: String? = null,
        @SerializedName("backgroundUrl")
        val backgroundUrl: String? = null,
        @SerializedName("vipWillExpireDays")
        val vipWillExpireDays: Int? = null,
        @SerializedName("mainButtonBadgeType")
        val mainButtonBadgeType: String? = null,
        @SerializedName("mainButtonBadge")
        val mainButtonBadge: String? = null,
        @SerializedName("mainButtonText")
        var mainButtonText: String? = null,
        @SerializedName("mainButtonLinkUrl")
        var mainButtonLinkUrl: String? = null,
        @SerializedName("mainButtonLinkType")
        val mainButtonLinkType: Int? = null,
        @SerializedName("resourcePrice")
        var resourcePrice: String? = null,
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("symbol")
        var symbol: String? = null,
        @SerializedName("secondaryButtonText")
        var secondaryButtonText: String? = null,
        @SerializedName("secondaryButtonLinkUrl")
        var secondaryButtonLinkUrl: String? = null,
        @SerializedName("secondaryButtonLinkType")
        val secondaryButtonLinkType: Int? = null,
        @SerializedName("popupId")
        val popupId: String? = null,
        @SerializedName("language")
        val language: String? = "",
) : Parcelable
