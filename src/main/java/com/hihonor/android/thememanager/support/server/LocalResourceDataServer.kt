/*
 * Answers a caller's request for a page of locally held theme, icon or wallpaper resources,
 * returned as a JSON array. doCall checks the caller's signature first. requestThemeData then
 * reads the request Bundle and sends wallpapers to getWallpaperResponseData and every other type
 * to getThemeResponseData. Those filter the available items, cut one page starting at the cursor
 * and pass it to a build method. The build method resolves preview and icon files under each
 * package's cache folder, passes each path through FileUtil2.grantReadPermission for the calling
 * package, and serializes LocalResResponse objects. Every element carries the next cursor, and -1
 * means there is no further page.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.utils.GsonUtils
import java.io.File
import kotlin.math.min
import unnamed.CommonHelper
import unnamed.CommonUtils2
import unnamed.LogUtil2
import unnamed.MobileInfo

/**
 * 获取本地资源数据服务
 * */
class LocalResourceDataServer(
    context: Context,
    caller: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    listener: ServerLifecycleListener<in String>
) : AbstractCallServer<String>(context, caller, params, coroutineProvider, listener) {
    /**
     * A failed signature check returns the error code alone, with no data; only a caller that
     * passes the check reaches the query.
     */
    override fun doCall(): CallResult<String> {
        val code = checkSign(context.applicationContext as Application)
        if (code.isError()) {
            return CallResult(code)
        }
        return requestThemeData()
    }

    override fun doCancel() {
    }

    override fun name(): String = "LocalResourceServer"

    /**
     * The query runs synchronously inside doCall, and 5000 is the default timeout handed to the
     * base class.
     */
    override fun isAsync(): Boolean = false

    override fun defaultTimeout(): Long = 5000L

    private fun requestThemeData(): CallResult<String> {
        // resource_type picks the branch (THEME 0, ICON 1, WALLPAPER 2); page_size falls back to
        // DEFAULT_SIZE and cursor falls back to 0 when they are absent.
        val resType = bundle.getInt("resource_type")
        val size = bundle.getInt("page_size", DEFAULT_SIZE)
        val cursor = bundle.getInt("cursor", 0)
        val needVip = bundle.getBoolean("need_vip", false)
        LogUtil2.info(TAG, "needVip:${needVip} size${size}" + " resType${resType}")
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        // DATA_PATH begins with a separator because absolutePath has none at its end; the result
        // is the root under which each package has its own folder.
        val target = File(downloadDir + DATA_PATH)

        // -1 is the cursor handed out after the last page, so a client that passes it back gets an
        // empty JSON array rather than a repeat.
        if (cursor == -1) {
            return CallResult(successCode(), GsonUtils.toJson(emptyList<LocalResResponse>()))
        }

        // Any type other than WALLPAPER goes to the theme branch, where an unknown type yields an
        // empty list and so an empty array.
        return when (resType) {
            WALLPAPER -> getWallpaperResponseData(cursor, target, needVip, size)
            else -> getThemeResponseData(resType, cursor, target, needVip, size)
        }
    }

    private fun getThemeResponseData(
        resType: Int, cursor: Int, target: File, needVip: Boolean, size: Int
    ): CallResult<String> {
        LogUtil2.info(TAG, " getThemeResponseData start")
        val themeList = when (resType) {
            THEME -> ThemeInfo.getLocalThemeFromCube()
            ICON -> ThemeInfo.getLocalInstallIconInfo(target.absolutePath)
            else -> emptyList<ThemeInfo>()
        }
        val chargeList = ArrayList<ThemeInfo>()
        for (res in themeList) {
            var avlid = false
            // An item is listed only if it is not a trial download, has a positive serviceId, is
            // not marked localExists and passes checkAvailableResource for the needVip flag.
            if (!res.isTrialDownload && res.serviceId > 0 && !res.localExists &&
                ItemInfo.checkAvailableResource(res.resTypeToUser, needVip)
            ) {
                if (resType == ICON) {
                    // Icons also need getIconShow to differ from the string "false"; a null value
                    // counts as shown.
                    avlid = "false" != res.getIconShow()
                } else {
                    avlid = true
                }
            }
            if (avlid) {
                chargeList.add(res)
            }
        }
        val listSize = chargeList.size
        // A cursor past the last index returns an empty array; for example, 12 items with cursor
        // 12 give nothing.
        if (cursor > listSize - 1) {
            return CallResult(successCode(), GsonUtils.toJson(emptyList<LocalResResponse>()))
        }
        val current = chargeList.find { it.isCurrent }
        var newCursor = cursor + size
        // Example with 25 items and size 10: cursor 10 yields items 10 to 19 and next cursor 20;
        // cursor 20 yields items 20 to 24, and since 30 is at least 25 the next cursor becomes -1.
        var subList = chargeList.subList(cursor, min(newCursor, chargeList.size))
        // On the first page only, the current item is pinned to the front when it falls outside
        // the page, and the last entry is dropped so the page keeps its length. subList is a view
        // of chargeList, so these edits also change chargeList. If the whole list fits on one
        // page, the current item is already inside and nothing moves.
        if (current != null && !subList.contains(current) && cursor == 0) {
            subList.add(0, current)
            subList.removeLast()
        }
        newCursor = if (newCursor >= listSize) -1 else newCursor
        return buildThemeResponseData(subList, newCursor, target)
    }

    private fun buildThemeResponseData(
        themeList: List<ThemeInfo>, newCursor: Int, target: File
    ): CallResult<String> {
        LogUtil2.info(TAG, " buildThemeResponseData list.size:${themeList.size} cursor:${newCursor}")
        // package_name names the app that is given read access to each path; it is null if the
        // Bundle lacks the key.
        val callPackage = bundle.getString("package_name");
        val respons = ArrayList<LocalResResponse>()
        themeList.forEach { value ->
            val targetFile = File(target, value.packageName)
            // The four preview images prefer a language-specific copy, while the two icon paths
            // are fixed.
            val lockScreenImg = getPreviewByLanguage(targetFile, LOCK_SCREEN_IMG)
            val wallpaperImg = getPreviewByLanguage(targetFile, WALL_PAPER_IMG)
            val landLockScreenImg = getPreviewByLanguage(targetFile, LOCK_LAND_SCREEN_IMG)
            val landWallpaperImg = getPreviewByLanguage(targetFile, WALL_LAND_PAPER_IMG)
            val cameraIcon = File(targetFile, ICON_CAMERA_IMG).absolutePath
            val galleryIcon = File(targetFile, ICON_GALLERY_IMG).absolutePath
            // Every path goes through grantReadPermission, and a null result becomes an empty
            // string. The first title prefers cnTitle and the second prefers title, each falling
            // back to the other. cursor holds the same next-page value on every element.
            val responseContent = LocalResResponse(
                value.rescType, FileUtil2.grantReadPermission(lockScreenImg, callPackage, context) ?: "",
                FileUtil2.grantReadPermission(wallpaperImg, callPackage, context) ?: "",
                FileUtil2.grantReadPermission(landLockScreenImg, callPackage, context) ?: "",
                FileUtil2.grantReadPermission(landWallpaperImg, callPackage, context) ?: "",
                FileUtil2.grantReadPermission(cameraIcon, callPackage, context) ?: "",
                FileUtil2.grantReadPermission(galleryIcon, callPackage, context) ?: "",
                FileUtil2.grantReadPermission(value.coverUrl, callPackage, context) ?: "",
                value.serviceId.toString(),
                FileUtil2.grantReadPermission(targetFile.absolutePath, callPackage, context) ?: "",
                value.cnTitle ?: value.title, value.title ?: value.cnTitle, value.designer,
                cursor = newCursor
            )
            // For themes that allow user customization, each overlay image that exists under
            // sdcardOverlayPath replaces the matching field with its raw path, without
            // grantReadPermission; a missing overlay leaves the packaged preview in place.
            if (value.supportUserCustom) {
                val sdcardOverlayPath = value.sdcardOverlayPath
                // Read only by the summary log below.
                var sdcardOverlayHasFile = false
                val overlayLockScreenImg = CommonHelper.concat(sdcardOverlayPath, LOCK_SCREEN_IMG)
                LogUtil2.debug(TAG, "buildThemeResponseData overlayLockScreenImg:$overlayLockScreenImg")
                if (FileUtil2.isFileExists(overlayLockScreenImg)) {
                    responseContent.resLockScreenImg = overlayLockScreenImg
                    sdcardOverlayHasFile = true
                }
                val overlayWallpaperImg = CommonHelper.concat(sdcardOverlayPath, WALL_PAPER_IMG)
                LogUtil2.debug(TAG, "buildThemeResponseData overlayWallpaperImg:$overlayWallpaperImg")
                if (FileUtil2.isFileExists(overlayWallpaperImg)) {
                    responseContent.resWallpaperImg = overlayWallpaperImg
                    sdcardOverlayHasFile = true
                }
                val overlayLandLockScreenImg = CommonHelper.concat(sdcardOverlayPath, LOCK_LAND_SCREEN_IMG)
                LogUtil2.debug(TAG, "buildThemeResponseData overlayLandLockScreenImg:$overlayLandLockScreenImg")
                if (FileUtil2.isFileExists(overlayLandLockScreenImg)) {
                    responseContent.resLandLockScreenImg = overlayLandLockScreenImg
                    sdcardOverlayHasFile = true
                }
                val overlayLandWallpaperImg = CommonHelper.concat(sdcardOverlayPath, WALL_LAND_PAPER_IMG)
                LogUtil2.debug(TAG, "buildThemeResponseData overlayLandWallpaperImg:$overlayLandWallpaperImg")
                if (FileUtil2.isFileExists(overlayLandWallpaperImg)) {
                    responseContent.resLandWallpaperImg = overlayLandWallpaperImg
                    sdcardOverlayHasFile = true
                }
                val overlayIconCamera = CommonHelper.concat(sdcardOverlayPath, ICON_CAMERA_IMG)
                LogUtil2.debug(TAG, "buildThemeResponseData overlayIconCamera:$overlayIconCamera")
                if (FileUtil2.isFileExists(overlayIconCamera)) {
                    responseContent.resIconCamera = overlayIconCamera
                    sdcardOverlayHasFile = true
                }
                val overlayIconGallery = CommonHelper.concat(sdcardOverlayPath, ICON_GALLERY_IMG)
                LogUtil2.debug(TAG, "buildThemeResponseData overlayIconGallery:$overlayIconGallery")
                if (FileUtil2.isFileExists(overlayIconGallery)) {
                    responseContent.resIconGallery = overlayIconGallery
                    sdcardOverlayHasFile = true
                }
                LogUtil2.info(
                    TAG, "title:${value.title} designer:${value.designer} "
                            + "serviceId:${value.serviceId} sdcardOverlayHasFile:${sdcardOverlayHasFile}"
                )
            }
            LogUtil2.debug(TAG, "buildThemeResponseData resource:$responseContent")
            respons.add(responseContent)
        }
        return CallResult(successCode(), GsonUtils.toJson(respons))
    }

    private fun getPreviewByLanguage(targetFile: File, lockScreenImg: String): String {
        // Example: for LOCK_SCREEN_IMG it first tries preview/<language code>/preview_unlock_0.jpg
        // inside the package folder. The fallback preview/preview_unlock_0.jpg is returned without
        // checking that it exists.
        val languageCode = MobileInfo.getLanguageCode()
        val join = java.lang.StringBuilder(PREVIEW)
            .append(File.separator)
            .append(languageCode)
            .append(File.separator)
            .append(lockScreenImg).toString()
        val languageFile = File(targetFile, join)
        if (languageFile.exists()) {
            return languageFile.absolutePath
        } else {
            return File(targetFile,
                CommonUtils2.concatThree(PREVIEW, File.separator, lockScreenImg)).absolutePath
        }
    }

    private fun getWallpaperResponseData(
        cursor: Int, target: File, needVip: Boolean, size: Int
    ): CallResult<String> {
        LogUtil2.info(TAG, " getWallpaperResponseData start")
        val chargeList = ArrayList<WallPaperInfo>()
        // Wallpapers skip the localExists and icon checks; otherwise the filter matches the theme
        // branch.
        val wallpaperList = WallPaperInfo.filterStaticWallpaper(true)
        for (value in wallpaperList) {
            var available = false
            if (!value.isTrialDownload && value.serviceId > 0) {
                if (ItemInfo.checkAvailableResource(value.resTypeToUser, needVip)) {
                    available = true
                }
            }
            if (available) {
                chargeList.add(value)
            }
        }
        val listSize = chargeList.size
        if (cursor > listSize - 1) {
            return CallResult(successCode(), GsonUtils.toJson(emptyList<LocalResResponse>()))
        }
        // Uses the same paging and the same first-page pinning of the current item as
        // getThemeResponseData.
        val first = chargeList.find { it.isCurrent }
        var newCursor = cursor + size
        var subList = chargeList.subList(cursor, min(newCursor, chargeList.size))
        if (first != null && !subList.contains(first) && cursor == 0) {
            subList.add(0, first)
            subList.removeLast()
        }
        newCursor = if (newCursor >= listSize) -1 else newCursor
        return buildWallpaperResponseData(subList, newCursor, target)
    }

    /**
     * Mirrors buildThemeResponseData without the user overlay step, so every path comes from the
     * package folder and passes through grantReadPermission.
     */
    private fun buildWallpaperResponseData(
        list: List<WallPaperInfo>, newCursor: Int, target: File
    ): CallResult<String> {
        val callPackage = bundle.getString("package_name");
        val respons = ArrayList<LocalResResponse>()
        list.forEach {
            val targetFile = File(target, it.packageName)
            val lockScreenImg = getPreviewByLanguage(targetFile, LOCK_SCREEN_IMG)
            val wallpaperImg = getPreviewByLanguage(targetFile, WALL_PAPER_IMG)
            val landLockScreenImg = getPreviewByLanguage(targetFile, LOCK_LAND_SCREEN_IMG)
            val landWallpaperImg = getPreviewByLanguage(targetFile, WALL_LAND_PAPER_IMG)
            val cameraIcon = File(targetFile, ICON_CAMERA_IMG).absolutePath
            val galleryIcon = File(targetFile, ICON_GALLERY_IMG).absolutePath
            respons.add(
                LocalResResponse(
                    it.rescType,
                    FileUtil2.grantReadPermission(lockScreenImg, callPackage, context) ?: "",
                    FileUtil2.grantReadPermission(wallpaperImg, callPackage, context) ?: "",
                    FileUtil2.grantReadPermission(landLockScreenImg, callPackage, context) ?: "",
                    FileUtil2.grantReadPermission(landWallpaperImg, callPackage, context) ?: "",
                    FileUtil2.grantReadPermission(cameraIcon, callPackage, context) ?: "",
                    FileUtil2.grantReadPermission(galleryIcon, callPackage, context) ?: "",
                    FileUtil2.grantReadPermission(it.coverUrl, callPackage, context) ?: "",
                    it.serviceId.toString(),
                    FileUtil2.grantReadPermission(targetFile.absolutePath, callPackage, context) ?: "",
                    it.cnTitle ?: it.title,
                    it.title ?: it.cnTitle,
                    it.designer,
                    cursor = newCursor
                )
            )
        }
        return CallResult(successCode(), GsonUtils.toJson(respons))
    }

    companion object {
        /**
         * These file names are looked up under preview, first inside a language folder and then
         * directly.
         */
        private const val WALL_PAPER_IMG = "preview_widget_0.jpg"
        private const val WALL_LAND_PAPER_IMG = "preview_land_widget_0.jpg"
        private const val LOCK_SCREEN_IMG = "preview_unlock_0.jpg"
        private const val LOCK_LAND_SCREEN_IMG = "preview_land_unlock_0.jpg"
        private const val PREVIEW = "preview"
        /**
         * The icon paths already contain the preview folder and are never language-specific.
         */
        private const val ICON_CAMERA_IMG = "preview/com.hihonor.camera.png"
        private const val ICON_GALLERY_IMG = "preview/com.android.gallery3d.png"
        /**
         * Appended to the app's external downloads directory to form the root for all package
         * folders.
         */
        private const val DATA_PATH = "/Honor/Themes/.cache/"
        private const val DEFAULT_SIZE = 10
        /**
         * Values of the resource_type Bundle entry.
         */
        private const val THEME = 0
        private const val ICON = 1
        private const val WALLPAPER = 2
        const val TAG = "LocalResourceDataServer"
    }
}
