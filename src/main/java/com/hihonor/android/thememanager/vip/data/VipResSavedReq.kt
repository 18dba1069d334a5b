/*
 * Holds the fields of a paged request: a cursor and page size, plus device, locale and version
 * strings. Gson maps each field to a JSON key identical to its property name. Parcelable lets the
 * same object be put into a Bundle or Intent.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field except chargeFlag is a var, so callers can fill it in after construction; chargeFlag
 * is fixed when the object is created and defaults to -1.
 */
@Parcelize
data class VipResSavedReq(
    @SerializedName("sign")
    var sign: String? = null,
    @SerializedName("cursor")
    var cursor: Int = 0,
    @SerializedName("pageSize")
    var pageSize: Int = 9,
    @SerializedName("bizType")
    var bizType: Int = 1,
    @SerializedName("resType")
    var resType: Int? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("screen")
    var screen: String? = null,
    @SerializedName("deviceType")
    var deviceType: String? = null,
    @SerializedName("apkVersion")
    var apkVersion: String? = null,
    @SerializedName("sysVer")
    var sysVer: String? = null,
    @SerializedName("fourSegmentSysVersion")
    var fourSegmentSysVersion: String? = null,
    @SerializedName("chargeFlag")
    val chargeFlag: Int = -1,
    @SerializedName("specialFeature")
    var specialFeature: String? = null,
    @SerializedName("aoFeatureExtra")
    var aoFeatureExtra: String? = null,
    @SerializedName("liveWPFeatureList")
    var liveWPFeatureList: String? = null,
    @SerializedName("engineVersion")
    var engineVersion: String? = null
) : Parcelable
