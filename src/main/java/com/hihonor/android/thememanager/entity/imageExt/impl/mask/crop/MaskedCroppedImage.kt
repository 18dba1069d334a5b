/*
 * An image view that adds cropping to the masked image by sending every ICroppedImage call to one
 * AsyncImageCroppedPlugin built around this view. Preloading, stopping, enabling, fetching the
 * cropped bitmap and clearing the cache all go through that plugin. The drawable is built from the
 * bitmap the plugin returns. Detaching from the window calls close. The fit mode is the only state
 * kept here; it starts from the device type and can be changed through setFitMode.
 */
package com.hihonor.android.thememanager.entity.imageExt.impl.mask.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.entity.imageExt.api.ICroppedImage
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.MaskedImage
import com.hihonor.android.thememanager.entity.imageExt.plugin.AsyncImageCroppedPlugin

/**
 * 带遮罩和裁切功能的图片视图
 *
 */
class MaskedCroppedImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaskedImage(context, attrs, defStyleAttr), ICroppedImage {

    companion object {
        const val TAG = "MaskedCroppedImage"
    }

    /**
     * 裁切上下文
     */
    private val imageCroppedPlugin = AsyncImageCroppedPlugin(this)

    /**
     * 适配模式，折叠屏默认 4，其他默认 3
     */
    private var mFitMode = if (DeviceBox.isFoldable()) 4 else 3

    /**
     * The mode is stored here, so any value given to setFitMode is what this returns from then on.
     */
    override fun getFitMode(): Int {
        return mFitMode
    }

    /**
     * No range check is made, so any int is kept and returned as is.
     */
    override fun setFitMode(fitMode: Int) {
        mFitMode = fitMode
    }


    /**
     * 预载图片裁切数据
     */
    override fun preloadCroppedImage() {
        imageCroppedPlugin.preloadCroppedImage(0)
    }

    /**
     * The no-argument overload forwards a crop height of 0 to this same plugin call.
     */
    override fun preloadCroppedImage(cropHeight: Int) {
        imageCroppedPlugin.preloadCroppedImage(cropHeight)
    }

    /**
     * 停止预载裁切图片
     */
    override fun close() {
        imageCroppedPlugin.stopPreload()
    }

    override fun enablePreloadCroppedImage(enable: Boolean) {
        imageCroppedPlugin.setPreloadEnabled(enable)
    }

    override fun getImageCropBitmap(): Bitmap? {
        return imageCroppedPlugin.getCroppedImage()
    }

    override fun getImageCropDrawable(): Drawable? {
        // The fetched bitmap may be null; it is passed on as is, together with this view's
        // resources.
        return AsyncImageCroppedPlugin.createCroppedDrawable(getImageCropBitmap(), resources)
    }

    override fun isCroppedImageEnabled(): Boolean {
        return imageCroppedPlugin.isCroppedImageEnabled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // close runs after the superclass has handled the detach, so any preload this view started
        // is stopped.
        close()
    }

    override fun recycleBitmap() {
        // Only the plugin's cache is cleared, because this class holds no bitmap field of its own.
        imageCroppedPlugin.clearCache()
    }
}
