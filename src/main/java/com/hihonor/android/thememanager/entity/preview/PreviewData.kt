package com.hihonor.android.thememanager.entity.preview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @param path 本地封面、视频或者服务器截屏返回的完整url(含外链图片)
 * @param type 视频、图片或者空间相框
 * @param serviceId 主题、壁纸serviceId
 * @param maskUrls 图片绘制场景，预览掩图
 * @param loadingBitmap 视频场景，视频首帧位图
 * @param loadingUrl 视频场景，视频加载的默认占位图
 * @param isNotDelVideoFail 视频场景，视频首帧获取失败后是否删除临时文件
 */
@Parcelize
data class PreviewData(
    var path: String,
    var type: PreviewResType = PreviewResType.image,
    var serviceId: Int,
    var maskUrls: List<String>? = null,
    var loadingUrl: String? = null,
    var loadingBitmap: Bitmap? = null,
    var isNotDelVideoFail: Boolean = false,
    val imageDrawable: () -> Drawable? = { null },
) : Parcelable
