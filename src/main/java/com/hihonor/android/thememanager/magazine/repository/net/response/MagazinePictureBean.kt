/*
 * Holds one magazine picture's metadata in a mutable data class that can be passed between Android
 * components as a Parcelable; every property is a nullable String defaulting to null, so any of
 * them may be absent.
 */
package com.hihonor.android.thememanager.magazine.repository.net.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MagazinePictureBean(
    /* 图片id */
    var imageId: String? = null,
    var channelType: String? = null,
    var channelId: String? = null,
    /* 图片尺寸 */
    var picSize: String? = null,
    var pictures: String? = null,
    var previewPictures: String? = null,
    /* 校验算法 */
    var hashAlgorithm: String? = null,
    /* 哈希值 */
    var hash: String? = null,
    var supplier: String? = null,
    /* 标题 */
    var title: String? = null,
    /* 描述 */
    var description: String? = null,
    /* 锚点 */
    var anchor: String? = null,
    /* 扩展字段 */
    var extension: String? = null,
    var contentUrl: String? = null,
    /* 分辨率 */
    var picResolution: String? = null,
    /* 开发者Id */
    var developerId: String? = null,
    var opTime: String? = null,
) : Parcelable
