/*
 * A RoundedImageView with the same mask drawing as MaskedImage: an owned ImageMaskedPlugin stores
 * the bitmap from setMask. onDraw wraps the rounded image draw and attachMask in the mask layer
 * whenever the plugin holds a mask, and otherwise draws normally. The plugin is released on window
 * detach.
 */
package com.hihonor.android.thememanager.entity.imageExt.impl.mask

import com.hihonor.android.thememanager.entity.imageExt.plugin.ImageMaskedPlugin.Companion.withMaskLayer
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import com.hihonor.android.thememanager.entity.RoundedImageView
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage
import com.hihonor.android.thememanager.entity.imageExt.plugin.ImageMaskedPlugin

class MaskedRoundedImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr), IMaskedImage {

    private val imageMaskedPlugin = ImageMaskedPlugin(this)

    private var mFitMode: Int = IMaskedImage.FIT_O

    /**
     * Starts at FIT_XY on every device, unlike MaskedImage and the interface default, which pick
     * FIT_Y on foldables.
     */
    init {
        mFitMode = IMaskedImage.FIT_XY
    }

    override fun getFitMode(): Int {
        return mFitMode
    }

    override fun setFitMode(fitMode: Int) {
        mFitMode = fitMode
    }

    override fun attachMask(canvas: Canvas) {
        // 绘制遮罩区域
        imageMaskedPlugin.afterDraw(canvas)
    }

    override fun setMask(bitmap: Bitmap?, cropHeight: Int) {
        imageMaskedPlugin.setMask(bitmap, cropHeight)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        imageMaskedPlugin.release()
    }

    override fun onDraw(canvas: Canvas) {
        if (imageMaskedPlugin.hasMask()) {
            canvas.withMaskLayer {
                // The rounded content is drawn first, so attachMask paints the mask on top of it
                // within the same layer.
                super.onDraw(canvas)
                // 绘制遮罩区域
                attachMask(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

}
