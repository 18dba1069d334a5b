package com.hihonor.hm.h5.container.preload

import java.util.concurrent.TimeUnit

/**
 * 下载资源信息
 * @property url String 资源链接地址
 * @property expireTime Long 过期时间
 * @property timeUnit TimeUnit 过期时间的单位
 * @property size Long 资源大小
 */
data class DownloadResInfo(
    val url: String,
    val expireTime: Long = DEFAULT_EXPIRE_TIME_DAY.toLong(),
    val timeUnit: TimeUnit = TimeUnit.DAYS,
    var size: Long = -1
) {
    constructor(url: String) : this(url, DEFAULT_EXPIRE_TIME_DAY.toLong(), TimeUnit.DAYS)

    constructor(url: String, expireTime: Long, timeUnit: TimeUnit) : this(url, expireTime, timeUnit, -1L)
}
