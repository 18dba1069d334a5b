package com.hihonor.android.thememanager.theme.goldcoins

/**
 * 重试事件接口
 */
fun interface RetryListener {
    /**
     * 重试加载数据
     */
    fun onRetry()
}
