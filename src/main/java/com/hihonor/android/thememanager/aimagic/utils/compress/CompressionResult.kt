package com.hihonor.android.thememanager.aimagic.utils.compress

/**
 * 图片压缩结果通信类。
 */
data class CompressionResult(
    val success: Boolean, // 图片是否压缩成功
    val originalSize: Long, // 压缩前的图片大小
    val compressedSize: Long, // 压缩后的图片大小
    val message: String, // 压缩的提示信息
    val newHash: String = "", // 压缩后的图片哈希值
)
