/*
 * Holds a generate request as a Parcelable value.
 */
package com.hihonor.android.thememanager.aimagic.entity.req

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * aiTaskId and genSceneType are required; sign and pushToken default to null.
 */
@Parcelize
data class CyberTourGenerateRequestData(
    val sign: String? = null,

    val aiTaskId: String,

    val genSceneType: Int,

    val pushToken: String? = null,
) : Parcelable
