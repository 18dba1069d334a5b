/*
 * Forwards each non-null Boolean from a flow to the activity's image-loading state and drops null
 * values.
 */
package com.hihonor.android.thememanager.aimagic.base

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到非空值时更新图片加载状态.
 */
class ImageLoadingCollector(private val activity: BaseCloudTourActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value?.let {
            activity.updateTaskImageLoading(it)
        }
    }
}
