/*
 * Parcelable set of optional image limits: size caps, accepted MIME types with suffixes, aspect
 * ratio, minimum and maximum length, task retry count and compression ratio. Every field may be
 * null, and nothing here checks or enforces the values.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CyberTourImageConfigDto(
    /**
     * 图片大小
     */
    val maxSize: Long?,

    /**
     * 图片入参格式
     */
    val imageMimeTypes: List<ImageMimeTypeAndSuffix>?,

    /**
     * 长宽比
     */
    val aspectRatio: Double?,

    /**
     * 输入图片的最大长度
     */
    val maxLength: Int?,

    /**
     * 输入图片最小长度
     */
    val minLength: Int?,

    /**
     * 任务最大重发次数
     */
    val taskMaxRetryTimes: Int?,

    /**
     * 压缩图片大小
     */
    val maxAllowCompressSize: Long?,

    /**
     * 图片压缩率
     */
    val compressRatio: Int?
) : Parcelable
