/*
 * Loads a sub tab's image by URL in a main-thread coroutine scope owned by each instance, and
 * passes the bitmap with its tab to the caller's callback. Once onDestroy cancels the scope, later
 * run calls launch nothing.
 */
package com.hihonor.android.thememanager.themeWidget.subtab

import android.content.Context
import android.graphics.Bitmap
import com.hihonor.android.thememanager.R
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.SubTab

/**
 * 获取资源图片
 *
 */
class GetImageResourceImpl {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later run calls.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun onDestroy() {
        coroutineScope.cancel()
    }

    fun run(subTab: SubTab?, context: Context, callback: (bitmap: Bitmap, subTab: SubTab?) -> Unit) {
        coroutineScope.launch {
            try {
                // 加载图片
                ImageLoadUtil.getBitmapByUrl(
                    context,
                    subTab?.url,
                    R.drawable.shape_theme_card_rectangle,
                    R.drawable.shape_theme_card_rectangle
                ) { bitmap ->
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                        // Only non-empty bitmaps reach the callback, so null or zero-sized results
                        // are dropped and the callback may never fire.
                        callback(bitmap, subTab)
                    }
                }

            } catch (ex: Exception) {
                // Failures are only logged, and the callback is not invoked.
                LogUtil2.error(
                    "GetImageResourceImpl",
                    ex.toString()
                )
            }
        }
    }
}
