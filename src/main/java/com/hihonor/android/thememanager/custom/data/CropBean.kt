package com.hihonor.android.thememanager.custom.data

import android.graphics.Bitmap
import android.net.Uri

/**
 * 裁剪参数配置
 */
data class CropBean(
    /**
     * 裁剪X比例
     */
    var aspectX: Int = 9998,

    /**
     * 裁剪Y比例
     */
    var aspectY: Int = 9999,

    /**
     * 原图路径
     */
    var dataUri: Uri? = null,

    /**
     * 是否返回bitmap
     */
    var returnData: Boolean = false,

    /**
     * 裁剪后格式
     */
    var outputFormat: String = Bitmap.CompressFormat.PNG.toString(),

    /**
     * 裁剪X度
     */
    var outputX: Int = 192,

    /**
     * 裁剪Y度
     */
    var outputY: Int = 192,

    /**
     * 裁剪路径
     */
    var saveUri: Uri? = null,

    /**
     * 是否缩放
     */
    var scale: Boolean = true,

    /**
     * 是否裁剪
     */
    var crop: Boolean = true
)
