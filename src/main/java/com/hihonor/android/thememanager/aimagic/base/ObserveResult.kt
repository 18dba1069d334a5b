/*
 * Collects upload results into a ResultCollector bound to this activity until flow completes.
 */
package com.hihonor.android.thememanager.aimagic.base

import kotlinx.coroutines.flow.Flow

/**
 * 用 ResultCollector 收集 flow.
 */
suspend fun BaseCloudTourActivity.observeResult(flow: Flow<Boolean?>) {
    flow.collect(ResultCollector(this))
}
