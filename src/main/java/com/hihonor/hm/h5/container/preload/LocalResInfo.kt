package com.hihonor.hm.h5.container.preload

/**
 * 下载成功给本地缓存的数据
 */
data class LocalResInfo(
    /** 缓存路径 */
    val url: String = "",
    /** 本地路径 */
    val absolutePath: String = "",
    /** 过期时间 */
    val expires: Long = -1
)
