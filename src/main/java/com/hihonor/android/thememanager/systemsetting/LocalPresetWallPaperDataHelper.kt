/*
 * Builds wallpaper records for the preset wallpapers shipped under fixed theme directories, and
 * finds them by file name. loadPresetCategoryWallpapers resolves category_wallpaper_info.xml under
 * the first theme root where it exists and parses it with a pull parser into
 * PresetWallpaperCategoryInfo objects. For each category, the original and thumbnail image files
 * are listed and paired into WallPaperInfo objects. getPresetWallPaperInfoListByFileName filters
 * those records by file name, and getLocalPresetWallPaperSlotByFileName wraps the first match in a
 * Slot. The object keeps no state, so every lookup reads the XML and lists the directories again.
 */
package com.hihonor.android.thememanager.systemsetting

import android.text.TextUtils

import androidx.annotation.NonNull

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.Slot

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.text.Normalizer

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import unnamed.LogHelper
import unnamed.LogUtil

object LocalPresetWallPaperDataHelper {

    const val TAG = "LocalPresetWallPaperDataHelper"

    // Text nodes longer than this are treated as invalid input.
    private fun checkTextLength(xpp: XmlPullParser): Boolean {
        // Returns true only for non-empty text longer than 5000 characters, for example 5001
        // characters. parseCategoryXml then stops reading and returns the categories whose closing
        // tag it has already reached.
        return !xpp.text.isNullOrEmpty() && xpp.text.length > 5000
    }

    /**
     * Returns null when the name is null or empty, when nothing matches, or when both paths of the
     * first match are empty. Otherwise it returns a Slot built from the first match only, even if
     * later categories hold a file with the same name.
     */
    fun getLocalPresetWallPaperSlotByFileName(fileName: String?): Slot? {
        var itemSlot: Slot? = null
        if (fileName.isNullOrEmpty()) {
            LogUtil.info(TAG, "getItemSlotByWallpaperTitle wallpaperTitle is empty")
            return itemSlot
        }
        val wallpaperInfoList = getPresetWallPaperInfoListByFileName(fileName)
        if (wallpaperInfoList.isNotEmpty()) {
            val wallpaperInfo = wallpaperInfoList[0]
            var pic = wallpaperInfo.packagePath
            // packagePath is used only when it is non-empty and the file exists; otherwise
            // wallpaperPath is used. Records built by defaultPresetWallPaperInfoList hold the same
            // path in both fields, so a missing file still gives a non-empty pic.
            if (Box.isEmpty(pic) || !File(pic).exists()) {
                pic = wallpaperInfo.wallpaperPath
            }
            if (!pic.isNullOrEmpty()) {
                LogUtil.debug(TAG, "getItemSlotByWallpaperTitle wallpaperInfo: $wallpaperInfo  pic: $pic")
                itemSlot = Slot()
                itemSlot.resType = wallpaperInfo.resType
                itemSlot.resType = "2"
                itemSlot.targetType = "2"
                itemSlot.preview = wallpaperInfo.packagePath
                itemSlot.title = wallpaperInfo.cnTitle
                // The full WallPaperInfo travels with the Slot, so callers can reach fields the
                // Slot does not copy.
                itemSlot.localData = wallpaperInfo
            }
        }
        return itemSlot
    }

    /**
     * Rebuilt on every access. Categories with an empty internal directory are skipped. Originals
     * are files whose names contain "preset_wallpaper" and thumbnails are files whose names
     * contain "thumbnail", and both lists come back sorted by path, so index i pairs the i-th
     * original with the i-th thumbnail.
     */
    private val defaultPresetWallPaperInfoList: List<WallPaperInfo>
        get() {
            val result: MutableList<WallPaperInfo> = ArrayList(0)
            for (categoryWallpaper in loadPresetCategoryWallpapers()) {
                if (categoryWallpaper.wallpapers.isEmpty()) {
                    continue
                }
                var originalPath = categoryWallpaper.getFilteredWallpaperNames(
                    "preset_wallpaper",
                    "internal"
                )
                var thumbnailPath = categoryWallpaper.getFilteredWallpaperNames(
                    "thumbnail",
                    "internal"
                )
                // Fall back to the originals when thumbnails don't match one to one.
                if (originalPath.size != thumbnailPath.size) {
                    thumbnailPath = originalPath
                }
                // Example: with 3 originals and 2 thumbnails, thumbnailPath becomes the originals,
                // so 3 records are made, each with coverUrl equal to its own original path.
                for (i in thumbnailPath.indices) {
                    val wallPaperInfo = WallPaperInfo()
                    wallPaperInfo.resType = "2"
                    wallPaperInfo.targetType = "2"
                    // Both titles come from the category, so every wallpaper in a category shares
                    // one title.
                    wallPaperInfo.title = categoryWallpaper.title
                    wallPaperInfo.cnTitle = categoryWallpaper.title
                    wallPaperInfo.designer = "ExampleDesigner"
                    wallPaperInfo.rescType = 2
                    wallPaperInfo.serviceId = -1
                    wallPaperInfo.coverUrl = thumbnailPath[i]
                    wallPaperInfo.packagePath = originalPath[i]
                    wallPaperInfo.wallpaperPath = originalPath[i]
                    LogUtil.debug(
                        TAG,
                        "getDefaultPresetWallPaperInfoList: wallPaperInfo: $wallPaperInfo," + "isPresetItem = ${wallPaperInfo.isPresetItem}"
                    )
                    result.add(wallPaperInfo)
                }
            }
            LogHelper.logCount(result.size, "getDefaultPresetWallPaperInfoList: size =", TAG)
            return result
        }

    /**
     * getLocalCfgFile searches these roots in this order and takes the first hit, so a file under
     * the china root wins over the same file under the oversea root.
     */
    private val defaultThemePathList: List<String>
        get() {
            val defaultThemesPathList: MutableList<String> = ArrayList()
            defaultThemesPathList.add("/product_h/region_comm/china/themes/")
            defaultThemesPathList.add("/product_h/region_comm/oversea/themes/")
            return defaultThemesPathList
        }

    /**
     * Compares the exact, case-sensitive file name against the last part of each record's
     * packagePath. A fresh list is returned: it is empty for null or empty input and can hold
     * several records when categories share a file name.
     */
    fun getPresetWallPaperInfoListByFileName(fileName: String?): MutableList<WallPaperInfo> {
        val result: MutableList<WallPaperInfo> = ArrayList()
        if(fileName.isNullOrEmpty()){
            return result
        }
        // Read once into a local, because each access to the getter rereads the XML and the
        // directories.
        val defaultPresetWallPaperInfoList = defaultPresetWallPaperInfoList
        for (wallPaperInfo in defaultPresetWallPaperInfoList) {
            var originalFilePath = FileUtil2.getFileName(wallPaperInfo.packagePath)
            LogUtil.debug(
                TAG,
                "getPresetWallPaperInfoListByFileName:wallpaperInfo= $wallPaperInfo, fileName=$originalFilePath"
            )
            if (fileName == FileUtil2.getFileName(wallPaperInfo.packagePath)) {
                result.add(wallPaperInfo)
            }
        }
        return result
    }

    /**
     * Both parts are NFKC-normalized, which turns compatibility forms such as fullwidth letters
     * into their plain forms before the path is built. Returns the canonical path from the first
     * root where the file exists, or an empty string when either input is empty or no root has it.
     */
    private fun getLocalCfgFile(relativePath: String?, fileName: String?): String {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(relativePath)) {
            return ""
        }
        val realRelativePath = Normalizer.normalize(relativePath, Normalizer.Form.NFKC)
        val realFileName = Normalizer.normalize(fileName, Normalizer.Form.NFKC)
        for (path in defaultThemePathList) {
            val cfgFile = getFullPath(path, realRelativePath, realFileName)
            if (FileUtil2.isFileExists(cfgFile)) {
                return cfgFile
            }
        }
        return ""
    }

    /**
     * "external" selects the _ext directory; any other value, null included, selects the internal
     * one. This is the same mapping that getCategoryWallpaperPath uses.
     */
    private fun getXmlPath(xmlName: String?, screenType: String?): String {
        val relativeDirName = if ("external" == screenType) "theme_resources/category_wallpaper_ext" else "theme_resources/category_wallpaper"
        return getLocalCfgFile(relativeDirName, xmlName)
    }

    @NonNull
    private fun loadCategoryInfosByPath(path: String?): MutableList<PresetWallpaperCategoryInfo> {
        var categoryInfoList: MutableList<PresetWallpaperCategoryInfo> = ArrayList()
        if (!FileUtil2.isFileExists(path)) {
            LogUtil.error(TAG, "loadCategoryInfosByPath: not exists.")
            return categoryInfoList
        }
        try {
            // use closes the stream even when parsing throws. If closing fails after a successful
            // parse, the parsed list has already been assigned and is still returned.
            FileInputStream(path).use { inputStream ->
                categoryInfoList = parseCategoryXml(inputStream)
            }
        } catch (e: FileNotFoundException) {
            LogUtil.error(TAG, "loadCategoryInfosByPath: FileNotFoundException")
        } catch (e: IOException) {
            LogUtil.error(TAG, "loadCategoryInfosByPath: IOException.")
        }
        return categoryInfoList
    }

    private fun loadPresetCategoryWallpapers(): List<PresetWallpaperCategoryInfo> {
        val xmlPath = getXmlPath("category_wallpaper_info.xml", "internal")
        return loadCategoryInfosByPath(xmlPath)
    }

    /**
     * START_TAG records the current element name and opens a new category on type. TEXT assigns
     * the text to the field named by that element. END_TAG clears the name and, on type, appends
     * the category. Parse and I/O errors are logged, and the categories completed so far are
     * returned.
     */
    private fun parseCategoryXml(inputStream: InputStream): MutableList<PresetWallpaperCategoryInfo> {
        val categoryInfoList: MutableList<PresetWallpaperCategoryInfo> = ArrayList()
        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.setNamespaceAware(true)
            val xPullParser = factory.newPullParser()
            xPullParser.setInput(inputStream, "utf-8")
            var currentPresetWallpaper: PresetWallpaperCategoryInfo? = null
            var nodeName: String? = null
            var evtType = xPullParser.eventType
            while (evtType != XmlPullParser.END_DOCUMENT) {
                if (evtType == XmlPullParser.START_TAG) {
                    nodeName = xPullParser.name
                    if ("type" == xPullParser.name) {
                        // Text read before the first type element is dropped, because no category
                        // exists yet to receive it.
                        currentPresetWallpaper = PresetWallpaperCategoryInfo()
                    }
                } else if (evtType == XmlPullParser.END_TAG) {
                    // Clearing the name keeps whitespace between elements, such as the newline
                    // after a closing title tag, from overwriting the field just read.
                    nodeName = null
                    if ("type" == xPullParser.name && currentPresetWallpaper != null) {
                        categoryInfoList.add(currentPresetWallpaper)
                    }
                } else if (evtType == XmlPullParser.TEXT) {
                    if (checkTextLength(xPullParser)) {
                        break
                    }
                    parseCategoryXmlContent(currentPresetWallpaper, xPullParser, nodeName)
                }
                evtType = xPullParser.next()
            }
        } catch (e: UnsupportedEncodingException) {
            LogUtil.error(TAG, "parseCategoryXml XmlPullParserException")
        } catch (e: XmlPullParserException) {
            LogUtil.error(TAG, "parseCategoryXml XmlPullParserException")
        } catch (e: NoClassDefFoundError) {
            LogUtil.error(TAG, "parseCategoryXml XmlPullParserException")
        } catch (e2: IOException) {
            LogUtil.error(TAG, "parseCategoryXml Exception")
        }
        LogHelper.logCount(categoryInfoList.size, "parseCategoryXml: ", TAG)
        return categoryInfoList
    }

    /**
     * Only these four element names are mapped, and all others are ignored. A repeated element
     * inside one type overwrites the earlier value.
     */
    private fun parseCategoryXmlContent(
        presetWallpaper: PresetWallpaperCategoryInfo?,
        xPullParser: XmlPullParser,
        nodeName: String?
    ) {
        presetWallpaper?.run {
            when (nodeName) {
                "title" -> this.title = xPullParser.text
                "id" -> this.id = xPullParser.text
                "dir-name" -> this.dirName = xPullParser.text
                "order" -> this.order = xPullParser.text
            }
        }
    }

    /**
     * PresetWallpaperCategoryInfo passes its dirName here to locate its image directory under the
     * first theme root where FileUtil2.isFileExists accepts it.
     */
    fun getCategoryWallpaperPath(fileName: String?, screenType: String?): String {
        val relativePath = if ("external" == screenType) "theme_resources/category_wallpaper_ext" else "theme_resources/category_wallpaper"
        return getLocalCfgFile(relativePath, fileName)
    }

    /**
     * Returns an empty string when the base or any part is empty. canonicalPath collapses
     * duplicate separators and resolves dot segments and symbolic links. Example:
     * "/product_h/region_comm/china/themes/" plus "theme_resources/category_wallpaper" plus
     * "x.xml" becomes
     * "/product_h/region_comm/china/themes/theme_resources/category_wallpaper/x.xml".
     */
    fun getFullPath(basePath: String?, vararg otherPaths: String): String {
        if (TextUtils.isEmpty(basePath)) {
            return ""
        }
        val stringBuilder = StringBuilder(basePath)
        for (subPath in otherPaths) {
            if (TextUtils.isEmpty(subPath)) {
                return ""
            }
            stringBuilder.append(File.separator).append(subPath)
        }
        return try {
            File(stringBuilder.toString()).canonicalPath
        } catch (e: IOException) {
            LogUtil.error(TAG, "getFullPath: path format is wrong.")
            ""
        }
    }
}
