package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 预览图
 *
 * @property fileKey String? fileKey
 * @property fileType Int? 文件类型，默认 1
 * @property preFilePath String? 预览图的文件路径
 * @property filePath String? 文件路径
 * @property markFilePath String? 标记图片的文件路径
 * @property usage Int? 用途
 */
@Parcelize
data class PreviewImage(
    var fileKey: String?,
    var fileType: Int? = 1,
    var preFilePath: String?,
    var filePath: String?,
    var markFilePath: String?,
    var usage: Int?
): Parcelable
