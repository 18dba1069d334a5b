package com.hihonor.hm.h5.container.preload

import android.webkit.WebResourceResponse
import com.hihonor.hm.h5.container.H5Container
import com.hihonor.hm.h5.container.utils.ThemeUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URI
import unnamed.H5LogFacade
import unnamed.ImageUtil

/**
 * 资源拦截类
 */
object ResourceInterceptHelper {

    private const val TAG = "ResourceInterceptHelper"

    /**
     * 支持预下载的资源类型(本地已缓存)
     */
    private fun getFilteredResourceTypes(): Array<ResourceType> {
        // These are the types left out of preDownloadResourceTypes, not the ones kept in it; TTF
        // joins them only when the container is not following the system font.
        val preDownloadResourceTypes = arrayOf(
            ResourceType.HTML,
            ResourceType.CSS,
            ResourceType.WOFF,
            ResourceType.WOFF2,
            ResourceType.OTF
        )
        return if (!H5Container.getInstance().isFollowSystemFont()) {
            preDownloadResourceTypes + ResourceType.TTF
        } else {
            preDownloadResourceTypes
        }
    }

    /**
     * Computed once, when the object is initialised, so a later change to isFollowSystemFont
     * leaves this default as it was. When the system font is followed, it holds every type except
     * HTML, CSS, WOFF, WOFF2 and OTF; otherwise TTF is removed as well.
     */
    private var preDownloadResourceTypes: Array<ResourceType> =
        ResourceType.values().excludeResourceTypes(
            getFilteredResourceTypes()
        )

    /**
     * h5中的资源拦截类型，支持的资源类型（无需预下载）
     */
    private var preloadResourceTypes: Array<ResourceType> =
        ResourceType.values().excludeResourceTypes(arrayOf(ResourceType.MP4))

    @JvmStatic
    fun getPreDownloadResourceTypes(): Array<ResourceType> {
        return preDownloadResourceTypes
    }

    @JvmStatic
    fun getPreloadResourceTypes(): Array<ResourceType> {
        return preloadResourceTypes
    }

    /**
     * 设置预下载的资源类型
     * @param preloadResourceTypes Array<ResourceType>
     */
    @JvmStatic
    fun setPreDownLoadResourceTypes(preloadResourceTypes: Array<ResourceType>) {
        // interceptResource reads the new array on the next request; an empty array makes every
        // lookup return null.
        this.preDownloadResourceTypes = preloadResourceTypes
    }

    /**
     * 设置本地加载的的资源类型
     * @param preloadResourceTypes Array<ResourceType>
     */
    @JvmStatic
    fun setPreloadResourceTypes(preloadResourceTypes: Array<ResourceType>) {
        // Only isResourceUrl reads this array; an empty array makes it return false for every URL.
        this.preloadResourceTypes = preloadResourceTypes
    }

    /**
     * 获取本地文件的 WebResourceResponse 对象
     *
     * @param localResFile 本地文件对象
     * @param resourceType 资源类型
     * @return 包含文件数据的 WebResourceResponse 对象
     */
    @JvmStatic
    fun getLocalWebResourceResponse(
        localResFile: File,
        resourceType: ResourceType
    ): WebResourceResponse? {
        if (!localResFile.exists()) return null
        try {
            // The whole file is read into memory and the stream is closed by use before the
            // response is built. The charset is fixed to UTF-8 for every type, fonts included.
            FileInputStream(localResFile).use { fis ->
                return WebResourceResponse(
                    resourceType.mimeType,
                    "UTF-8",  // 根据需要更改编码
                    ByteArrayInputStream(fis.readBytes())
                )
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    @Deprecated("Use 'getPreDownloadResourceTypes()' instead.")
    fun getResourceTypes(): Array<ResourceType> {
        return preDownloadResourceTypes
    }

    @Deprecated("Use 'setPreDownLoadResourceTypes()' instead.")
    @JvmStatic
    fun setResourceTypes(resourceTypes: Array<ResourceType>) {
        // Writes the same field as setPreDownLoadResourceTypes.
        this.preDownloadResourceTypes = resourceTypes
    }

    /**
     * 拦截本地图片资源请求
     * 处理 localimage:// 协议的图片请求
     *
     * @param url 本地图片URL
     * @return WebResourceResponse对象，如果处理失败则返回null
     */
    @JvmStatic
    private fun interceptLocalImageRequest(url: String): WebResourceResponse? {
        // Returning null for other schemes lets interceptRequestByLocalResource go on to suffix
        // matching.
        if (!url.startsWith("localimage://")) {
            return null
        }

        H5LogFacade.debug(TAG, "Intercept local image request: $url")

        val filePath = ImageUtil.extractFilePathFromUrl(url)
        if (filePath == null) {
            H5LogFacade.error(TAG, "Invalid local image URL format: $url")
            return null
        }

        // 验证文件
        if (!ImageUtil.isImageFileValid(filePath)) {
            H5LogFacade.error(TAG, "Local image file not valid: $filePath")
            return null
        }

        // 获取MIME类型
        val mimeType = ImageUtil.getImageMimeType(filePath)
        if (mimeType == null) {
            H5LogFacade.error(TAG, "Unsupported image format: $filePath")
            return null
        }

        // Any exception skips the remaining steps and ends in null, as does a null stream from
        // both loaders.
        try {
            // 优先尝试加载缩略图
            val inputStream = ImageUtil.loadThumbnail(filePath, 200)
            if (inputStream != null) {
                H5LogFacade.debug(TAG, "Successfully loaded thumbnail for: $filePath")
                return WebResourceResponse(mimeType, "UTF-8", inputStream)
            }

            // 缩略图加载失败，降级到原图
            H5LogFacade.error(TAG, "Failed to load thumbnail for: $filePath")
            val originalStream = ImageUtil.loadOriginalImage(filePath)
            if (originalStream != null) {
                H5LogFacade.debug(TAG, "Fallback to original image for: $filePath")
                return WebResourceResponse(mimeType, "UTF-8", originalStream)
            }
        } catch (e: Exception) {
            H5LogFacade.error(TAG, "Error processing local image request: ${e.message}")
        }

        return null
    }

    @JvmStatic
    fun interceptRequestByLocalResource(url: String): WebResourceResponse? {
        // 首先尝试拦截本地图片请求
        val localImageResponse = interceptLocalImageRequest(url)
        if (localImageResponse != null) {
            return localImageResponse
        }

        val resourceType = interceptResource(url) ?: return null
        // While the system font is followed, TTF stays in the default preDownloadResourceTypes, so
        // interceptResource can return it here. If the font file is absent, the request falls
        // through to the cached-file lookup.
        if (resourceType == ResourceType.TTF &&
            H5Container.getInstance().isFollowSystemFont()
        ) {
            val localSystemFont = File(ThemeUtil.fontPath)
            if (localSystemFont.exists() && localSystemFont.isFile) {
                return getLocalWebResourceResponse(localSystemFont, resourceType)
            } else {
                H5LogFacade.debug(
                    TAG,
                    "Local font file not found at: ${localSystemFont.absolutePath}"
                )
            }
        }
        val localResourceFile = PreDownloadManager.getInstance().getLocalResourceFile(url)
        if (localResourceFile == null) {
            if (url.startsWith("file://")) {
                return getLocalWebResourceResponse(
                    File(url.replace("file://", "")),
                    resourceType
                )
            }
            return null
        }
        H5LogFacade.debug(
            TAG, """
            local resource path:${localResourceFile.absolutePath}
            ${localResourceFile.length()}
            """.trimIndent()
        )
        return getLocalWebResourceResponse(localResourceFile, resourceType)
    }

    /**
     * 获取拦截的资源类型
     * @param url Strings
     * @return ResourceType?
     */
    @JvmStatic
    fun interceptResource(url: String): ResourceType? {
        val parseUrl = parseUrl(url) ?: return null
        return preDownloadResourceTypes.find {
            parseUrl.endsWith(".${it.suffix}", ignoreCase = true)
        } ?: preDownloadResourceTypes.find {
            parseUrl.contains(".${it.suffix}", ignoreCase = true)
        }
    }

    /**
     * 是否是资源链接
     * @param url String  网络链接
     * @return Boolean  true: 资源链接
     */
    @JvmStatic
    fun isResourceUrl(url: String): Boolean {
        // A single pass suffices, because only the presence of a match matters here, not which
        // type matched.
        val parseUrl = parseUrl(url) ?: return false
        return preloadResourceTypes.find {
            parseUrl.endsWith(".${it.suffix}", ignoreCase = true) ||
                parseUrl.contains(".${it.suffix}", ignoreCase = true)
        } != null
    }

    /**
     * 解析URL，所有资源相关的是否的需要用此方法解析后的读
     * @param url Strings
     * @return String?
     */
    private fun parseUrl(url: String): String? {
        return try {
            URI(url).path
        } catch (e: Exception) {
            H5LogFacade.error(TAG, "parse url failed:$url")
            null
        }
    }
}
