/*
 * Holds a template-info query as a Parcelable; both fields default to null.
 */
package com.hihonor.android.thememanager.aimagic.entity.req

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryTemplateInfoRequestData(
    val sign: String? = null,

    val templateHitopId: String? = null,
): Parcelable
