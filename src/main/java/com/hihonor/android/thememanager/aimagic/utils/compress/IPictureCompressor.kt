package com.hihonor.android.thememanager.aimagic.utils.compress

import java.io.File

/**
 * 面向对象图片压缩接口。
 */
interface IPictureCompressor {
    /**
     * 通过具体的实现类实现具体的图片压缩操作实现类。
     *
     * @param srcFile 原始图片文件
     * @param targetFile 压缩后图片保存的目标文件
     * @param targetSize 压缩后的目标文件大小
     * @param quality 压缩输出文件的质量（0-100）的压缩的参数，表示压缩输出文件的质量（0-100）。
     * @param decrease 每次迭代减少的百分比。用于循环体中每次循环减小百分比。
     *
     * @return 压缩结果，包含是否成功、原始大小、压缩后大小、消息，经过计算和验证后的哈希值
     */
    fun performCompress(
        srcFile: File?,
        targetFile: File?,
        targetSize: Long,
        quality: Int,
        decrease: Int,
    ): CompressionResult
}
