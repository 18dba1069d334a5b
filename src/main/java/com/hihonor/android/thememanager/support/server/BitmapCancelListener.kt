/*
 * A coroutine cancellation handler that clears the Glide request for target whenever it is
 * invoked, whatever the cause.
 */
package com.hihonor.android.thememanager.support.server

import com.bumptech.glide.RequestManager

/**
 * 监听协程取消的清理类
 */
class BitmapCancelListener(
    private val requestManager: RequestManager,
    private val target: BitmapTarget
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        requestManager.clear(target)
    }
}
