/*
 * Loads the gallery's album list from a content provider, turns it into Slot objects, and builds
 * the intents for picking a wallpaper image and handing it to the set-wallpaper screen.
 * queryImageAlbumInfo reads the provider Bundle and stores the label list, category paths,
 * selected album path and live-photo flag in fields of this object. It then parses the JSON album
 * list with Gson and maps each album to a Slot. checkImageAlbumInfo caches that Slot list for a
 * fixed period. getGalleryIntent sends whatever the last query stored, so before any query it
 * sends empty lists, a null path and false. startSetWallpaper forwards the Uri chosen in the
 * picker to the set-wallpaper action.
 */
package com.hihonor.android.thememanager.systemsetting

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.wallpaper.bean.ImageAlbumInfo

import unnamed.LogUtil2

/**
 * 本地图片加载器
 * 负责从图库 Provider 加载图片相关数据，并将其转换为 Slot 对象。
 */
object LocalImageWallpaperHelper {

    const val TAG = "SystemSettingThemeActivity_LocalImageWallpaper"

    private val gson: Gson by lazy { Gson() }

    private val albumListType = object : TypeToken<List<ImageAlbumInfo>>() {}.type

    /**
     * Label ids from the provider; replaced by each query that gets past the JSON key check, and
     * empty when the key is missing.
     */
    private var mLabelList: ArrayList<Int> = arrayListOf()

    private var mNeedShowCategoryPathList: ArrayList<String> = arrayListOf()

    /**
     * Null until a query finds the key; sent as-is by getGalleryIntent.
     */
    private var mSelectedAlbumPath: String? = null

    /**
     * Stays false when the provider Bundle lacks the key, because getBoolean defaults to false.
     */
    private var isContainLivePhoto: Boolean = false
    /**
     * Cache lifetime in milliseconds: a list cached at time 1,000 is still served at time 250,000
     * (difference 249,000 < 300,000) but re-queried at time 301,000.
     */
    private const val CACHE_EXPIRE_MS = 300_000L

    /**
     * A null value means either that no query has run yet or that the last query failed. A null
     * cache is never served, so a failed query is retried on the next check. An empty list is
     * cached and reported as false.
     */
    private var imageAlbumInfoCache: List<Slot>? = null
    private var lastCheckTime: Long = 0


    /**
     * Gallery HistoryRecordProvider 相关常量
     */
    object GalleryConstants {
        private const val GALLERY_AUTHORITY = "com.hihonor.gallery.wallpaper.history.HistoryRecordProvider"

        /**
         * Gallery HistoryRecordProvider 基础 URI
         */
        val GALLERY_WALLPAPER_BASE_URI: Uri = Uri.parse("content://$GALLERY_AUTHORITY/")

        /**
         * 调用 Provider 的方法名 - 获取 gallery 相册
         */
        const val GALLERY_METHOD_GET_ALBUMS = "get_gallery_albums"

        /**
         * 相册列表的键
         */
        const val KEY_GALLERY_ALBUMS = "gallery_albums"

        /**
         * Set Wallpaper Action
         */
        const val ACTION_SET_WALLPAPER = "com.hihonor.wallpaper.action.SET_WALLPAPER"

        /**
         * Content Action
         */
        const val ACTION_GALLERY_CONTENT = "android.intent.action.GET_CONTENT"

        /**
         * 图片类型 MIME
         */
        const val IMAGE_TYPE = "image/*"

        /**
         * 壁纸请求码
         */
        const val ALBUM_REQUEST_CODE = 0

        /**
         * Set to true by getGalleryIntent and required by isGalleryWallpaperIntent, which uses it
         * to recognise intents built here.
         */
        const val KEY_CONTENT_FOR_WALLPAPER = "fetch-content-for-wallpaper"

        /**
         * 相册名称键
         */

        const val KEY_ALBUM_NAME = "ALBUM_NAME"

        /**
         * 相册路径键
         */
        const val KEY_ALBUM_PATH = "ALBUM_PATH"

        const val KEY_HIDE_CONTROLLER = "SET_HIDE_CONTROLLER"

        const val KEY_GET_TITLE = "get-title"

        const val KEY_GET_ALBUM = "get-album"

        const val KEY_GET_ALBUM_MULTIPLE = "get-album-multiple"

        const val KEY_TYPE_BITS = "type-bits"

        const val KEY_SELECT_TYPE_NUM = "select_type_num"

        const val FROM_SELECT_TYPE_PHOTO_SINGLE = 1

        /**
         * Bit value 4; getGalleryIntent ORs it with ONLY_MEDIA_IMAGE (8) to send 12 under
         * KEY_TYPE_BITS.
         */
        const val MUST_INCLUDE_LOCAL = 1 shl 2
        const val ALBUM_TITLE_VALUE = "Select album"

        const val ONLY_MEDIA_IMAGE = 1 shl 3

        const val KEY_LABEL_LIST = "label_list"

        const val KEY_CATEGORY_PATH_LIST = "category_path_list"

        const val KEY_MEDIA_PATH = "media-path"

        const val KEY_SUPPORT_SELECTED_ALBUM = "key-support-selected-album"

        const val KEY_SELECTED_ALBUM_SHOW_LABEL_LIST = "key-selected-album-show-label-list"

        const val KEY_SELECTED_ALBUM_PATH = "key-selected-album-path"

        const val KEY_SELECTED_ALBUM_IMMEDIATEL_SHOW_LABEL_LIST = "key-selected-album-immediatel-show-label-list"

        const val KEY_ALBUM_SELECT_PAGE_CONTAIN_LIVE_PHOTO = "album_select_page_contain_live_photo"

        const val PHOTOS_ALBUM_PICKER_CLASS_NAME = "com.hihonor.gallery.wallpaper.ui.BottomAlbumPickerAlias"

        /**
         * Prefix that getGalleryIntent matches against the album path to decide whether to send
         * the first category path as the media path.
         */
        const val GALLERY_MEDIA_SELECTED_PHOTOS_ALBUM_PATH = "/gallery/album/selected"

    }

    /**
     * 将 ImageAlbumInfo 列表转换为 Slot 列表
     */
    private fun convertImageAlbumInfoToSlotList(imageAlbumInfos: List<ImageAlbumInfo>?): List<Slot> {
        // A null input yields an empty list, not null. Albums whose Slot creation fails are logged
        // and dropped, so the result can be shorter than the input.
        val slotList = mutableListOf<Slot>()

        imageAlbumInfos?.forEach { album ->
            val slot: Slot? = createNewSlotFromImageAlbumInfo(album)
            if (slot != null) {
                slotList.add(slot)
                LogUtil2.debug(TAG, "Converted album: ${album.albumName} to slot")
            } else {
                LogUtil2.error(TAG, "Failed to create slot for album: ${album.albumName}")
            }
        }

        return slotList
    }

    /**
     * 将 ImageAlbumInfo 转换为 Slot。
     * Slot 的 Title 字段显示相册名称。
     *
     * @param imageAlbumInfo 相册信息。
     * @return 包含图片相册信息的 Slot 实例，或在发生异常时返回 null。
     */
    private fun createNewSlotFromImageAlbumInfo(imageAlbumInfo: ImageAlbumInfo): Slot? {
        // TODO: 更新：1、待确认resType值； 2、PreviewInFoldOrLand暂时使用cover替代；
        val coverUri = imageAlbumInfo.albumCoverPath
        // The title comes from the album name and targetId from the album path. Both previews use
        // the cover path, and targetType and resType get the same fixed code. Any exception from
        // Slot's constructor or setters is caught, and the album becomes null.
        val slot: Slot? = try {
            Slot().apply {
                title = imageAlbumInfo.albumName
                targetType = "1013"
                targetId = imageAlbumInfo.albumPath
                resType = "1013"
                preview = coverUri
                previewInFoldOrLand = coverUri
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "Slot creation failed", e)
            null
        }
        return slot
    }


    /**
     * 检查并缓存图片相册信息的可用性
     * 如果5分钟内已经检查过，使用缓存的结果
     */
    fun checkImageAlbumInfo(app: Application): Boolean {
        // The cache is used only when it is non-null and younger than CACHE_EXPIRE_MS. The result
        // is true only if the list has at least one Slot.
        val currentTime = System.currentTimeMillis()

        // 如果已经检查过且在5分钟内，使用缓存
        if (imageAlbumInfoCache != null && (currentTime - lastCheckTime) < CACHE_EXPIRE_MS) {
            LogUtil2.debug(TAG, "checkImageAlbumInfo: use cached value, size=${imageAlbumInfoCache?.size}")
            return imageAlbumInfoCache?.isNotEmpty() ?: false
        }

        // 重新检查
        LogUtil2.debug(TAG, "checkImageAlbumInfo: cache miss or expired, requery")
        // The timestamp is updated even when the query returns null. That is harmless because a
        // null cache fails the freshness check and is queried again.
        imageAlbumInfoCache = queryImageAlbumInfo(app)
        lastCheckTime = currentTime

        return imageAlbumInfoCache?.isNotEmpty() ?: false
    }

    fun getGalleryIntent(name: String, path: String): Intent {
        // The intent carries the album name and path and the values stored by the last
        // queryImageAlbumInfo. Its explicit component means it resolves only to the album picker
        // class that isGalleryWallpaperIntent checks for.
        val intent = Intent(GalleryConstants.ACTION_GALLERY_CONTENT).apply {
            type = GalleryConstants.IMAGE_TYPE
            putExtra(GalleryConstants.KEY_HIDE_CONTROLLER, true) // 隐藏控制器

            // 重点指定相册名称和路径
            putExtra(GalleryConstants.KEY_ALBUM_NAME, name)
            putExtra(GalleryConstants.KEY_ALBUM_PATH, path)
            putExtra(GalleryConstants.KEY_SUPPORT_SELECTED_ALBUM, true)
            putIntegerArrayListExtra(GalleryConstants.KEY_SELECTED_ALBUM_SHOW_LABEL_LIST, mLabelList)
            putExtra(GalleryConstants.KEY_SELECTED_ALBUM_PATH, mSelectedAlbumPath)
            putExtra(GalleryConstants.KEY_ALBUM_SELECT_PAGE_CONTAIN_LIVE_PHOTO, isContainLivePhoto)
            // The category list is added only when non-empty. That same check guarantees that
            // get(0) below has an element.
            if (mNeedShowCategoryPathList.isNotEmpty()) {
                putStringArrayListExtra(GalleryConstants.KEY_SELECTED_ALBUM_IMMEDIATEL_SHOW_LABEL_LIST, mNeedShowCategoryPathList)
                // For example, the path "/gallery/album/selected/x" matches the prefix, so the
                // first category path also goes out as the media path.
                if (path.startsWith(GalleryConstants.GALLERY_MEDIA_SELECTED_PHOTOS_ALBUM_PATH)) {
                    putExtra(GalleryConstants.KEY_MEDIA_PATH, mNeedShowCategoryPathList.get(0))
                }
            }

            // Turns off album selection and multiple album selection, so the picker returns a
            // single image.
            putExtra(GalleryConstants.KEY_GET_ALBUM, false)
            putExtra(GalleryConstants.KEY_GET_ALBUM_MULTIPLE, false)
            putExtra(GalleryConstants.KEY_GET_TITLE, GalleryConstants.ALBUM_TITLE_VALUE)

            // 2. 高级过滤：核心过滤开关 (Intent extras)
            putExtra(
                GalleryConstants.KEY_CONTENT_FOR_WALLPAPER, true)

            // 3. 高级过滤：只显示图片
            val typeBitsValue = GalleryConstants.MUST_INCLUDE_LOCAL or GalleryConstants.ONLY_MEDIA_IMAGE
            // 4 or 8 gives 12, so both filter bits travel in one integer.
            putExtra(GalleryConstants.KEY_TYPE_BITS, typeBitsValue)

            // 4. 高级过滤：限制选择数量
            putExtra(GalleryConstants.KEY_SELECT_TYPE_NUM, GalleryConstants.FROM_SELECT_TYPE_PHOTO_SINGLE) // 1=单选

            // 使用显式组件名
            component = ComponentName(
                "com.hihonor.photos", GalleryConstants.PHOTOS_ALBUM_PICKER_CLASS_NAME)

        }

        return intent
    }

    /**
     * All three conditions must hold. An intent with no component returns false, and only the
     * class name is compared, not the package.
     */
    fun isGalleryWallpaperIntent(intent: Intent): Boolean {
        val isGetConentAction = intent.action == GalleryConstants.ACTION_GALLERY_CONTENT
        val isRequestForWallpaper = intent.getBooleanExtra(GalleryConstants.KEY_CONTENT_FOR_WALLPAPER, false)
        val isTargetPickerComponent = (intent.component
            ?.className == GalleryConstants.PHOTOS_ALBUM_PICKER_CLASS_NAME)

        return isGetConentAction && isRequestForWallpaper && isTargetPickerComponent
    }
    /**
     * 查询并转换图片相册数据
     *
     * @return 成功时返回 Slot 列表，失败时返回 null
     */
    fun queryImageAlbumInfo(app: Application): List<Slot>? {
            // Returns null for a null Bundle, a missing album JSON key, a JSON syntax error, or
            // any caught exception. It returns an empty list when the JSON array is empty or every
            // Slot creation fails.
            try {
                LogUtil2.info(TAG, "Loading gallery ImageAlbumInfo data")

                val result: Bundle? = app.contentResolver.call(
                    GalleryConstants.GALLERY_WALLPAPER_BASE_URI,
                    GalleryConstants.GALLERY_METHOD_GET_ALBUMS,
                    null,
                    null
                )

                if (result == null) {
                    LogUtil2.info(TAG, "Failed to call Gallery HistoryRecordProvider")
                    return null
                }

                // Returning here leaves the stored label, category, path and live-photo fields
                // unchanged from the previous query.
                val galleryAlbumsJson: String = result.getString(GalleryConstants.KEY_GALLERY_ALBUMS) ?: return null

                LogUtil2.debug(TAG, "JSON data: ${galleryAlbumsJson.take(50)}...")

                // These fields are written before the JSON is parsed, so a later parse failure
                // still leaves them holding this response's values.
                mLabelList = result.getIntegerArrayList(GalleryConstants.KEY_LABEL_LIST) ?: arrayListOf()
                LogUtil2.info(TAG, "startGalleryLoader, mLabelList is:${mLabelList.toString()}")

                mNeedShowCategoryPathList = result.getStringArrayList(GalleryConstants.KEY_CATEGORY_PATH_LIST) ?: arrayListOf()
                LogUtil2.info(TAG, "startGalleryLoader, mNeedShowCategoryPathList is:${mNeedShowCategoryPathList}")

                mSelectedAlbumPath = result.getString(GalleryConstants.KEY_SELECTED_ALBUM_PATH)
                LogUtil2.info(TAG, "startGalleryLoader, mSelectedAlbumPath is:${mSelectedAlbumPath ?: "null"}")

                isContainLivePhoto = result.getBoolean(GalleryConstants.KEY_ALBUM_SELECT_PAGE_CONTAIN_LIVE_PHOTO)
                LogUtil2.info(TAG, "startGalleryLoader, isContainLivePhoto is: $isContainLivePhoto")

                // albumListType carries the generic List<ImageAlbumInfo> type, which Gson cannot
                // obtain from a plain class literal.
                val albumInfos: List<ImageAlbumInfo> = try {
                    gson.fromJson<List<ImageAlbumInfo>>(galleryAlbumsJson, albumListType).also {
                        LogUtil2.debug(TAG, "Parsed ${it.size} album items")
                    }
                } catch (e: JsonSyntaxException) {
                    LogUtil2.error(TAG, "JSON parse error", e)
                    return null
                }

                val slots: List<Slot> = convertImageAlbumInfoToSlotList(albumInfos)
                LogUtil2.info(TAG, "Loaded ${slots.size} slots")
                return slots

            } catch (e: SecurityException) {
                // SecurityException covers a missing permission, and IllegalArgumentException
                // covers the provider rejecting the URI. Every caught case is logged and ends in
                // the null return below.
                LogUtil2.error(TAG, "Permission denied", e)
            } catch (e: IllegalArgumentException) {
                LogUtil2.error(TAG, "Invalid URI format", e)
            } catch (e: Exception) {
                LogUtil2.error(TAG, "Unexpected error", e)
            }
            return null
    }

    /**
     * 使用相册返回的图片 Uri 启动设置壁纸页面
     */
    fun startSetWallpaper(data: Intent?) {
        // A null result intent or a result with no data Uri is logged, and nothing is launched.
        val uri = data?.data
        if (uri == null) {
            LogUtil2.error(TAG, "onActivityResult, ALBUM_REQUEST_CODE data or data.data is null")
            return
        }

        val intent = Intent().apply {
            action = GalleryConstants.ACTION_SET_WALLPAPER
            LogUtil2.debug(TAG, "onActivityResult ALBUM_REQUEST_CODE, uri:$uri")
            setDataAndType(uri, GalleryConstants.IMAGE_TYPE)
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Launch failures, including a missing set-wallpaper activity, are only logged and never
        // rethrown to the caller.
        try {
            ThemeManagerApp.app.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "onActivityResult, ActivityNotFoundException")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "onActivityResult, Exception: ${e.message}", null)
        }
    }
}
