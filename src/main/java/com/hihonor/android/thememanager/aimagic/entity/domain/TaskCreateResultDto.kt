/*
 * Parcelable pair of an AI task id and an upload URL, either of which may be null.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskCreateResultDto(
    val aiTaskId: String?,
    val uploadUrl: String?,
) : Parcelable
