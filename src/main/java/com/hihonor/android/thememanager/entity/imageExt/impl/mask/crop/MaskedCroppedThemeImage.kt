/*
 * Gives the masked theme image the same cropping as MaskedCroppedImage: each ICroppedImage call is
 * passed on to one AsyncImageCroppedPlugin that wraps this view. The drawable is built from the
 * plugin's cropped bitmap. Detaching from the window calls close. The fit mode works differently
 * here: it is not stored and is worked out from the device type on every call.
 */
package com.hihonor.android.thememanager.entity.imageExt.impl.mask.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.MaskedThemeImage
import com.hihonor.android.thememanager.entity.imageExt.plugin.AsyncImageCroppedPlugin

/**
 * 带遮罩和裁切功能的图片视图
 *
 */
class MaskedCroppedThemeImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaskedThemeImage(context, attrs, defStyleAttr), ICroppedImage {

    companion object {
        const val TAG = "MaskedCroppedThemeImage"
    }

    /**
     * 裁切上下文
     */
    private val imageCroppedPlugin = AsyncImageCroppedPlugin(this)


    override fun preloadCroppedImage() {
        // This is the same as calling preloadCroppedImage(0).
        imageCroppedPlugin.preloadCroppedImage(0)
    }

    override fun preloadCroppedImage(cropHeight: Int) {
        imageCroppedPlugin.preloadCroppedImage(cropHeight)
    }

    override fun close() {
        // This runs from onDetachedFromWindow as well as from callers, while cached data is
        // cleared separately by recycleBitmap.
        imageCroppedPlugin.stopPreload()
    }

    override fun enablePreloadCroppedImage(enable: Boolean) {
        imageCroppedPlugin.setPreloadEnabled(enable)
    }

    override fun getImageCropBitmap(): Bitmap? {
        return imageCroppedPlugin.getCroppedImage()
    }

    override fun getImageCropDrawable(): Drawable? {
        // The bitmap may be null, and it is handed to the plugin's factory together with this
        // view's resources.
        return AsyncImageCroppedPlugin.createCroppedDrawable(getImageCropBitmap(), resources)
    }

    override fun isCroppedImageEnabled(): Boolean {
        return imageCroppedPlugin.isCroppedImageEnabled()
    }

    override fun getFitMode(): Int {
        // A foldable device gives 2 here and any other device gives 3. This differs from the
        // stored default of 4 in MaskedCroppedImage, and this class has no setter that could
        // change it.
        return if (DeviceBox.isFoldable()) {
            2
        } else {
            3
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The call comes after the superclass detach, so the plugin stops preloading once the view
        // has left the window.
        close()
    }

    override fun recycleBitmap() {
        // Only the plugin's cache is cleared, since no bitmap is held in this class.
        imageCroppedPlugin.clearCache()
    }
}
