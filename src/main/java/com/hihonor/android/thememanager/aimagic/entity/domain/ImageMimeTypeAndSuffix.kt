package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * ImageMimeTypeAndSuffix
 *
 * @property mimeType String? 媒体文件类型
 * @property suffix String? 文件后缀名称
 */
@Parcelize
data class ImageMimeTypeAndSuffix(
    val mimeType: String?,
    val suffix: String?,
) : Parcelable
