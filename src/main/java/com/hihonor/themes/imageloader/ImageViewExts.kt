/*
 * Provides ImageView extension functions that start an image load from a URL string, an Int, a
 * Bitmap, a Drawable or a Uri. Each overload forwards its arguments by name to the full loadImage
 * at the end. That function fills in defaults for any options that were left out. It then copies
 * every option into a new ImageLoadOptions bound to the receiving view and hands it to
 * CoilLoaderUtil.loadImage. Nothing is kept between calls, since each call builds its own options
 * object.
 */
package com.hihonor.themes.imageloader

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.hihonor.themes.imageloader.coil.CoilLoaderUtil

import unnamed.ColorPalette

private const val ImageViewJob = "ImageViewJob"

/**
 * The RectF is forwarded as cornerRadius, which ends up in the options field corderRadius.
 * errorDrawable stays null unless it is given.
 */
fun ImageView.loadImage(url: String?, rectF: RectF, errorDrawable: Drawable? = null) {
    loadImage(load = url, errorDrawable = errorDrawable, cornerRadius = rectF)
}

/**
 * Only the source is set, so the placeholder and error resource come from the full overload's
 * defaults.
 */
fun ImageView.loadImage(url: String?) {
    loadImage(load = url)
}

/**
 * For a call with just a URL and a listener, Kotlin picks this overload over the next one because
 * it needs no default argument filled in.
 */
fun ImageView.loadImage(url: String?, listener: onImageLoadListener?) {
    loadImage(load = url, listener = listener)
}

/**
 * Reached only when allowHardwareConfig is passed explicitly; null is also the full overload's
 * default.
 */
fun ImageView.loadImage(url: String?, listener: onImageLoadListener?, allowHardwareConfig: Boolean? = null) {
    loadImage(load = url, allowHardwareConfig = allowHardwareConfig, listener = listener)
}

fun ImageView.loadImage(url: String?, rectF: RectF, listener: onImageLoadListener?) {
    loadImage(load = url, cornerRadius = rectF, listener = listener)
}

/**
 * The Int itself becomes the load source; no resource lookup happens here.
 */
fun ImageView.loadImage(url: Int?) {
    loadImage(load = url)
}

/**
 * The drawable becomes holderDrawable, while holderResId still takes its computed default.
 */
fun ImageView.loadImage(url: String?, listener: onImageLoadListener?, drawable: Drawable?) {
    loadImage(load = url, holderDrawable = drawable, listener = listener)
}

/**
 * Only the memory cache is skipped here; diskCacheStrategy keeps its default "ALL", unlike the
 * overloads that also take holder and error ids.
 */
fun ImageView.loadImage(url: String?, skipCache: Boolean) {
    loadImage(load = url, skipMemoryCache = skipCache)
}

/**
 * Width and height pass through as given; overloads without them send 0 for both.
 */
fun ImageView.loadImage(url: String?, width: Int, height: Int) {
    loadImage(load = url, width = width, height = height)
}

fun ImageView.loadImage(url: String?, width: Int, height: Int, holderId: Int, errorId: Int) {
    loadImage(load = url, width = width, height = height, holderResId = holderId, errorResId = errorId)
}

fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    holderId: Int,
    errorId: Int,
    skipCache: Boolean
) {
    loadImage(
        load = url,
        width = width,
        height = height,
        holderResId = holderId,
        errorResId = errorId,
        skipMemoryCache = skipCache,
        // skipping the cache also disables the disk cache
        diskCacheStrategy = if (skipCache) "NONE" else "ALL"
    )
}

/**
 * isFit is forwarded unchanged, and isCenterCrop stays false.
 */
fun ImageView.loadImage(url: String?, isFit: Boolean, listener: onImageLoadListener?) {
    loadImage(load = url, isFit = isFit, listener = listener)
}

fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    holderId: Int,
    errorId: Int,
    skipCache: Boolean,
    listener: onImageLoadListener
) {
    // Same cache rule as the overload above: skipCache true sends "NONE" and false sends "ALL".
    loadImage(
        load = url,
        width = width,
        height = height,
        holderResId = holderId,
        errorResId = errorId,
        skipMemoryCache = skipCache,
        diskCacheStrategy = if (skipCache) "NONE" else "ALL",
        listener = listener
    )
}

fun ImageView.loadImage(url: String?, width: Int, height: Int, isCenterCrop: Boolean) {
    loadImage(load = url, width = width, height = height, isCenterCrop = isCenterCrop)
}

fun ImageView.loadImage(url: String?, width: Int, height: Int, isCenterCrop: Boolean, errorResId: Int) {
    loadImage(load = url, width = width, height = height, isCenterCrop = isCenterCrop, errorResId = errorResId)
}

/**
 * signature is forwarded untouched and may be null.
 */
fun ImageView.loadImage(url: String?, width: Int, height: Int, isCenterCrop: Boolean, signature: Any?) {
    loadImage(load = url, width = width, height = height, isCenterCrop = isCenterCrop, signature = signature)
}

fun ImageView.loadImage(url: String?, width: Int, height: Int, isCenterCrop: Boolean, holderDrawable: Drawable?) {
    loadImage(load = url, width = width, height = height, isCenterCrop = isCenterCrop, holderDrawable = holderDrawable)
}

fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    isCenterCrop: Boolean,
    holderDrawable: Drawable?,
    listener: onImageLoadListener?
) {
    loadImage(
        load = url,
        width = width,
        height = height,
        isCenterCrop = isCenterCrop,
        holderDrawable = holderDrawable,
        listener = listener
    )
}

fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    isCenterCrop: Boolean,
    holderDrawable: Drawable?,
    errorResId: Int
) {
    loadImage(
        load = url,
        width = width,
        height = height,
        isCenterCrop = isCenterCrop,
        holderDrawable = holderDrawable,
        errorResId = errorResId
    )
}

fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    isCenterCrop: Boolean,
    holderDrawable: Drawable?,
    errorResId: Int,
    listener: onImageLoadListener?
) {
    loadImage(
        load = url,
        width = width,
        height = height,
        isCenterCrop = isCenterCrop,
        holderDrawable = holderDrawable,
        errorResId = errorResId,
        listener = listener
    )
}

/**
 * Unlike the skipCache overloads, skipMemoryCache here leaves diskCacheStrategy at "ALL".
 */
fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    isCenterCrop: Boolean,
    holderDrawable: Drawable?,
    errorResId: Int,
    skipMemoryCache: Boolean,
    listener: onImageLoadListener?
) {
    loadImage(
        load = url,
        width = width,
        height = height,
        isCenterCrop = isCenterCrop,
        holderDrawable = holderDrawable,
        errorResId = errorResId,
        skipMemoryCache = skipMemoryCache,
        listener = listener
    )
}

/**
 * The Int list is forwarded as is, and a null list stays null.
 */
fun ImageView.loadImage(url: String?, width: Int, height: Int, list: List<Int>?, skipMemoryCache: Boolean) {
    loadImage(load = url, width = width, height = height, list = list, skipMemoryCache = skipMemoryCache)
}

/**
 * Lets the caller pass any disk cache strategy string, rather than only the "NONE" or "ALL" choice
 * derived from skipCache.
 */
fun ImageView.loadImage(
    url: String?,
    width: Int,
    height: Int,
    list: List<Int>?,
    skipMemoryCache: Boolean,
    diskCacheStrategy: String
) {
    loadImage(
        load = url,
        width = width,
        height = height,
        list = list,
        skipMemoryCache = skipMemoryCache,
        diskCacheStrategy = diskCacheStrategy
    )
}

/**
 * The holder id replaces the computed default, while errorResId stays R.color.color_placeholder.
 */
fun ImageView.loadImage(url: String?, holderId: Int) {
    loadImage(load = url, holderResId = holderId)
}

fun ImageView.loadImage(url: String?, holderId: Int, errorId: Int, listener: onImageLoadListener?) {
    loadImage(load = url, holderResId = holderId, errorResId = errorId, listener = listener)
}

/**
 * The bitmap itself is the load source, and a null bitmap is forwarded as null.
 */
fun ImageView.loadBitmapImage(
    bitmap: Bitmap?,
    holderId: Int,
    errorId: Int
) {
    loadImage(
        load = bitmap,
        holderResId = holderId,
        errorResId = errorId
    )
}

/**
 * This is the only shown overload that sets isCircle to true.
 */
fun ImageView.loadCircleImage(
    url: String?,
    holderId: Int,
    errorId: Int
) {
    loadImage(
        load = url,
        holderResId = holderId,
        errorResId = errorId,
        isCircle = true
    )
}

fun ImageView.loadDrawableImage(
    drawable: Drawable?,
    holderId: Int,
    errorId: Int
) {
    loadImage(
        load = drawable,
        holderResId = holderId,
        errorResId = errorId
    )
}

fun ImageView.loadUriImage(
    uri: Uri?,
    holderId: Int,
    errorId: Int
) {
    loadImage(
        load = uri,
        holderResId = holderId,
        errorResId = errorId
    )
}

// Collects all options and hands them to the Coil based loader
fun ImageView.loadImage(
    load: Any?,
    width: Int = 0,
    height: Int = 0,
    holderResId: Int = ColorPalette.randomColor(),
    holderDrawable: Drawable? = null,
    holderBitmap: Bitmap? = null,
    holderUri: Uri? = null,
    errorResId: Int = R.color.color_placeholder,
    errorDrawable: Drawable? = null,
    isCenterCrop: Boolean = false,
    isCircle: Boolean = false,
    list: List<Int>? = null,
    skipMemoryCache: Boolean = false,
    signature: Any? = null,
    diskCacheStrategy: String? = "ALL",
    isFit: Boolean = false,
    allowHardwareConfig: Boolean? = null,
    cornerRadius: RectF? = null,
    listener: onImageLoadListener? = null
) {
    // Defaults are evaluated per call, so each call that omits holderResId gets a new
    // ColorPalette.randomColor() value. errorResId falls back to R.color.color_placeholder. A
    // fresh options object per call keeps settings from one load out of the next.
    val options = ImageLoadOptions()
    options.load = load
    // The receiving view is stored as the target of the load.
    options.imageView = this
    options.width = width
    options.height = height
    options.holderDrawable = holderDrawable
    options.holderBitmap = holderBitmap
    options.holderUri = holderUri
    options.holderResId = holderResId
    options.errorResId = errorResId
    options.errorDrawable = errorDrawable
    options.isCenterCrop = isCenterCrop
    options.isCircle = isCircle
    options.list = list
    options.skipMemoryCache = skipMemoryCache
    options.signature = signature
    options.diskCacheStrategy = diskCacheStrategy
    options.listener = listener
    options.isFit = isFit
    options.allowHardwareConfig = allowHardwareConfig
    // The cornerRadius parameter is stored in the field spelled corderRadius.
    options.corderRadius = cornerRadius
    // Every field above is set before the options are handed over, so CoilLoaderUtil receives one
    // complete object per call.
    CoilLoaderUtil.loadImage(options)
}
