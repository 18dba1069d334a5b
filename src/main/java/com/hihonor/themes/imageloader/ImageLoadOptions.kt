/*
 * Mutable holder for one image load's settings: target view, cache choices, placeholder and error
 * sources, size, shape, cropping and a listener. Each field has a default, so callers set only
 * what they need.
 */
package com.hihonor.themes.imageloader

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import unnamed.ColorPalette

class ImageLoadOptions {

    var imageView: ImageView? = null

    /**
     * mMemoryCache = 默认有
     * mDiskCacheStrategy = 默认用系统的
     */
    var skipMemoryCache = false
    /**
     * The field is a nullable String, so it accepts any text; the constants in
     * ImageLoadDiskCacheKt are the named choices.
     */
    var diskCacheStrategy: String? = AUTOMATIC_CACHE

    var errorResId = R.color.color_placeholder
    /**
     * This is evaluated once, when each instance is created.
     */
    var holderResId = ColorPalette.randomColor()
    var width = 0
    var height = 0
    var isCircle = false
    var holderUri: Uri? = null
    var errorDrawable: Drawable? = null
    var holderDrawable: Drawable? = null
    var holderBitmap: Bitmap? = null
    var isFit = false
    var signature: Any? = null
    var list: List<Int>? = null
    var load: Any? = null
    var isCenterCrop = false

    /**
     * Null leaves this unset, which is distinct from an explicit true or false.
     */
    var allowHardwareConfig: Boolean? = null

    /** 全圆角相关*/
    var corderRadius: RectF? = RectF()

    /** 图片加载监听*/
    var listener: onImageLoadListener? = null
}
