/*
 * Carries a task-creation request as an immutable Parcelable value.
 */
package com.hihonor.android.thememanager.aimagic.entity.req

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only templateHitopId and templateResId are required; every other field defaults to null when
 * omitted.
 */
@Parcelize
data class CreateTaskRequestData(
    val sign: String? = null,

    val fileHash: String? = null,

    val fileSize: Int? = null,

    val fileType: String? = null,

    val templateHitopId: String,

    val templateResId: String,

    val boundingBox: String? = null,

    val aiTaskId: String? = null,

    val generateFailedCode: String? = null,
) : Parcelable
