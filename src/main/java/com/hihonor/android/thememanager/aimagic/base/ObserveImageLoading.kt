/*
 * Collects flow until it completes or is cancelled, handing each value to a new
 * ImageLoadingCollector.
 */
package com.hihonor.android.thememanager.aimagic.base

import kotlinx.coroutines.flow.Flow

/**
 * 用 ImageLoadingCollector 收集 flow.
 */
suspend fun BaseCloudTourActivity.observeImageLoading(flow: Flow<Boolean?>) {
    flow.collect(ImageLoadingCollector(this))
}
