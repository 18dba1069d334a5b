/*
 * Parcelable result carrying a check code and an optional count of generated images, where only a
 * check code of 1 counts as passed.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyberTourGenerateDto(
    /**
     * 检测结果
     *
     * 1 通过
     */
    val pushInfoCheck: Int?,
    val genImagesNum: Int?
) : Parcelable {
    fun isPassed(): Boolean {
        return pushInfoCheck == 1
    }

    /**
     * A null pushInfoCheck is not equal to 1, so it reads as not passed.
     */
    fun isNotPassed(): Boolean {
        return !isPassed()
    }
}
