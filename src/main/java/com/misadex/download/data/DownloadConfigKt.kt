/*
 * Holds defaults for DownloadConfig, each lying inside the range its init block checks, plus
 * public download constants.
 */
package com.misadex.download.data

internal const val DEFAULT_MAX_DOWNLOAD_TASK_LIMIT = 5

const val DEFAULT_RETRY_COUNT_FOR_BATHMOS = 2000

internal const val DEFAULT_RETRY_COUNT = 1

internal const val DEFAULT_CHUNK_COUNT = 1

internal const val DEFAULT_PROGRESS_CALLBACK_INTERVAL = 1.0

internal const val DEFAULT_SPEED_CALCULATION_INTERVAL = 1000L

const val NETWORK_ERROR_DOWNLOAD_PROGRESS = -1000.0
