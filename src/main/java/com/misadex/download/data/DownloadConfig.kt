/*
 * Holds the parameters for download tasks, with defaults taken from the DownloadConfigKt
 * constants. The init block rejects out-of-range values with IllegalArgumentException, so an
 * invalid config cannot be built, including through copy(). chunkCacheDir is the only mutable
 * property and is not validated.
 */
package com.misadex.download.data

import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File

/**
 * 下载配置类，用于配置下载任务的各种参数。
 *
 * @property maxDownloadTaskLimit 支持的最大下载任务数量，最小值为0，最大值为10。
 * @property chunkCacheDir 分块下载缓存文件的存储目录。
 * @property chunkCount 每个下载任务支持的缓存文件数量，最小值为1。默认值为1。
 * @property retryCount 下载失败自动重试的次数，最小值为0。默认值为1，即自动重试1次。
 * @property onlyWifi 是否只允许在Wi-Fi网络下载，默认值为false。设置为true时，仅在Wi-Fi网络连通时才执行下载。
 * @property progressCallbackInterval 每次回调下载进度的百分比间隔，最小值为0.01，最大值为100。默认值为1.0，即1%。
 * @property speedCalculationInterval 速度值计算的间隔时间，单位为毫秒，默认值为1000毫秒。
 */
data class DownloadConfig(
    /**
     * 支持的最大下载任务数量，最小值为0，最大值为10。
     */
    val maxDownloadTaskLimit: Int = DEFAULT_MAX_DOWNLOAD_TASK_LIMIT,

    /**
     * 分块下载缓存文件的存储目录。
     */
    var chunkCacheDir: File? = ModuleSharedComponents.appContext.getExternalFilesDir(null)?.let {
        /**
         * getExternalFilesDir can return null when external storage is unavailable, leaving
         * chunkCacheDir null; the directory itself is not created here.
         */
        File(it, "DownloadCache")
    },

    /**
     * 每个下载任务支持的缓存文件数量，最小值为1。默认值为1。
     */
    val chunkCount: Int = DEFAULT_CHUNK_COUNT,

    /**
     * 下载失败自动重试的次数，最小值为0。默认值为1，即自动重试1次。
     */
    val retryCount: Int = DEFAULT_RETRY_COUNT,

    /**
     * 是否只允许在Wi-Fi网络下载，默认值为false。设置为true时，仅在Wi-Fi网络连通时才执行下载。
     */
    val onlyWifi: Boolean = false,

    /**
     * 每次回调下载进度的百分比间隔，最小值为0.01，最大值为100。默认值为1.0，即1%。
     */
    val progressCallbackInterval: Double = DEFAULT_PROGRESS_CALLBACK_INTERVAL,

    /**
     * 速度值计算的间隔时间，单位为毫秒，默认值为1000毫秒。
     */
    val speedCalculationInterval: Long = DEFAULT_SPEED_CALCULATION_INTERVAL
) {
    // require throws IllegalArgumentException carrying the lambda's message at the first failed
    // check.
    init {
        // The range is inclusive, so 0 is accepted.
        require(maxDownloadTaskLimit in 0..10) { "maxDownloadTaskLimit must be between 0 and 10 inclusive" }
        require(chunkCount > 0) { "chunkCount must be greater than 0" }
        require(retryCount >= 0) { "retryCount must be greater than or equal to 0" }
        // The bounds are inclusive: 0.005 fails, while 0.01 and 100.0 pass.
        require(progressCallbackInterval in 0.01..100.0) { "progressCallbackInterval must be between 0.01 and 100" }
        require(speedCalculationInterval > 0) { "speedCalculationInterval must be greater than 0" }
    }
}
