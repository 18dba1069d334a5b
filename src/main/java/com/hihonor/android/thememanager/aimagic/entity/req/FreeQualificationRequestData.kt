/*
 * Wraps one nullable sign with no default, so callers must pass it.
 */
package com.hihonor.android.thememanager.aimagic.entity.req

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FreeQualificationRequestData(
    val sign: String?,
): Parcelable
