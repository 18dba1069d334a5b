/*
 * A Glide target that resumes a suspended coroutine with the loaded image as a Bitmap, or with an
 * exception when loading fails.
 */
package com.hihonor.android.thememanager.support.server

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 加载成功后，将 Drawable 转换为 Bitmap 并恢复协程
 */
class BitmapTarget(
    private val continuation: CancellableContinuation<Bitmap>
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The isActive check skips resuming once the continuation is cancelled or already
        // completed, because a second resume would throw.
        if (continuation.isActive) {
            continuation.resume(resource.toBitmap())
        }
    }

    /**
     * Clearing needs no action, and the continuation is left untouched.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive) {
            continuation.resumeWithException(Exception("Glide load failed"))
        }
    }
}
