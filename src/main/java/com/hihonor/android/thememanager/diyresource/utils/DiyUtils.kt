/*
 * Builds the list of DIY resources shown for a theme and works out which customisable modules a
 * theme package contains. filterMagazine rewrites each entry's package path, reads the unlock
 * style from that package's unlock/theme.xml, and renames magazine-style entries to the shared
 * magazine name. It then drops extra magazine wallpapers according to the current lock screen and
 * theme. buildAllDiyModelFromThemeFile and buildSystemUIModelFromThemeFile scan zip entry names
 * and combine a flag per recognised entry through DiyApplyConstants.addModule. decryptWallpaper
 * returns a decrypted wallpaper path, creating the file from the preview image when it does not
 * yet exist.
 */
package com.hihonor.android.thememanager.diyresource.utils

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.Normalizer
import java.util.zip.ZipFile
import kotlin.jvm.JvmStatic
import net.lingala.zip4j.ZipFile as Zip4jFile
import unnamed.DecryptFileHelper
import unnamed.LogUtil
import unnamed.PackageUtils
import unnamed.StreamUtils
import unnamed.StringUtils
import unnamed.XmlParser

/**
 * Stateless holder of helpers. Each call reads the application context through
 * ThemeManagerApp.app.
 */
object DiyUtils {
    /**
     * Keeps at most one magazine-titled entry in diyList and returns the entry currently kept, or
     * null. A later magazine entry replaces the kept one only if it is current. Every non-magazine
     * entry is appended with its current mark cleared.
     */
    private fun getDiyDetailInfoWithoutOtherMagazine(
        diyList: MutableList<DiyDetailInfo>,
        temDiy: DiyDetailInfo?,
        diy: DiyDetailInfo,
        nameId: Int,
    ): DiyDetailInfo? {
        // Matches by title, so this only works after filterMagazine has renamed magazine-style
        // entries to the magazine unlock name.
        return if (ThemeManagerApp.app.getString(nameId) == diy.title) {
            if (temDiy == null) {
                diy.setCurrent()
                diyList.add(diy)
                diy
            } else {
                // The identity check stops the kept entry from being removed and then re-added
                // when the same object is passed again.
                if (diy.isCurrent() && temDiy !== diy) {
                    diyList.remove(temDiy)
                    diy.setCurrent()
                    diyList.add(diy)
                    diy
                } else {
                    // A non-current duplicate magazine entry is never added to diyList.
                    temDiy
                }
            }
        } else {
            // The current mark is cleared on every non-magazine entry here, so only the kept
            // magazine entry ends up marked current.
            diy.clearCurrent()
            diyList.add(diy)
            temDiy
        }
    }

    /**
     * 方法描述：filterMagazine：杂志模式添加多张杂志壁纸时，去除其它的杂志壁纸，只保留第一张没被应用的杂志壁纸
     *
     * @param tempList list
     * @param sortType sort diy type
     * @return List
     */
    @SuppressWarnings("CyclomaticComplexMethod")
    fun filterMagazine(
        tempList: List<DiyDetailInfo>,
        sortType: String?,
    ): List<DiyDetailInfo> {
        // configData collects the filtered result in input order. temDiy tracks the magazine entry
        // kept so far while the lock-magazine branch is used.
        val configData = ArrayList<DiyDetailInfo>()
        var temDiy: DiyDetailInfo? = null
        var unlockInfo: XmlParser.UnlockInfo? = null
        // 获取杂志基本信息
        val themeInfo = ThemeHelper.getCurrentThemeInfo()
        // The current theme is looked up again by its title, and the result supplies the package
        // path and package name used below. If no current theme exists, themInfo stays null,
        // neither flag below is set, and no package name can match.
        val themInfo = if (themeInfo != null) {
            ThemeInfo.getThemeInfoByName(ThemeManagerApp.app, themeInfo.title)
        } else {
            null
        }
        if (themInfo != null) {
            unlockInfo = XmlParser.getUnlockInfoFromZip(
                themInfo.packagePath,
                "unlock" + File.separator + "theme.xml",
            )
        }
        // True only when the current theme's unlock/theme.xml declares style "magazine".
        val isMagazinePosition =
            unlockInfo != null && "magazine" == unlockInfo.style
        val isPresetTheme = themInfo?.isPresetItem() == true
        val magazineInfo = MagzineStringUtils.getMagzineStringInfo(ThemeManagerApp.app)

        // Changes the passed-in items: packagePath is replaced with the path from getCustDiffPath,
        // and magazine-style items get title and cnTitle set to the magazine unlock name.
        val magazineItems = tempList.map { magazine ->
            magazine.packagePath = DiyDetailDataLoader.getCustDiffPath(magazine.packagePath)
            val info = XmlParser.getUnlockInfoFromZip(
                magazine.packagePath,
                "unlock" + File.separator + "theme.xml",
            )
            if (info != null &&
                "magazine" == info.style
            ) {
                magazine.cnTitle = ThemeManagerApp.app.getString(magazineInfo.unlockNameId)
                magazine.title = ThemeManagerApp.app.getString(magazineInfo.unlockNameId)
            }
            magazine
        }

        // Used only by the last branch, so that only the first magazine entry in list order
        // survives there.
        var hasMagazineInList = false

        magazineItems.forEach { magazine ->
            when {
                // 若杂志壁纸被设置为当前主题，则过滤历史杂志壁纸
                ThemeHelper.isCurrentLockMagazine() -> {
                    // isCurrentLockMagazine is checked again for every item. Entries pass through
                    // the helper, which leaves one magazine entry, preferring a current one.
                    temDiy = getDiyDetailInfoWithoutOtherMagazine(
                        configData,
                        temDiy,
                        magazine,
                        magazineInfo.unlockNameId,
                    )
                }
                // With a preset or magazine-style current theme, all non-magazine entries are
                // kept. A magazine entry is kept only if its package name equals the current
                // theme's, so any number of those may stay.
                isPresetTheme || isMagazinePosition ->
                    if (ThemeManagerApp.app.getString(magazineInfo.unlockNameId) != magazine.title ||
                        magazine.packageName == themInfo?.packageName
                    ) {
                        LogUtil.info(
                            "Box",
                            "filterMagazine : title = ${magazine.title}  current = ${magazine.isCurrent()}",
                        )
                        configData.add(magazine)
                    }

                else -> {
                    // 仅一张杂志，正常添加
                    // 若有多张，只保留第一张杂志壁纸
                    if (ThemeManagerApp.app.getString(magazineInfo.unlockNameId) != magazine.title ||
                        !hasMagazineInList
                    ) {
                        // Example: input [M1 magazine, N normal, M2 magazine] gives [M1, N]. M1
                        // sets the flag, N passes the title test, and M2 fails both tests.
                        if (ThemeManagerApp.app.getString(magazineInfo.unlockNameId) == magazine.title) {
                            hasMagazineInList = true
                        }
                        LogUtil.info(
                            "Box",
                            "filterMagazine : title = ${magazine.title}  current = ${magazine.isCurrent()}",
                        )
                        configData.add(magazine)
                    }
                }
            }
        }
        // Reversal happens after filtering, so with "desc" the kept entries come out in reverse
        // input order. Any other value, including null, keeps input order.
        if (sortType == "desc") {
            configData.reverse()
        }
        return configData
    }

    /**
     * Returns the module flags found in zipFile as a decimal string, or "" for an entry name
     * containing "../" or a RuntimeException. A null zipFile yields "96". The zip is closed in
     * every case, including the early returns. An IOException from reading an entry is not caught
     * and reaches the caller.
     */
    @JvmStatic
    @Throws(IOException::class)
    @SuppressWarnings(
        "NestedBlockDepth",
        "CyclomaticComplexMethod",
        "NestedScopeFunctions",
    )
    fun buildAllDiyModelFromThemeFile(
        zipFile: ZipFile?,
        hasAodModule: Boolean,
    ): String {
        try {
            // The scan starts from 96 rather than 0. Each matched entry name adds one flag through
            // DiyApplyConstants.addModule.
            var diyModelList = 96
            try {
                zipFile?.run {
                    entries().asSequence().forEach { entry ->
                        val entryName = Normalizer.normalize(entry.name, Normalizer.Form.NFKC)
                        LogUtil.info(
                            "Box",
                            "diy buildAllDiyModelFromThemeFile name=$entryName",
                        )
                        // 很明显是非法的，不能解压
                        // 防止下面的过滤通过 contains 之类校验，可能导致后续zip字段包含了../..字段
                        if (entryName?.contains("../") == true) {
                            // Names are NFKC-normalised before this test, so a compatibility form
                            // of "../" is also caught. The whole scan is abandoned rather than
                            // just this entry.
                            LogUtil.error(
                                DiyUtils::class.simpleName,
                                "zip entry path is not a standard path",
                            )
                            // A non-local return from inside the inline run and forEach blocks.
                            // The outer finally still closes the zip.
                            return ""
                        }
                        // The hasPhone and hasOtherCard checks make a list-based flag depend on
                        // the flags already set, not only on the current entry.
                        if (!DiyApplyConstants.hasPhone(diyModelList) &&
                            DiyApplyConstants.PHONE_APP_LIST.contains(entryName)
                        ) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 16)
                        }

                        if (StringUtils.equals("com.hihonor.aod", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 1)
                        }

                        if (!DiyApplyConstants.hasOtherCard(diyModelList) &&
                            DiyApplyConstants.LAUNCHER_CARD_LIST.contains(entryName)
                        ) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 4096)
                        }
                        if (StringUtils.equals("com.hihonor.assistant", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 2048)
                        }

                        if (StringUtils.equals("com.hihonor.health", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 1024)
                        }
                        // Either message package name sets flag 8, but only when com.hihonor.mms
                        // is installed on the device.
                        if ((StringUtils.equals("com.hihonor.mms", entryName) ||
                                StringUtils.equals("com.android.mms", entryName)) &&
                            PackageUtils.isPackageExist(ThemeManagerApp.app, "com.hihonor.mms")
                        ) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 8)
                        }

                        if (StringUtils.equals("com.android.systemui", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 4)
                        }

                        if (StringUtils.equals("com.android.systemui.status", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 65536)
                        }

                        if (StringUtils.equals("com.android.systemui.notification", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 131072)
                        }
                        if (StringUtils.equals("com.android.systemui.control", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 262144)
                        }

                        if (StringUtils.equals("com.android.systemui.gestures", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 524288)
                        }

                        // These directory entries are compared including ThemeConstants.SLASH, so
                        // a name without the trailing slash does not match.
                        val slash = ThemeConstants.SLASH
                        if (StringUtils.equals("charging$slash", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 16384)
                        }

                        if (StringUtils.equals("fingerprint$slash", entryName) ||
                            StringUtils.equals("fingerprint_anim$slash", entryName) ||
                            StringUtils.equals("fingerprint_icon$slash", entryName)
                        ) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 32768)
                        }

                        if (StringUtils.equals("icons", entryName)) {
                            diyModelList = DiyApplyConstants.addModule(diyModelList, 2)
                        }
                        if (StringUtils.equals("livepaper.xml", entryName)) {
                            // Reads livepaper.xml through the ZipFile receiver of run.
                            // checkIsOneShot then chooses flag 128 or flag 256 for this entry.
                            val inputStream: InputStream? = getInputStream(entry)
                            val isOneShotLivingWallpaper =
                                DiyApplyConstants.checkIsOneShot(inputStream)
                            if (isOneShotLivingWallpaper) {
                                diyModelList = DiyApplyConstants.addModule(diyModelList, 128)
                            } else {
                                diyModelList = DiyApplyConstants.addModule(diyModelList, 256)
                            }
                        }
                    }

                    // The caller can force flag 1 even when the zip has no com.hihonor.aod entry.
                    if (hasAodModule) {
                        diyModelList = DiyApplyConstants.addModule(diyModelList, 1)
                    }

                    // Runs after every entry has been seen, so flag 512 depends on the flags
                    // gathered over the whole zip.
                    if (DiyApplyConstants.hasHealth(diyModelList) ||
                        DiyApplyConstants.hasYoYo(diyModelList) ||
                        DiyApplyConstants.hasOtherCard(diyModelList)
                    ) {
                        diyModelList = DiyApplyConstants.addModule(diyModelList, 512)
                    }
                }
                LogUtil.info("Box", "diyModelList : $diyModelList")
            } catch (e: RuntimeException) {
                // Only RuntimeException is caught here and turned into "". Other exceptions pass
                // through after finally.
                LogUtil.error(
                    "Box",
                    "diyModelList causeException : ${LogUtil.printException(e)}",
                )
                return ""
            }
            return diyModelList.toString()
        } finally {
            // Closes the passed-in zipFile, so callers must not use it after this call.
            StreamUtils.closeIO(zipFile)
        }
    }

    /**
     * Returns only the SystemUI-related flags found in the theme file at the given path, or 0 for
     * a null path, a missing header list or any exception.
     */
    fun buildSystemUIModelFromThemeFile(themeFilePath: String?): Int {
        val diyModelList = 0x0
        // diyModelList stays 0 and serves as the fallback result for every failure path.
        if (themeFilePath == null) return diyModelList
        // Names match exactly, so "com.android.systemui" and its dotted sub-entries map to
        // separate flags. Example: headers "com.android.systemui" and
        // "com.android.systemui.control" pass 4 and 262144 to addModule in turn.
        val modeMap = mapOf<String, Int>(
            "com.android.systemui" to 4,
            "com.android.systemui.status" to 65536,
            "com.android.systemui.notification" to 131072,
            "com.android.systemui.control" to 262144,
            "com.android.systemui.gestures" to 524288,
        )
        try {
            // use closes the zip4j file whether the scan returns normally or throws.
            return Zip4jFile(themeFilePath).use { zipFile ->
                var modelList = 0x0
                zipFile.fileHeaders?.forEach { item ->
                    val model = modeMap.get(item.fileName) ?: return@forEach
                    modelList = DiyApplyConstants.addModule(modelList, model)
                }
                modelList
            }
        } catch (e: Exception) {
            // Any Exception, including opening an unreadable or missing file, is logged. The
            // method then falls through to return 0.
            LogUtil.error(
                "Box",
                "buildSystemUIModelFromThemeFile CauseException : ${LogUtil.printException(e)}}",
            )
        }
        return diyModelList
    }

    /**
     * Returns the decrypted wallpaper path when it exists or can be created, and otherwise returns
     * previewPath unchanged. Every path returns a non-null string.
     */
    fun decryptWallpaper(
        packageName: String,
        previewPath: String,
        hitopId: String,
    ): String? {
        var decryptWallpaperPath = previewPath
        try {
            val dirName = ThemeConstants.DIR_HWTHEMES + File.separator
            // The target path is the outer sdcard path, DIR_HWTHEMES, a separator and packageName.
            // An existing file there is reused without decrypting again.
            val crop = ThemeHelper.getOuterSdcardPath(ThemeManagerApp.app) + dirName + packageName
            val cropFile = File(crop)
            if (cropFile.exists()) {
                LogUtil.info("Box", "decryptWallpaper EXIST")
                decryptWallpaperPath = crop
            } else {
                LogUtil.info("Box", "decryptWallpaper NO EXIST")
                // Without a hitopId or preview path there is nothing to decrypt, and previewPath
                // is returned.
                if (!TextUtils.isEmpty(hitopId) && !TextUtils.isEmpty(previewPath)) {
                    // previewPath 用的也是用原始图
                    val tmpFile = DecryptFileHelper.getDecryptFile(hitopId, File(previewPath))
                    // The target path is returned only if decryption produced a file and
                    // copyOrMoveFile reports success.
                    if (tmpFile.exists() &&
                        FileUtil2.copyOrMoveFile(
                            tmpFile,
                            cropFile,
                            true,
                        )
                    ) {
                        decryptWallpaperPath = crop
                    }
                }
            }
        } catch (e: RuntimeException) {
            // A RuntimeException during decryption or copying is logged. The method still returns
            // whatever path was chosen before the exception, normally previewPath.
            LogUtil.error(
                "Box",
                "decryptWallpaper causeException : ${LogUtil.printException(e)}",
            )
        }
        return decryptWallpaperPath
    }
}
