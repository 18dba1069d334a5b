/*
 * Wraps the Coil image loader that each Context provides. loadImage(options) builds a request from
 * ImageLoadOptions, enqueues it into an ImageView and forwards its lifecycle events to the options
 * listener. The suspend methods instead execute a request directly and hand back a bitmap, a
 * written file or a success flag. On failure, both loadImage overloads and getFileByUrl drop the
 * string source's disk and memory entries through deleteGlideCacheByPath. Bitmaps reach disk only
 * through writeFile, and the object keeps no state of its own, since every cache lives in the
 * Context's loader.
 */
package com.hihonor.themes.imageloader.coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import coil.disk.DiskCache
import coil.imageLoader
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import com.hihonor.themes.imageloader.ImageLoadOptions
import com.hihonor.themes.imageloader.onImageLoadListener

import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.LogUtil

object CoilLoaderUtil {
    private const val TAG = "ImageLoaderUtil"
    private const val NUM_ZERO = 0
    private const val NUM_ONE = 1
    private const val NUM_TWO = 2

    /**
     * 加载图片
     * @param options 配置参数
     */
    @JvmStatic
    fun loadImage(options: ImageLoadOptions): Disposable? {
        // A missing ImageView or load source returns null before anything is built. An
        // IllegalArgumentException or any other Exception thrown while building or enqueuing is
        // logged and also yields null.
        return try {
            val imageView: ImageView = options.imageView ?: return null
            if (options.load == null) return null

            //placeholderId
            var placeholderId = options.holderResId
            //errorId
            var errorId = options.errorResId
            val list = options.list
            // The list's first two entries replace both resource ids only when it holds more than
            // two items. A two-item list such as [a, b] leaves holderResId and errorResId in
            // effect.
            if (list != null && list.size > NUM_TWO) {
                placeholderId = list[NUM_ZERO]
                errorId = list[NUM_ONE]
            }

            val request: ImageRequest.Builder = ImageRequest.Builder(imageView.context)
                .placeholder(placeholderId)
                .error(errorId)

            val skipMemoryCache = options.skipMemoryCache
            //硬解
            val allowHardwareConfig = options.allowHardwareConfig
            // The hardware flag is applied only when set, so null keeps the loader's default.
            if (null != allowHardwareConfig) {
                request.allowHardware(allowHardwareConfig)
            }

            if (skipMemoryCache) {
                // DISABLED stops this request from both reading and writing the memory cache; the
                // disk cache policy is untouched.
                request.memoryCachePolicy(CachePolicy.DISABLED)
            }

            val res = options.load
            //设定大小
            if (options.width != NUM_ZERO && options.height != NUM_ZERO) {
                // A fixed size is set only when both sides are non-zero. A width of 300 with a
                // height of 0 leaves Coil to size the image from the target view.
                request.size(options.width, options.height)
            }

            //设定适应方式
            if (options.isFit) {
                request.scale(Scale.FIT)
            }

            //圆形
            if (options.isCircle) {
                // Each transformations call replaces the builder's list. When corderRadius is also
                // set, the rounded-corner call below replaces this circle crop.
                request.transformations(CircleCropTransformation())
            }

            //圆角
            val corderRadius = options.corderRadius
            if (null != corderRadius) {
                request.transformations(
                    RoundedCornersTransformation(
                        topLeft = corderRadius.left,
                        topRight = corderRadius.top,
                        bottomLeft = corderRadius.bottom,
                        bottomRight = corderRadius.right
                    )
                )
            }

            //设定占位drawable
            options.holderDrawable?.let {
                // This runs after placeholder(placeholderId), so a supplied drawable wins over the
                // resource id. The error drawable below overrides errorId in the same way.
                request.placeholder(it)
            }

            //设定错误drawable
            options.errorDrawable?.let {
                request.error(it)
            }

            // context.imageLoader is Coil's shared loader, so the clear and delete methods in this
            // object act on the same caches this request uses.
            val loader = imageView.context.imageLoader

            request.data(res).target(imageView).listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    super.onError(request, result)
                    LogUtil.error(TAG, "loadImage onError ${result.throwable.message} res:$res")
                    // Only String sources get their cache entries dropped, keyed by that same
                    // string, so the next request for it does not reuse entries stored under it.
                    if (request.data is String) {
                        deleteGlideCacheByPath(request.context, request.data as String)
                    }
                    if (null != options.listener) {
                        options.listener?.onError(result.throwable.message)
                    }
                }

                // A cancel reaches the listener through onError with a fixed message, so the
                // message is the only way to tell it from a real failure.
                override fun onCancel(request: ImageRequest) {
                    super.onCancel(request)
                    LogUtil.error(TAG, "loadImage cancel")
                    if (null != options.listener) {
                        options.listener?.onError("loadImage cancel")
                    }
                }

                override fun onStart(request: ImageRequest) {
                    super.onStart(request)
                    if (null != options.listener) {
                        options.listener?.onStart()
                    }
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    super.onSuccess(request, result)

                    LogUtil.debug(
                        TAG,
                        "bindLocalTheme onSuccess getMemoryCacheKey${result.memoryCacheKey} getDiskCacheKey ${result.diskCacheKey} getDrawable ${result.drawable}"
                    )
                    if (null != options.listener) {
                        options.listener?.onSuccess(request, result)
                    }
                }
            })
            // enqueue returns at once with a Disposable. Disposing it cancels the request, which
            // runs onCancel above.
            loader.enqueue(request.build())
        } catch (ie: IllegalArgumentException) {
            LogUtil.error(TAG, "setImageView IllegalArgumentException")
            null
        } catch (e: Exception) {
            LogUtil.error(TAG, "setImageView Exception")
            null
        }
    }

    /**
     * 加载图片到本地
     * @param context
     * @param url 图片链接
     * @param file 本地图片路径
     */
    suspend fun loadImage(context: Context, url: String, file: File): Boolean {
        try {
            val request: ImageRequest.Builder = ImageRequest.Builder(context)
                .data(url)
            val loader = context.imageLoader
            // execute suspends until the request finishes and returns either a SuccessResult or an
            // ErrorResult, with no target involved.
            when (val result = loader.execute(request.build())) {
                is SuccessResult -> {
                    val bitmap = result.drawable.toBitmap()
                    // The decoded drawable is flattened to a bitmap and written as JPEG. The
                    // result is writeFile's compression flag.
                    return writeFile(bitmap, file)
                }
                is ErrorResult -> {
                    // The url's cache entries are removed before reporting false, as in the
                    // listener path.
                    deleteGlideCacheByPath(context, url)
                    LogUtil.error(TAG, "loadImage", result.throwable)
                    return false
                }
                else -> return false
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "loadImage", e)
            return false
        }
    }

    /**
     * 清除硬盘缓存
     * @param context
     */
    @JvmStatic
    fun clearDiskCache(context: Context?) {
        // A null context or a loader without a disk cache makes this a no-op.
        context?.imageLoader?.diskCache?.clear()
    }

    /**
     * 清除内存缓存
     * @param context
     */
    @JvmStatic
    fun clearMemoryCache(context: Context?) {
        context?.imageLoader?.memoryCache?.clear()
    }

    /**
     * 清除指定图片缓存
     * @param context
     * @param path 图片链接
     */
    @JvmStatic
    fun deleteGlideCacheByPath(context: Context?, path: String?) {
        if (path != null) {
            // The key carries an empty extras map. It therefore matches only a memory entry stored
            // under the bare path, and entries keyed with extras stay in place.
            val memoryKey = MemoryCache.Key(path, LinkedHashMap())
            // The disk entry is looked up by the raw path string, the same key getFileByUrl reads
            // through openSnapshot.
            context?.imageLoader?.diskCache?.remove(path)
            context?.imageLoader?.memoryCache?.remove(memoryKey)
        }
    }

    /**
     * 根据地址获取对应的bitmap
     * @param context
     * @param url url地址
     * @param width 自定义
     * @param height 默认0
     */
    @JvmStatic
    suspend fun getBitmapByUrl(
        context: Context?,
        url: String?,
        width: Int = NUM_ZERO,
        height: Int = NUM_ZERO,
        placeholderResId: Int = NUM_ZERO,
        errorResId: Int = NUM_ZERO,
        callBack: (Bitmap?) -> Unit
    ) {
        // With a null context the callback is never invoked, so callers get no result at all.
        if (null == context) {
            return
        }

        // A null or empty url never reaches the loader. It gets the error resource as a bitmap
        // when errorResId is non-zero, or null otherwise.
        if (TextUtils.isEmpty(url)) {
            LogUtil.error(TAG, "urlString isEmpty")
            if (errorResId != NUM_ZERO) {
                callBack.invoke(
                    ContextCompat.getDrawable(context, errorResId)?.toBitmap()
                )
            } else {
                callBack.invoke(null)
            }
            return
        }

        try {
            val request: ImageRequest.Builder = ImageRequest.Builder(context)
            if (placeholderResId != NUM_ZERO) {
                request.placeholder(placeholderResId)
            }
            if (errorResId != NUM_ZERO) {
                request.error(errorResId)
            }
            request.data(url)
            if (width != NUM_ZERO || height != NUM_ZERO) {
                // Unlike loadImage, one non-zero side is enough here. Width 200 with height 0
                // gives Size(Dimension(200), Undefined) through dimensionOf.
                request.size(Size(dimensionOf(width), dimensionOf(height)))
            }

            val loader = context.imageLoader
            when (val result = loader.execute(request.build())) {
                is SuccessResult -> {
                    callBack.invoke(
                        result.drawable.toBitmap()
                    )
                }
                is ErrorResult -> {
                    // The callback gets null here even when errorResId was set; the result's error
                    // drawable is not converted.
                    callBack.invoke(null)
                }
                else -> callBack.invoke(null)
            }
        } catch (e: Exception) {
            // Exceptions from building, executing or converting also report null through the
            // callback.
            callBack.invoke(null)
            LogUtil.error(TAG, "getBitmapByUrl Exception")
        }
    }

    /**
     * 根据地址获取缓存文件，缓存中没有时将图片写入缓存目录
     * @param context
     * @param url url地址
     */
    @JvmStatic
    suspend fun getFileByUrl(
        context: Context?, url: String?,
        width: Int = NUM_ZERO,
        height: Int = NUM_ZERO
    ):File?{
        if (null == context) {
            LogUtil.error(TAG, "context isEmpty")
            return null
        }

        // Only null is rejected; an empty url string still goes to the loader.
        if (null == url) {
            LogUtil.error(TAG, "urlString isEmpty")
            return null
        }

        try {
            val request: ImageRequest.Builder = ImageRequest.Builder(context)
            request.data(url)
            if (width != NUM_ZERO || height != NUM_ZERO) {
                request.size(Size(dimensionOf(width), dimensionOf(height)))
            }

            val drawable: Drawable?
            val loader = context.imageLoader
            when (val result = loader.execute(request.build())) {
                is SuccessResult -> {
                    drawable = result.drawable
                }

                is ErrorResult -> {
                    LogUtil.error(TAG, "getFileByUrl ExecutionException = ${LogUtil.printException(result.throwable)}")
                    deleteGlideCacheByPath(context, url)
                    return null
                }

                else -> return null
            }
            val diskCache = context.imageLoader.diskCache
            val snapshot: DiskCache.Snapshot?
            snapshot = diskCache?.openSnapshot(url)
            var cachedFile = snapshot?.data?.toFile()
            // The snapshot is closed before the file is returned, so the caller gets a plain File
            // path and no open cache handle.
            snapshot?.close()
            if (null != cachedFile && cachedFile.exists()) {
                return cachedFile
            } else {
                // The file name is the url's last path segment, so a url ending in a/b/c.png gives
                // c.png inside the disk cache directory.
                val targetFileName = File(url).name
                cachedFile = File(diskCache?.directory?.toFile(), targetFileName)
                val bitmap = drawable.toBitmap()
                // The bitmap is written as JPEG under that name, and the file is returned without
                // checking writeFile's flag.
                writeFile(bitmap,cachedFile)
                return cachedFile
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "getFileByUrl ExecutionException = ${LogUtil.printException(e)}")
            return null
        }
    }

    /**
     * 在IO线程将bitmap以JPEG格式写入文件
     */
    private suspend fun writeFile(bitmap: Bitmap, targetFile: File): Boolean {
        // Writing runs on the IO dispatcher. The output is always JPEG at quality 100, whatever
        // the file's extension. A failed compression deletes the file and gives false, and a
        // failed write throws to the caller's catch.
        return withContext(Dispatchers.IO){
            // use closes the stream even when compress or flush throws.
            val compressed = FileOutputStream(targetFile).use { outputStream ->
                val result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                result
            }
            if (!compressed) {
                targetFile.delete()
            }
            compressed
        }
    }

    /**
     * Zero maps to Dimension.Undefined so that side follows the image. For example, 0 gives
     * Undefined and 120 gives Dimension(120).
     */
    private fun dimensionOf(px: Int): Dimension =
        if (px != NUM_ZERO) Dimension(px) else Dimension.Undefined
}
