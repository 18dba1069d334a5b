/*
 * Runs block at most once per thresholdMs window of load-more requests.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.chad.library.adapter.base.BaseQuickAdapter

class ThrottledLoadMoreListener(
    private val thresholdMs: Long = 1000,
    private val block: () -> Unit
) : BaseQuickAdapter.RequestLoadMoreListener {

    private var lastTriggerTime: Long = 0

    override fun onLoadMoreRequested() {
        val now = System.currentTimeMillis()
        // The check is strict, so with 1000 ms a request exactly 1000 ms after the last is
        // dropped, and the zero start lets the first request through.
        if (now - lastTriggerTime > thresholdMs) {
            lastTriggerTime = System.currentTimeMillis()
            block()
        }
    }
}
