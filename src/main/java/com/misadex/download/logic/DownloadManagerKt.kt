/*
 * Provides a lock-free AtomicInteger extension that adds only when the sum stays non-negative.
 */
package com.misadex.download.logic

import java.util.concurrent.atomic.AtomicInteger

private const val TAG: String = "DownloadManager"

/**
 * 安全加法：若 当前值 + value < 0（含溢出）则放弃本次加法，保持原值不变。
 */
fun AtomicInteger.securityAdd(value: Int) {
    // The loop retries whenever another thread changes the value between get and compareAndSet.
    do {
        val current = get()
        val newValue = current + value
        if (newValue < 0) break
    } while (!compareAndSet(current, newValue))
}
