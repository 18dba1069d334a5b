/*
 * Turns a LoginStateListener into a suspending result: result resumes with isLogin, timeout
 * resumes with null. The shared AtomicBoolean lets only the first call resume, since resuming a
 * continuation twice throws IllegalStateException.
 */
package com.hihonor.android.thememanager.account

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.LogUtil
import unnamed.LoginStateListener

/**
 * ResultCallback回调嵌入挂起函数
 */
private class RefreshLoginCallback(
    private val finish: AtomicBoolean,
    private val continuation: Continuation<Boolean?>
) : LoginStateListener {
    /**
     * 执行回调
     */
    override fun result(isLogin: Boolean, level: Int) {
        if (finish.compareAndSet(false, true)) {
            // level is only logged; the caller receives isLogin alone.
            LogUtil.info("AccountManager", "刷新登录状态 - isLogin: $isLogin / level: $level")
            continuation.resume(isLogin)
        }
    }

    /**
     * 回调超时处理
     */
    override fun timeout() {
        // This log runs before the flag check, so it appears even when a result already arrived.
        LogUtil.info("AccountManager", "refreshLoginAccount -> timeout")
        if (finish.compareAndSet(false, true)) {
            continuation.resume(null)
        }
    }
}
