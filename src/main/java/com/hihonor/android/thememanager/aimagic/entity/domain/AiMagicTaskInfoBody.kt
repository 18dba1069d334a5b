/*
 * Immutable parcelable body holding a required sign and an optional AI task id.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiMagicTaskInfoBody(
    val sign: String,
    val aiTaskId: String?
) : Parcelable
