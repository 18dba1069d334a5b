/*
 * Starts Glide image loads into an ImageView and cancels them, and does nothing when the Context
 * is null or is a finishing or destroyed Activity. Both load methods build one request from the
 * url, the target size and a listener. The listener passes a failure on as a message string and a
 * success on as the Drawable. An optional error resource is then added, and either the disk cache
 * is skipped or caller options are applied, before the request is handed to the view.
 */
package com.misadex.pendant.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Utility to centralize Glide loading.
 */
object GlideUtil {

    /**
     * These are no-op defaults, so callers may leave out either callback.
     */
    private val defaultErrorCallback: (String) -> Unit = { }
    private val defaultSuccessCallback: (Drawable) -> Unit = { }
    private val defaultErrorCallbackWithOptions: (String) -> Unit = { }
    private val defaultSuccessCallbackWithOptions: (Drawable) -> Unit = { }
    /**
     * 检查 Context 是否适合进行 Glide 加载
     * 对于 Activity 类型的 Context，会检查 Activity 的生命周期状态
     */
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) return false
        return when (context) {
            is Activity -> {
                val isFinishing = context.isFinishing
                val isDestroyed = context.isDestroyed
                // Glide cannot start a load for a destroyed Activity, and a finishing one is about
                // to be destroyed, so both count as invalid; any Context that is not an Activity
                // passes.
                !isFinishing && !isDestroyed
            }
            else -> true
        }
    }

    /**
     * 清理 ImageView，停止该控件的图片加载
     * 用于在列表项回收时防止错乱
     */
    fun clearImageView(context: Context, imageView: ImageView) {
        if (isValidContextForGlide(context)) {
            // Cancels any pending request bound to this view and releases its resource, so a
            // recycled row does not show an earlier row's image.
            Glide.with(context).clear(imageView)
        }
    }

    fun loadDrawableIntoView(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        imageView: ImageView,
        errorResId: Int = 0,
        skipDiskCache: Boolean = false,
        onSuccess: (Drawable) -> Unit = defaultSuccessCallback,
        onError: (String) -> Unit = defaultErrorCallback
    ) {
        // 检查 Context 状态，防止在 Activity 已关闭时加载
        if (!isValidContextForGlide(context)) {
            return
        }

        var builder: RequestBuilder<Drawable> = Glide.with(context)
            .load(url)
            .override(width, height)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onError(e?.message ?: "Unknown error")
                    // Returning false lets Glide go on with its own failure handling, such as
                    // showing the error resource set below.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onSuccess(resource)
                    // Returning false lets Glide still place the resource in the view after
                    // onSuccess has run.
                    return false
                }
            })
        
        // A value of zero or less means no error resource is set.
        if (errorResId > 0) {
            builder = builder.error(errorResId)
        }
        
        // 跳过磁盘缓存，强制重新加载，但仍使用内存缓存
        if (skipDiskCache) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        
        // into starts the load and replaces any earlier request on this view; Glide requires this
        // call on the main thread.
        builder.into(imageView)
    }

    fun loadDrawableIntoViewWithOptions(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        imageView: ImageView,
        options: RequestOptions,
        errorResId: Int = 0,
        onSuccess: (Drawable) -> Unit = defaultSuccessCallbackWithOptions,
        onError: (String) -> Unit = defaultErrorCallbackWithOptions
    ) {
        // 检查 Context 状态，防止在 Activity 已关闭时加载
        if (!isValidContextForGlide(context)) {
            return
        }

        // Options are applied before override, so width and height take precedence over any size
        // inside options; listener replaces, rather than adds to, any listener already set on the
        // builder.
        var builder: RequestBuilder<Drawable> = Glide.with(context)
            .load(url)
            .apply(options)
            .override(width, height)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onError(e?.message ?: "Unknown error")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onSuccess(resource)
                    return false
                }
            })
        
        if (errorResId > 0) {
            // This is applied after options, so this error resource takes precedence over one set
            // in options.
            builder = builder.error(errorResId)
        }
        
        builder.into(imageView)
    }
}
