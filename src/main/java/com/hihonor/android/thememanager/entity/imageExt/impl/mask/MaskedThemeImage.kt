/*
 * A ThemeImage that draws a mask over its content through an owned ImageMaskedPlugin. It wraps
 * ThemeImage's own drawing and attachMask in the canvas mask layer only while the plugin holds a
 * mask. It does not override the fit-mode methods and has no fit-mode field of its own.
 */
package com.hihonor.android.thememanager.entity.imageExt.impl.mask

import com.hihonor.android.thememanager.entity.imageExt.plugin.ImageMaskedPlugin.Companion.withMaskLayer
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import com.hihonor.android.thememanager.entity.ThemeImage
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage
import com.hihonor.android.thememanager.entity.imageExt.plugin.ImageMaskedPlugin

open class MaskedThemeImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeImage(context, attrs, defStyleAttr), IMaskedImage {

    private val imageMaskedPlugin = ImageMaskedPlugin(this)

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
        // Without a mask, the view draws just as ThemeImage does and skips the extra layer.
        if (imageMaskedPlugin.hasMask()) {
            canvas.withMaskLayer {
                super.onDraw(canvas)
                // 绘制遮罩区域
                attachMask(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }

}
