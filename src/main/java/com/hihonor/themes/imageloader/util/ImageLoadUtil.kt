package com.hihonor.themes.imageloader.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.ImageLoader
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.hihonor.themes.imageloader.coil.CoilLoaderUtil
import com.hihonor.themes.imageloader.download.DownLoadBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.io.FileOutputStream
import unnamed.LogUtil

object ImageLoadUtil {

    const val TAG = "ImageLoadUtil"

    /**
     * To init Coil
     * @param context: Context
     */
    fun initImageLoadUtil(context: Context) {
        val imageLoader = ImageLoader.Builder(context)
            .components {
                // This decodes animated images, and the next factory decodes video frames.
                add(ImageDecoderDecoder.Factory())
                add(VideoFrameDecoder.Factory())
            }
            .memoryCachePolicy(CachePolicy.ENABLED).memoryCache {
                MemoryCache.Builder(context)
                    .maxSizeBytes(ImageLoadCache.getMemCacheSize(0.15f))
                    .strongReferencesEnabled(true)
                    .build()
            }
            .diskCachePolicy(CachePolicy.ENABLED).diskCache {
                // 500_000_000 bytes is decimal megabytes, about 477 MiB.
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_manager_disk_cache"))
                    // 500M
                    .maxSizeBytes(500_000_000L)
                    .build()
            }
            .build()
        // This loader must be set before any call to Coil.imageLoader, such as the one in
        // downloadOnce, or those calls will not use this configuration.
        Coil.setImageLoader(imageLoader)
    }

    /**
     * To clear memory cache.
     */
    @JvmStatic
    fun clearMemoryCache(context: Context?) {

        CoilLoaderUtil.clearMemoryCache(context)
    }

    /**
     * To clear disk cache.
     */
    @JvmStatic
    fun clearDiskCache(context: Context?) {

        CoilLoaderUtil.clearDiskCache(context)
    }

    /**
     *  To get [File] from cache by url.
     *  It will return null when not cache.
     *  @param context
     *  @param url: the key of file from cache.
     *  @return [File]
     */
    @JvmStatic
    fun getFileByUrlRunBlock(context: Context?, url: String?): File? = runBlocking {
        // This blocks the calling thread until the lookup finishes.
        getFileByUrl(context, url)
    }

    /**
     * To get [File] from url.
     * @param context
     * @param url: the key of file from cache.
     * @return [File]
     */
    @JvmStatic
    suspend fun getFileByUrl(
        context: Context?,
        url: String?,
        width: Int = 0,
        height: Int = 0
    ): File? {
        return CoilLoaderUtil.getFileByUrl(context, url, width, height)
    }

    /**
     * To load a [Bitmap] from [url] at its original size and pass it to [callBack].
     */
    @JvmStatic
    suspend fun getBitmapByUrl(
        context: Context?, url: String?,
        placeholderResId: Int = 0,
        errorResId: Int = 0,
        callBack: ((Bitmap?) -> Unit)
    ) {
        CoilLoaderUtil.getBitmapByUrl(
            context, url, 0, 0, placeholderResId,
            errorResId, callBack
        )
    }


    /**
     * To call CoilLoaderUtil to delete cache by [path].
     */
    @JvmStatic
    fun deleteGlideCacheByPath(context: Context?, path: String?) {
        CoilLoaderUtil.deleteGlideCacheByPath(context, path)
    }

    /**
     * To download image from [url] to  [path]/[fileName]
     * @param context
     * @param url
     * @param path: the path to save the file
     * @param fileName: the file name
     * @param callBack: callback the result of download
     */
    @JvmStatic
    fun downLoadImage(
        context: Context,
        url: String,
        path: String,
        fileName: String,
        nocache: Boolean = true,
        callBack: (DownLoadBean) -> Unit
    ) {
        // The callback runs on an IO thread, not on the caller's thread.
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val saveDir = File(path)
                val saveFile = File(saveDir, fileName)

                if (!saveDir.exists()) {
                    saveDir.mkdirs()
                }

                val orgFile = CoilLoaderUtil.getFileByUrl(context, url)

                if (orgFile != null && orgFile.exists()) {
                    if (saveFile.exists()) {
                        saveFile.delete()
                    }
                    // The cached source is copied, not moved, so the cache entry stays in place.
                    // Overwrite is true, so the earlier delete is not needed for the copy to
                    // succeed.
                    val isExist = orgFile.copyTo(saveFile, true).exists()
                    if (isExist) {
                        // Status 0 means success and 1 means failure. The file is null when the
                        // source could not be obtained or an exception was thrown.
                        callBack(
                            DownLoadBean(
                                url,
                                saveFile,
                                0
                            )
                        )
                    } else {
                        LogUtil.error("ImageLoaderUtil", "downLoadImage copy fail")
                        callBack(
                            DownLoadBean(
                                url,
                                saveFile,
                                1
                            )
                        )
                    }

                } else {
                    LogUtil.error("ImageLoaderUtil", "downLoadImage download fail")
                    callBack(DownLoadBean(url, null, 1))
                }
            } catch (e: Exception) {
                LogUtil.error("ImageLoaderUtil", "downLoadImage " + LogUtil.printException(e))
                callBack(DownLoadBean(url, null, 1))
            }
        }
        job.invokeOnCompletion {
            job.cancel()
        }
    }


    /**
     * To store the image file from url to file.
     * @param context
     * @param url
     * @param file: used to save the image.
     * @param timeOutLimit: if the estimated time is not empty,it will return false when
     * the download is not complete.
     */
    suspend fun saveImageFileSyn(
        context: Context?,
        url: String?,
        file: File?,
        timeOutLimit: Long? = null
    ): Boolean {
        if (context == null || url == null || url.isEmpty() || file == null) {
            return false
        } else {
            // An existing non-empty file counts as success without any download, even if it holds
            // older content.
            if (file.exists() && file.length() > 0) {
                return true
            }
            // Without a limit, up to 3 attempts are made, and each one rewrites the file.
            if (timeOutLimit == null) {
                return runDownloadWithRetry(url, context, file)
            }
            // With a time limit there is exactly one attempt. When the limit expires, null becomes
            // false.
            return withTimeoutOrNull(timeOutLimit) {
                downloadOnce(context, url, file)
            } ?: false
        }
    }

    /* download picture*/
    suspend fun downloadImage(context: Context, url: String, destFile: File): Boolean? {
        // A destination without a parent directory returns false before anything is touched.
        val parentFile = destFile.parentFile ?: return false
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        if (destFile.exists()) {
            destFile.delete()
        }
        return CoilLoaderUtil.loadImage(context, url, destFile)
    }

    suspend fun downloadImageByUrl(context: Context, url: String, destFile: File): Boolean {
        val parentFile = destFile.parentFile ?: return false
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        if (destFile.exists()) {
            destFile.delete()
        }
        val orgFile = CoilLoaderUtil.getFileByUrl(context, url)
        var isExist: Boolean
        try {
            // A null cached file gives false.
            val result = orgFile?.copyTo(destFile, true)
            isExist = result?.exists() ?: false
        } catch (e: Exception) {
            LogUtil.info("downloadImageByUrl", "copyTo failed")
            // If the copy throws, any partial destination file is removed and the result is false.
            destFile.delete()
            isExist = false
        }
        return isExist
    }

    /* auxiliary */
    private suspend fun downloadOnce(
        context: Context,
        url: String,
        file: File
    ) = withContext(Dispatchers.IO) {
        ensureActive()
        try {
            // A software bitmap is requested so that its pixels can be written out by compress
            // below.
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .build()
            val result = Coil.imageLoader(context).execute(request)
            // This check skips writing the file once the surrounding timeout or the caller has
            // cancelled during the load.
            ensureActive()
            if (result is SuccessResult) {
                // A BitmapDrawable is saved directly; any other drawable type is drawn into a
                // new bitmap first, as CoilLoaderUtil does.
                val bitmap = result.drawable.toBitmap()
                // The output is always JPEG at quality 100, whatever the source format was, so any
                // transparency is lost.
                val compressed = FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
                if (!compressed) {
                    file.delete()
                }
                LogUtil.error(
                    TAG,
                    "saveImageFileSyn success url = $url exist = ${file.exists()}"
                )
                compressed && file.exists()
            } else {
                LogUtil.error(TAG, "saveImageFileSyn fail url = $url")
                false
            }
        } catch (e: Throwable) {
            // Catching Throwable also catches CancellationException, so a cancelled attempt
            // returns false instead of rethrowing.
            LogUtil.error(TAG, "saveImageFileSyn CauseException : ${LogUtil.printException(e)}")
            false
        }
    }

    /**
     * This returns true on the first successful attempt and false only after all 3 attempts fail.
     */
    private suspend fun runDownloadWithRetry(
        url: String,
        context: Context,
        file: File
    ): Boolean {
        /* Retry a few times to see if it can be downloaded successfully */
        repeat(3) { index ->
            val result = downloadOnce(context, url, file)
            if (result) return true
            LogUtil.error(TAG, "Retry attempt ${index + 1} failed for url = $url")
        }
        return false
    }
}
