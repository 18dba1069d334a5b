/*
 * Suspends until Glide, bound to the application context, returns fixedUrl's image as a Bitmap
 * through SlotDataManager.awaitBitmap.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide

/**
 * 通过 Glide 加载图片并挂起等待 Bitmap 结果
 */
internal suspend fun Context.loadBitmapWithGlide(fixedUrl: String?): Bitmap {
    return with(SlotDataManager) {
        // A null fixedUrl throws before any request is made.
        Glide.with(this@loadBitmapWithGlide.applicationContext).awaitBitmap(fixedUrl!!)
    }
}
