/*
 * Turns a download's relative lifetime into an absolute expiry time, and wraps bare URLs in
 * DownloadResInfo with the default 30-day lifetime. With the defaults, the expiry is now plus
 * 2,592,000,000 ms.
 */
@file:JvmName("DownloadResInfoKt")

package com.hihonor.hm.h5.container.preload

const val DEFAULT_EXPIRE_TIME_DAY = 30

fun DownloadResInfo.getExpireTimeMillis(): Long {
    val now = System.currentTimeMillis()
    return now + timeUnit.toMillis(expireTime)
}

/**
 * 将字符串数组转为下载资源数据的List
 * @param urls Array<out String>
 * @return List<DownloadResInfo>
 */
fun toDownloadResInfoList(vararg urls: String): List<DownloadResInfo> {
    val downloadResList = ArrayList<DownloadResInfo>(urls.size)
    urls.forEach {
        downloadResList.add(DownloadResInfo(it))
    }
    return downloadResList
}
