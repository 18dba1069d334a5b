/*
 * Builds the ordered list of preview image paths to show for one theme on the current device.
 * getPreviewPathList copies the paths from ThemeInfo and first narrows the whole copy: fold and
 * unfold variants, widget covers, dark and light variants, extra AOD pictures, and pictures for
 * unsupported features. It then drops single paths through a chain of per-path checks and takes a
 * module name from each remaining file name. Kept paths go into the shared previewPicList, which
 * is ordered by each module's position in defaultModelList through ModuleComparator. The call also
 * writes back to ThemeInfo whether the unfolded previews were chosen.
 */
package com.hihonor.android.thememanager.detail

import android.content.Context
import android.text.TextUtils
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.theme.superwallpaper.SuperWallpaperUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import kotlin.jvm.JvmStatic
import unnamed.AodSettings
import unnamed.CollectionUtils
import unnamed.LogUtil2
import unnamed.PreferenceUtils
import unnamed.ScreenUtils2
import unnamed.StringUtils

/**
 * themeInfo is a var, so each call filters whatever theme is set at that moment and also writes
 * the fold-expand flag back to it.
 */
class ThemePreviewWrapper(var themeInfo: ThemeInfo) {
    /**
     * getPreviewPathList clears and refills this list on each call and returns this same instance.
     */
    var previewPicList: MutableList<String> = ArrayList()

    /**
     * Uses the device type from DeviceBox and keeps icons previews of preset themes hidden.
     */
    fun getPreviewPathList(context: Context): List<String> {
        return getPreviewPathList(DeviceBox.getDeviceType(), context, false)
    }

    /**
     * filterLocal is passed on as showLocal, so true keeps the icons previews of a preset theme.
     */
    fun getPreviewPathList(context: Context, filterLocal: Boolean): List<String> {
        return getPreviewPathList(DeviceBox.getDeviceType(), context, filterLocal)
    }

    fun getPreviewPathList(deviceType: DeviceType, context: Context): List<String> {
        return getPreviewPathList(deviceType, context, false)
    }

    /**
     * The order of steps matters: list-wide filters run on the copy before the per-path loop,
     * because some per-path checks look at the whole filtered copy.
     */
    fun getPreviewPathList(deviceType: DeviceType, context: Context, showLocal: Boolean): List<String> {
        val hasAod: Boolean
        previewPicList.clear()
        // A new ArrayList copy, so the filters below never change ThemeInfo's own list.
        val allPreviewPathList: MutableList<String> = ArrayList(themeInfo.getPreviewPathList())
        LogUtil2.info(TAG, "getPreviewPathList allPreviewPathList:$allPreviewPathList")
        if (CollectionUtils.isEmpty(allPreviewPathList)) {
            LogUtil2.info(TAG, "getPreviewPathList allPreviewPathList isEmpty")
            // On empty input the empty copy is returned, not previewPicList, which has just been
            // cleared.
            return allPreviewPathList
        }
        // cover_unfold pictures are removed before the unfold decision, so they cannot satisfy the
        // "_unfold_" match for resource types 3, 90 and 91.
        filterUnfoldCoverPreview(allPreviewPathList)
        // On a non-foldable device neither filter removes anything, but the expand flag is still
        // recorded.
        if (isCanLoadUnFoldPreview(themeInfo.getRescType(), deviceType, allPreviewPathList, context)) {
            filterNoUnfoldPreview(allPreviewPathList)
            themeInfo.setCurrentFoldExpandsPreView(true)
        } else {
            filterUnfoldPreview(allPreviewPathList)
            themeInfo.setCurrentFoldExpandsPreView(false)
        }
        filterWidgetCoverPreview(themeInfo.getRescType(), allPreviewPathList)
        filterDarkLightModel(allPreviewPathList)
        filterExtraPreviewAod(themeInfo.getRescType(), allPreviewPathList)
        filterNoSupportPreview(allPreviewPathList)
        // Defaults apply when the keys are unset: live covers are kept, and the keyword list is
        // the single word "themename".
        val notShowThemeGif = PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true)
        val supportPreviewValues = PreferenceUtils.readString("theme_support_preview_values", "themename")
        val iterator = allPreviewPathList.iterator()
        // Reads the package archive once per call, not once per path.
        hasAod = ZipUtils.hasEntry(themeInfo.packagePath, "com.hihonor.aod")
        while (iterator.hasNext()) {
            val oneScreenPreviewPath = iterator.next()
            // Any check returning true drops the path; filterErrorMirrorEndPreview and
            // filterErrorLivePreviewWithStrong look at the filtered copy, not at previewPicList.
            if (!filterPreviewByDeviceType(oneScreenPreviewPath, deviceType) && !filterLivePreview(oneScreenPreviewPath, notShowThemeGif) && !filterVideoPreviewForAod(oneScreenPreviewPath) && !filterKeyWordPreview(oneScreenPreviewPath, themeInfo.isPresetItem, supportPreviewValues, showLocal) && !filterVideo(oneScreenPreviewPath) && !filterErrorMirrorEndPreview(oneScreenPreviewPath, allPreviewPathList) && !filterErrorLivePreviewWithStrong(oneScreenPreviewPath, allPreviewPathList)) {
                // Paths without a readable module name, such as preview_fonts_0_50.png, are
                // skipped silently.
                val moduleName = splitModuleName(oneScreenPreviewPath)
                if (moduleName != null && !TextUtils.isEmpty(moduleName)) {
                    if (filterAodPreview(moduleName, themeInfo.getRescType(), themeInfo.getAodType(), hasAod)) {
                        continue
                    } else {
                        // Both lists are created fresh for every path, so each holds at most one
                        // entry when sorted below.
                        val otherModulePathList: MutableList<String> = ArrayList()
                        val holdList: MutableList<String> = ArrayList()
                        if (defaultModelList.contains(moduleName)) {
                            previewPicList.add(oneScreenPreviewPath)
                        } else {
                            otherModulePathList.add(oneScreenPreviewPath)
                            if (!holdList.contains(moduleName)) {
                                holdList.add(moduleName)
                            }
                        }
                        // previewPicList is re-sorted after every added path; sortWith is stable,
                        // so equal ranks keep insertion order.
                        previewPicList.sortWith(ModuleComparator(defaultModelList))
                        otherModulePathList.sortWith(ModuleComparator(holdList))
                        previewPicList.addAll(otherModulePathList)
                    }
                }
            }
        }
        return previewPicList
    }

    /**
     * An "aod" module is dropped when AOD is off in settings or either shield check rejects this
     * resource type and AOD type.
     */
    private fun filterAodPreview(moduleName: String, rescType: Int, aodType: String, hasAod: Boolean): Boolean {
        return TextUtils.equals(moduleName, "aod") && (!AodSettings.settingAodEnable() || AodSettings.shieldAodPreview(rescType, aodType) || AodSettings.shieldAodPreviewForOldThemeRes(rescType, aodType, hasAod))
    }

    /**
     * Narrows the list in place to the variant that matches the current dark mode; the input order
     * of the survivors is kept.
     */
    private fun filterDarkLightModel(originPreviewPathList: MutableList<String>) {
        if (CollectionUtils.isEmpty(originPreviewPathList)) {
            return
        }
        val filterDarkAndLight = filterPreviewPathList(originPreviewPathList, PowerThemeHelper.isDarkModeOn(ThemeManagerApp.app))
        // If nothing matches, for example light mode with only "_dark" pictures, the list is left
        // unchanged rather than emptied.
        if (CollectionUtils.isEmpty(filterDarkAndLight)) {
            return
        }
        val iterator = originPreviewPathList.iterator()
        while (iterator.hasNext()) {
            // The hash-map result is used only for membership tests, so its arbitrary order does
            // not reach the list.
            if (!filterDarkAndLight.contains(iterator.next())) {
                iterator.remove()
            }
        }
    }

    /**
     * Drops the cover_0.webp live cover whenever a cover_0_detail.webp is also present.
     */
    private fun filterErrorLivePreviewWithStrong(oneScreenPreviewPath: String, originPreviewPathList: List<String>): Boolean {
        return SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, webpPre) && originPreviewPathList.stream().anyMatch { SuperWallpaperUtils.keyWordFilter(it, detailWebpPre) }
    }

    /**
     * Drops a video_image png or jpg when a cover_0.webp exists, and drops cover_0.webp when a
     * cover_0_detail.webp exists.
     */
    private fun filterErrorMirrorEndPreview(oneScreenPreviewPath: String, originPreviewPathList: List<String>): Boolean {
        return (SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, mirrorEndPrePng) || SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, mirrorEndPreJpg)) && originPreviewPathList.stream().anyMatch { SuperWallpaperUtils.keyWordFilter(it, webpPre) } || SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, webpPre) && originPreviewPathList.stream().anyMatch { SuperWallpaperUtils.keyWordFilter(it, detailWebpPre) }
    }

    /**
     * Only resource type 1 is handled; every other type keeps all its AOD pictures.
     */
    private fun filterExtraPreviewAod(rescType: Int, originPreviewPathList: MutableList<String>) {
        if (originPreviewPathList.isEmpty() || 1 != rescType) {
            return
        }
        val aodPreviewPathList: MutableList<String> = ArrayList()
        for (previewPath in originPreviewPathList) {
            if (previewPath.contains("preview/preview_aod_")) {
                aodPreviewPathList.add(previewPath)
            }
        }
        // Keep only the first AOD preview in sorted order
        if (aodPreviewPathList.size > 1) {
            // Example: preview_aod_1.png and preview_aod_0.png sort to _0 then _1; _0 is taken out
            // of the removal list, so only _1 is removed.
            aodPreviewPathList.sort()
            aodPreviewPathList.removeAt(0)
            originPreviewPathList.removeAll(aodPreviewPathList)
        }
    }

    /**
     * The result is true when the path is to be hidden.
     */
    private fun filterKeyWordPreview(oneScreenPreviewPath: String, isPresentTheme: Boolean, filterPreviewImage: String?, showLocal: Boolean): Boolean {
        // MMS previews show only when GrsHelper reported the China region when the companion
        // object was set up.
        if (SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, mms) && !isChinaRegion) {
            return true
        }
        // For preset themes only the icons rule applies, and the preference keywords are never
        // consulted.
        if (isPresentTheme) {
            return !TextUtils.isEmpty(oneScreenPreviewPath) && oneScreenPreviewPath.contains("icons") && !showLocal
        }
        // The preference holds keywords separated by "|"; for example "themename|icons" gives two
        // keywords, and a path matching either is hidden.
        val previewImgKeyWordArray = filterPreviewImage?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() }?.toMutableList()
        var filterMatch = false
        previewImgKeyWordArray?.stream()?.forEach { keyWord ->
            if (SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, keyWord)) {
                filterMatch = true
            }
        }
        return filterMatch
    }

    /**
     * A cover_0.webp live cover is hidden only when NOT_SHOW_THEME_GIF is false.
     */
    private fun filterLivePreview(oneScreenPreviewPath: String, notShowThemeGifKey: Boolean): Boolean {
        return SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, webpPre) && !notShowThemeGifKey
    }

    /**
     * Each feature keyword is tested in turn, so a path is removed if it names any feature whose
     * AgreeRepo support check is false.
     */
    private fun filterNoSupportPreview(originPreviewPathList: MutableList<String>) {
        val iterator = originPreviewPathList.iterator()
        while (iterator.hasNext()) {
            val previewPath = iterator.next()
            if (previewPath.contains("notification") && !AgreeRepo.isSupportNotification()) {
                iterator.remove()
            } else if (previewPath.contains("status") && !AgreeRepo.isSupportStatusBar()) {
                iterator.remove()
            } else if (previewPath.contains("gestures") && !AgreeRepo.isSupportGestures()) {
                iterator.remove()
            } else if (previewPath.contains("charging") && !AgreeRepo.isSupportCharging()) {
                iterator.remove()
            } else if (previewPath.contains("fingerprint") && !AgreeRepo.isSupportFingerprint()) {
                iterator.remove()
            }
        }
    }

    /**
     * Used when unfolded previews were chosen: on foldables only paths containing "_unfold"
     * survive.
     */
    private fun filterNoUnfoldPreview(originPreviewPathList: MutableList<String>) {
        if (!DeviceBox.isFoldable()) {
            return
        }
        val iterator = originPreviewPathList.iterator()
        while (iterator.hasNext()) {
            if (!iterator.next().contains("_unfold")) {
                iterator.remove()
            }
        }
    }

    private fun filterPadPhonePreview(oneScreenPreviewPath: String): Boolean {
        return ThemeHelper.isLandMode() && !ScreenUtils2.isExpandState() && !SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, previewLandFlag) || !ThemeHelper.isLandMode() && SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, previewLandFlag)
    }

    /**
     * On PadLand in the expanded state every path passes; when not expanded, non-landscape
     * previews are hidden. Other device types hide landscape previews.
     */
    private fun filterPreviewByDeviceType(oneScreenPreviewPath: String, deviceType: DeviceType): Boolean {
        return if (deviceType == DeviceType.PadLand) {
            !ScreenUtils2.isExpandState() && !SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, previewLandFlag)
        } else {
            SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, previewLandFlag)
        }
    }

    /**
     * Keys drop "_dark", so cover_0.jpg and cover_dark_0.jpg both map to cover_0.jpg.
     */
    private fun filterPreviewPathList(previewPathList: List<String>, isDarkTheme: Boolean): MutableList<String> {
        val hashMap = HashMap<String, String>()
        for (preview in previewPathList) {
            val previewName = preview.replace("_dark", "")
            if (isDarkTheme) {
                // In dark mode the dark variant wins whatever the input order: a light picture
                // seen after its dark pair is skipped, and a dark one overwrites an earlier light
                // one.
                if (!preview.contains("_dark") && hashMap.containsKey(previewName)) {
                    continue
                }
                hashMap[previewName] = preview
            } else if (!preview.contains("_dark")) {
                hashMap[previewName] = preview
            }
        }
        val valuesMap: MutableCollection<String> = hashMap.values
        return valuesMap.toMutableList()
    }

    /**
     * On foldables this strips every cover_unfold picture before the unfold decision is made.
     */
    private fun filterUnfoldCoverPreview(originPreviewPathList: MutableList<String>) {
        if (originPreviewPathList.isEmpty()) {
            return
        }
        if (!DeviceBox.isFoldable()) {
            return
        }
        val iterator = originPreviewPathList.iterator()
        while (iterator.hasNext()) {
            val oneScreenPreviewPath = iterator.next()
            if (oneScreenPreviewPath.contains("cover_unfold")) {
                iterator.remove()
            }
        }
    }

    /**
     * Used when unfolded previews were not chosen: on foldables every path containing "_unfold" is
     * removed.
     */
    private fun filterUnfoldPreview(originPreviewPathList: MutableList<String>) {
        if (!DeviceBox.isFoldable()) {
            return
        }
        val iterator = originPreviewPathList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().contains("_unfold")) {
                iterator.remove()
            }
        }
    }

    /**
     * The ".mp4" match ignores case, so every mp4 video is kept out of the picture list.
     */
    private fun filterVideo(oneScreenPreviewPath: String): Boolean {
        return StringUtils.endsWithIgnoreCase(oneScreenPreviewPath, ".mp4")
    }

    /**
     * Live-cover and video_image pictures are hidden when shieldAodPreview rejects this theme's
     * resource type and AOD type.
     */
    private fun filterVideoPreviewForAod(oneScreenPreviewPath: String): Boolean {
        return (SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, webpPre) || SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, mirrorEndPrePng) || SuperWallpaperUtils.keyWordFilter(oneScreenPreviewPath, mirrorEndPreJpg)) && AodSettings.shieldAodPreview(themeInfo.getRescType(), themeInfo.getAodType())
    }

    /**
     * Only resource type 90 is handled; it removes the four widget cover pictures, light, dark and
     * landscape.
     */
    private fun filterWidgetCoverPreview(rescType: Int, previewPreviewPathList: MutableList<String>) {
        if (previewPreviewPathList.isEmpty() || rescType != 90) {
            return
        }
        val filetPath = previewPreviewPathList.iterator()
        while (filetPath.hasNext()) {
            val previewPath = filetPath.next()
            if (previewPath.contains("cover_widget.jpg") || previewPath.contains("cover_dark_widget.jpg") || previewPath.contains("cover_land_widget.jpg") || previewPath.contains("cover_land_dark_widget.jpg")) {
                filetPath.remove()
            }
        }
    }

    // The module name is the second-to-last "_" segment of the file name without extension
    private fun splitModuleName(image: String): String? {
        var modelStr: String? = null
        // Font previews named preview_fonts_0_50.png have no module name.
        if (image.endsWith("preview_fonts_0_50.png")) {
            return null
        }
        val removeEndIndex = image.lastIndexOf(".")
        val str = image.substring(0, removeEndIndex)
        // Example: preview/preview_icons_0.png becomes preview/preview_icons_0, which splits into
        // three segments; 3 > 2, so index 1 gives "icons".
        val modelArray = str.split(linkSign.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val length = modelArray.size
        if (length > moduleNameCount) {
            val lengthInner = length - moduleNameCount
            // A "small" segment in the module position gives no module name.
            if ("small" != modelArray[lengthInner]) {
                modelStr = modelArray[lengthInner]
            }
        }
        // Segments containing ".hnt" are not treated as module names.
        if (!TextUtils.isEmpty(modelStr) && modelStr!!.contains(".hnt")) {
            modelStr = null
        }
        return modelStr
    }

    /**
     * Ranks preview paths by the first hold-list entry they contain; with a null list every pair
     * compares equal and the order is kept.
     */
    class ModuleComparator(var mHoldList: List<String>?) : Comparator<String>, Serializable {

        override fun compare(left: String?, right: String?): Int {
            return if (mHoldList == null) {
                0
            } else {
                val index = getModuleIndex(left)
                val nextIndex = getModuleIndex(right)
                if (index > nextIndex) 1 else (if (index < nextIndex) -1 else 0)
            }
        }

        // Orders by position of the module in the hold list, then by picture suffix
        private fun getModuleIndex(previewName: String?): Int {
            // An empty name or hold list ranks 0, so it sorts ahead of any path that matches a
            // module with a picture suffix.
            if (TextUtils.isEmpty(previewName) || CollectionUtils.isEmpty(mHoldList)) {
                return 0
            }
            // The suffix position is added to the module position times 10.
            val picName = arrayOf("_image", "_0", "_1", "_2", "_3", "_4", "_5", "_6", "_7", "_8", "_9")
            val holdListSize = mHoldList!!.size
            for (moduleIndex in 0 until holdListSize) {
                val mHoldItem: String? = mHoldList!![moduleIndex]
                // Matching is by substring, and the hold list is scanned from its start, so the
                // first entry found in the path decides the module.
                if (previewName!!.contains(mHoldItem!!)) {
                    for (i in 0..10) {
                        if (previewName.contains(picName[i])) {
                            // Example with defaultModelList: preview_cover_1.jpg contains "cover"
                            // at index 1 and "_1" at index 2 of picName, which ranks 12.
                            return moduleIndex * 10 + i
                        }
                    }
                }
            }
            // Paths that match no module, or match a module but no picture suffix, rank after
            // every matched module.
            return 10 * holdListSize
        }

        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        private const val TAG = "ThemePreviewWrapper_TAG"
        const val previewLandFlag = "preview_land_"
        const val mms = "preview_mms_"
        const val webpPre = "cover_0.webp"
        const val detailWebpPre = "cover_0_detail.webp"
        const val mirrorEndPrePng = "video_image.png"
        const val mirrorEndPreJpg = "video_image.jpg"
        const val unavailableIndex = -1
        const val moduleNameCount = 2
        const val linkSign = "_"
        /**
         * Read once when the companion object is first used; later region changes are not seen.
         */
        private val isChinaRegion = GrsHelper.isChina()
        /**
         * The order of this list is the display order of modules in previewPicList.
         */
        val defaultModelList: MutableList<String> = mutableListOf("video", "cover", "aod", "unlock", "widget", "icons", "contacts", "mms", "systemui", "notification", "status", "gestures", "charging", "fingerprint", "launcher", "fonts", "wallpaper", "coverscreen")

        fun isChina(): Boolean {
            return isChinaRegion
        }

        @JvmStatic
        fun isCanLoadUnFoldPreview(resType: Int, deviceType: DeviceType, previewPathList: List<String>, context: Context): Boolean {
            if (previewPathList.isEmpty()) {
                return false
            }
            return if (ScreenUtils2.isFloatWindowMode(context) || ScreenUtils2.isMultiWindowMode(context)) {
                false
            } else if (deviceType == DeviceType.FoldLand || deviceType == DeviceType.FoldPort) {
                when (resType) {
                    // Resource type 1 needs unfold pictures for all three modules widget, icons
                    // and unlock; one missing module falls back to the folded previews.
                    1 -> listOf("widget", "icons", "unlock").all { res: String ->
                        previewPathList.any { path: String ->
                            path.contains("_unfold_$res")
                        }
                    }
                    // Resource types 3, 90 and 91 need only one path containing "_unfold_".
                    3, 90, 91 -> previewPathList.any { path: String ->
                        path.contains("_unfold_")
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }
}
