/*
 * Parcelable result of a push-info check that also carries the generated image count, status and
 * AI task id.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *  pushInfoCheck expose isPassed
 */
@Parcelize
data class PushInfoCheckData(
    var pushInfoCheck: Int = 0,
    val genImagesNum: Int?,
    val status: Int?,
    val aiTaskId: String?,
) : Parcelable {
    /**
     * Only a pushInfoCheck of exactly 1 passes; the default 0 and any other value fail.
     */
    fun isPassed(): Boolean {
        return pushInfoCheck == 1
    }
}
