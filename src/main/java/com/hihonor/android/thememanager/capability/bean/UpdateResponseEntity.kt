/*
 * Carries the update-check response as a Parcelable that Gson fills through the serialized key
 * names. Every field defaults to null, so a missing key leaves that property null.
 */
package com.hihonor.android.thememanager.capability.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateResponseEntity(

    @SerializedName("needForceUpdate")
    val needForceUpdate: Boolean? = null,

    @SerializedName("targetVersion")
    val targetVersion: String? = null,

    @SerializedName("popupTitle")
    val popupTitle: String? = null,

    @SerializedName("popupContent")
    val popupContent: String? = null,

    @SerializedName("popupClosable")
    val popupClosable: Int? = null,
) : BaseResponse(), Parcelable
