package com.dorbebex.thememanager.opensdk.capability.beans

import androidx.annotation.Keep

/**
 * 资源信息
 *
 */
@Keep
data class ThemeResInfo(
    /**
     * 下载链接
     */
    val downloadUrl: String?,

    /**
     * 文件大小
     */
    val size: Int
)
