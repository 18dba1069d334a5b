/*
 * Applies a theme's wallpapers to the home and lock screens, choosing between multi-wallpaper,
 * dual, preset live, engine-driven dynamic, AI slideshow and plain static routes.
 * applyThemeWallpaper is the entry point: it picks a live or dynamic route from the
 * ApplyWallpaperInfo flags and the manifests under the data skin directories, and falls back to
 * static images when no live wallpaper was set. Static images go through
 * setUnlockAndHomeWallpaper, which reads offsets, builds scaled or cropped bitmaps in
 * createWallpaperBitmap, applies them with WallpaperManager flags and writes copies back into the
 * skin directory on the main thread. Two object-level flags set during applyThemeWallpaper stay in
 * effect afterwards and steer which flags homeDefaultWhich returns for later static calls.
 */
package com.hihonor.android.thememanager.theme.apply.source

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils

import com.hihonor.android.app.WallpaperManagerEx
import com.hihonor.android.arch.utils.MagicVersionUtils
import com.hihonor.android.os.FileUtilsEx
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.CustomizedUtils
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.common.engine.CommonEngine

import java.io.File
import java.io.FileOutputStream

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

import unnamed.ShellUtils
import unnamed.WallpaperUtils2
import unnamed.ScreenUtils
import unnamed.ThemeFileUtils
import unnamed.XmlParser
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.BitmapUtils3
import unnamed.LiveWallpaperHelper

/**
 * Singleton holding process-wide state; the two carousel flags below are reset only at the start
 * of applyThemeWallpaper(ApplyWallpaperInfo), so their values from the last apply still govern
 * later calls to setHomeWallpaper or setUnlockWallpaper.
 */
object ThemeWallpaperApply {
    const val TAG = "ThemeWallpaperApply_TAG"

    /**
     * True when the lock screen is handed to the AI slideshow service in the non-preset live path;
     * it suppresses separate unlock wallpaper writes and limits homeDefaultWhich to FLAG_SYSTEM.
     */
    private var startCarouselWallpaper = false

    /**
     * True once the preset live home path has switched the unlock style to the plugin carousel; it
     * causes a final home wallpaper reapply and also limits homeDefaultWhich to FLAG_SYSTEM.
     */
    private var supportPluginCarouselWallpaper = false

    /**
     * 应用主题壁纸
     */
    fun applyThemeWallpaper(
        wpRootPath: String?,
        setDarkWallpaper: String?,
        isAiCarouselWallpaper: Boolean = false,
        isGoodsWallpaper: Boolean
    ): Boolean {
        // The three live flags are read from XmlParser.livepaperInTheme and thumbnailType is left
        // at its default of 1, so this overload always requests thumbnail type 1.
        val applyWallpaperInfo = ApplyWallpaperInfo(
            wpRootPath = wpRootPath,
            dark = setDarkWallpaper,
            isLiveUnlock = LiveWallpaperHelper.checkApplyPresetLockLiveWallpaper(
                XmlParser.livepaperInTheme
            ),
            isLiveHome = LiveWallpaperHelper.checkApplyPresetLiveWallpaper(
                XmlParser.livepaperInTheme
            ),
            isMultiWallpaper = LiveWallpaperHelper.isMultiWallpaperInTheme(
                XmlParser.livepaperInTheme
            ),
            isAiCarouselWallpaper = isAiCarouselWallpaper,
            isGoodsWallpaper = isGoodsWallpaper
        )
        return applyThemeWallpaper(applyWallpaperInfo)
    }

    /**
     * 应用主题壁纸
     */
    @Suppress("kotlin:S3776", "kotlin:S6619")
    fun applyThemeWallpaper(applyWallpaperInfo: ApplyWallpaperInfo?): Boolean {
        // Returns true only when a live or dynamic wallpaper was set; a successful static fallback
        // still yields false, and any exception along the way, including a NullPointerException
        // from a missing unlock style path, is logged and turns into false.
        return try {
            if (null == applyWallpaperInfo) return false
            // Both flags are cleared before any branch runs so state from a previous apply cannot
            // leak into this apply's decisions.
            startCarouselWallpaper = false
            supportPluginCarouselWallpaper = false
            val wpRootPath = applyWallpaperInfo.wpRootPath
            val dark = applyWallpaperInfo.dark
            val thumbnailType = applyWallpaperInfo.thumbnailType
            val isLiveUnlock = applyWallpaperInfo.isLiveUnlock
            val isLiveHome = applyWallpaperInfo.isLiveHome
            val isMultiWallpaper = applyWallpaperInfo.isMultiWallpaper
            val isAiCarouselWallpaper = applyWallpaperInfo.isAiCarouselWallpaper
            val isGoodsWallpaper = applyWallpaperInfo.isGoodsWallpaper
            // Multi-wallpaper and lock-screen live themes return at once with their helper's
            // result, so none of the static fallback, thumbnail or unlock handling below runs for
            // them; multi-wallpaper wins when both flags are set.
            if (isMultiWallpaper) {
                return WallpaperUtils2.applyMultiWallpaper(
                    ThemeManagerApp.app,
                    dark,
                    thumbnailType
                )
            }
            // 锁屏Live+
            if (isLiveUnlock) {
                return WallpaperUtils2.applyDualWallpaper(
                    ThemeManagerApp.app,
                    dark,
                    thumbnailType
                )
            }
            var isApplySuccess = false
            var isLiveWallpaper = false
            // With forbidWpApply set this block is skipped, isLiveWallpaper stays false and
            // control reaches the static fallback, where setUnlockAndHomeWallpaper drops the
            // unlock image again, so only the home screen is written.
            if (!CustomizedUtils.forbidWpApply) {
                // 桌面为预置Live壁纸
                if (isLiveHome) {
                    // The AI variant of a preset live home needs the OS carousel check to pass;
                    // without it, or when the theme is not an AI carousel, the preset live
                    // wallpaper is set exactly as in the plain preset branch.
                    if (isAiCarouselWallpaper) {
                        if (ThemeFileUtils.isMagic10OSSupportCarouselWallpaper(ThemeManagerApp.app)) {
                            val unlockStylePath = ThemeHelper.getCurrentUnlockStylePath()
                            // Every styled item in the current unlock style XML becomes magazine
                            // before the live component is applied; a null path throws here and is
                            // caught by the outer handler.
                            modifyXmlAttributesForAiCarousel(unlockStylePath!!)
                            LogUtil.info(
                                TAG,
                                ThemeFileUtils.getThemeXmlAsString(unlockStylePath)
                            )
                            supportPluginCarouselWallpaper = true
                            val wallpaperManager =
                                WallpaperManager.getInstance(ThemeManagerApp.app)
                            val liveWpComponent = XmlParser.getLiveComponentInTheme(
                                XmlParser.livepaperInTheme
                            )
                            // When the theme lists no live component, isLiveWallpaper stays false
                            // and the static fallback below applies the home image.
                            if (liveWpComponent != null) {
                                LogUtil.info(
                                    TAG,
                                    "applyThemeWallpaper for plguin ai theme live wallpaper"
                                )
                                // The home wallpaper file is decoded and set through the plain
                                // setBitmap overload first, then the live component is applied
                                // with FLAG_LOCK, and isLiveWallpaper reports only that second
                                // step.
                                wallpaperManager?.let {
                                    val decodeFileWithSizeLimit =
                                        BitmapUtils3.decodeFileWithSizeLimit(
                                            ThemeConstants.getHomeWallpaperPath()
                                        )
                                    if (decodeFileWithSizeLimit != null) {
                                        it.setBitmap(decodeFileWithSizeLimit)
                                        LogUtil.info(
                                            TAG,
                                            "applyThemeWallpaper set pic for wallpaper"
                                        )
                                    }
                                }
                                isLiveWallpaper =
                                    LiveWallpaperHelper.setThemeLiveWallpaperWithFlags(
                                        ThemeManagerApp.app,
                                        liveWpComponent,
                                        WallpaperManager.FLAG_LOCK
                                    )
                            }
                        } else {
                            // 设置预置bundleName的Live壁纸
                            LogUtil.info(
                                TAG,
                                "applyThemeWallpaper for check preset live wallpaper"
                            )
                            isLiveWallpaper =
                                LiveWallpaperHelper.setThemeLiveWallpaper(
                                    ThemeManagerApp.app
                                )
                        }
                    } else {
                        // 设置预置bundleName的Live壁纸
                        LogUtil.info(
                            TAG,
                            "applyThemeWallpaper for check preset live wallpaper"
                        )
                        isLiveWallpaper = LiveWallpaperHelper.setThemeLiveWallpaper(
                            ThemeManagerApp.app
                        )
                    }
                } else {
                    // 设置Live壁纸
                    LogUtil.info(TAG, "applyThemeWallpaper for check online live wallpaper")
                    // The AI slideshow starts only when this OS check and the caller's AI flag are
                    // both true.
                    val isSupportCarouselWallpaper =
                        ThemeFileUtils.isMagic9OSSupportCarouselWallpaper(ThemeManagerApp.app)
                    startCarouselWallpaper = isSupportCarouselWallpaper && isAiCarouselWallpaper
                    val homeFileName: String = ThemeConstants.PATH_DATASKIN_WALLPAPER + "manifest.xml"
                    val dataSkinUnlockPath = ThemeConstants.PATH_DATA_SKIN_UNLOCK
                    val lockscreenPath = "${dataSkinUnlockPath}lockscreen${File.separator}manifest.xml"
                    // Both flags are read from manifests under the data skin wallpaper and unlock
                    // directories, so those files must exist before this call for the flags to
                    // describe the theme being applied.
                    val isHomeStaticWallpaper = XmlParser.isCommonDeskWallpaper(homeFileName)
                    var isUnlockStaticWallpaper = XmlParser.isDyamicUnlockWallpaper(lockscreenPath)
                    val themeXmlPath = ThemeHelper.getCurrentUnlockStylePath()
                    // On engine-capable devices an unlock theme flagged by isDyamicUnlockWallpaper
                    // gets an execEngine item with value HnMocoolEngine when its style XML lacks
                    // one; the insert is skipped while the slideshow is starting, and a failed
                    // insert is only logged.
                    if (CommonEngine.isMocoolEngineSupported(ThemeManagerApp.app)) {
                        // 动态锁屏主题缺少execEngine配置时写入
                        if (isUnlockStaticWallpaper && !startCarouselWallpaper &&
                            !XmlParser.hasItemElement(themeXmlPath, "execEngine")
                        ) {
                            val isModify = XmlParser.insertXmlItem(
                                themeXmlPath,
                                "execEngine",
                                "HnMocoolEngine"
                            )
                            if (!isModify) {
                                LogUtil.info(TAG, "applyThemeWallpaper: modifyXml fail")
                            }
                        }
                    }
                    LogUtil.info(
                        TAG,
                        "applyThemeWallpaper,startCarouselWallpaper: $startCarouselWallpaper " +
                            ", isOSSupportCarouselWallpaper = $isSupportCarouselWallpaper" +
                            ", isAiCarouselWallpaper $isAiCarouselWallpaper"
                    )

                    // Order matters: the unlock theme.xml is switched to magazine and the lock
                    // wallpaper cleared before the slideshow service starts on FLAG_LOCK; the flag
                    // is then cleared so none of the engine branches below sets a dynamic
                    // wallpaper on the lock screen over the slideshow.
                    if (startCarouselWallpaper) {
                        // 修改主题xml的style值为magazine
                        modifyXmlAttributesForAiCarousel(dataSkinUnlockPath + "theme.xml")
                        // 清除锁屏壁纸
                        LiveWallpaperHelper.clearWallpaper(
                            ThemeManagerApp.app,
                            WallpaperManager.FLAG_LOCK
                        )
                        // 启动AI轮播壁纸服务
                        LiveWallpaperHelper.startLiveWallpaper(
                            ThemeManagerApp.app,
                            ThemeManagerApp.app.packageName,
                            "com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService",
                            WallpaperManager.FLAG_LOCK
                        )
                        LogUtil.info(TAG, "applyThemeWallpaper: AI wallpaper start success")
                        isUnlockStaticWallpaper = false
                    }
                    // The last expression of each branch becomes isLiveWallpaper, so the value
                    // reported is that of the final setDynamicWallpaper call, the constant true,
                    // or the result of applyThemeLiveWallpaper.
                    isLiveWallpaper = if (CommonEngine.isMocoolEngineSupported(ThemeManagerApp.app)) {
                        val isSupportHomeAndLock = XmlParser.isSupportApplyHomeAndLockWallpaper()
                        if (isSupportHomeAndLock) {
                            LogUtil.info(
                                TAG,
                                "isSupportHomeAndLock: $isSupportHomeAndLock"
                            )
                            // When the theme supports both screens at once, a single engine call
                            // covers FLAG_SYSTEM and FLAG_LOCK combined.
                            CommonEngine.setDynamicWallpaper(
                                ThemeManagerApp.app,
                                false,
                                WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                            )
                        } else {
                            // Case table: both flags true sets lock then home through the engine;
                            // only the home flag sets unlock_wallpaper_0.jpg as a static lock
                            // image unless the slideshow owns the lock, then home through the
                            // engine; only the unlock flag sets lock through the engine and tries
                            // a live home; neither falls through to applyThemeLiveWallpaper.
                            if (isHomeStaticWallpaper && isUnlockStaticWallpaper) {
                                CommonEngine.setDynamicWallpaper(
                                    ThemeManagerApp.app,
                                    false,
                                    WallpaperManager.FLAG_LOCK
                                )
                                // 设置桌面壁纸
                                CommonEngine.setDynamicWallpaper(
                                    ThemeManagerApp.app,
                                    true,
                                    WallpaperManager.FLAG_SYSTEM
                                )
                            } else if (isHomeStaticWallpaper) {
                                if (!startCarouselWallpaper) {
                                    // The path is built by plain concatenation, so a null
                                    // wpRootPath gives a name starting with null rather than an
                                    // exception.
                                    val wallpaperPath = wpRootPath + "unlock_wallpaper_0.jpg"
                                    setUnlockWallpaper(wallpaperPath, isGoodsWallpaper)
                                }
                                // 设置桌面壁纸
                                CommonEngine.setDynamicWallpaper(
                                    ThemeManagerApp.app,
                                    true,
                                    WallpaperManager.FLAG_SYSTEM
                                )
                            } else if (isUnlockStaticWallpaper) {
                                // This branch reports true even when the live home fails, because
                                // the lock screen was already handed to the engine and a static
                                // home image replaces the live home when its file exists.
                                CommonEngine.setDynamicWallpaper(
                                    ThemeManagerApp.app,
                                    true,
                                    WallpaperManager.FLAG_LOCK
                                )
                                // 桌面Live壁纸设置失败时设置静态桌面壁纸
                                if (!WallpaperUtils2.applyThemeLiveWallpaper(
                                        ThemeManagerApp.app,
                                        wpRootPath
                                    )
                                ) {
                                    // Picks the light home file when dark is systemui or the power
                                    // theme is off, otherwise the dark one; for example dark =
                                    // systemui always selects getHomeWallpaperPath.
                                    val path =
                                        if ("systemui" == dark || !PowerThemeHelper.isPowerThemeOn(
                                                ThemeManagerApp.app
                                            )
                                        ) {
                                            ThemeConstants.getHomeWallpaperPath()
                                        } else {
                                            ThemeConstants.getHomeDarkWallpaperPath()
                                        }
                                    if (FileUtil2.isFileExists(path)) {
                                        setHomeWallpaper(path)
                                    }
                                }
                                true
                            } else {
                                WallpaperUtils2.applyThemeLiveWallpaper(
                                    ThemeManagerApp.app,
                                    wpRootPath
                                )
                            }
                        }
                    } else {
                        WallpaperUtils2.applyThemeLiveWallpaper(
                            ThemeManagerApp.app,
                            wpRootPath
                        )
                    }
                    // Set whether or not any live call succeeded; it only marks that this
                    // non-preset branch ran, which later allows a separate unlock image on OS 9
                    // and above.
                    isApplySuccess = true
                }
            }

            // 主题中没有锁屏壁纸时使用默认路径
            var unlockWallpaperPath = wpRootPath + "unlock_wallpaper_0.jpg"
            // A theme without its own unlock_wallpaper_0.jpg under wpRootPath, including a null
            // root that yields a path starting with null, falls back to the skin's default unlock
            // path, which is checked again before the separate unlock write in the success branch.
            if (!FileUtil2.isFileExists(unlockWallpaperPath)) {
                LogUtil.warn(TAG, "unlockWallpaperNotExit use default")
                unlockWallpaperPath = ThemeConstants.getUnlockWallpaperPath()
            }
            // 如果设置动态壁纸失败使用原来的作为壁纸
            if (!isLiveWallpaper) {
                LogUtil.info(
                    TAG,
                    "applyThemeWallpaper: setThemeLiveWallpaper fail, use setThemeWallpaper"
                )
                // Same light or dark choice as in the engine branch, applied here to the static
                // fallback.
                val path = if ("systemui" == dark || !PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.app)) {
                    ThemeConstants.getHomeWallpaperPath()
                } else {
                    ThemeConstants.getHomeDarkWallpaperPath()
                }
                if (FileUtil2.isFileExists(path)) {
                    // When the lock screen is live or owned by the slideshow only the home image
                    // is set, so a static lock image cannot replace it; otherwise both screens are
                    // written, and the unlock image is still dropped below OS 9 or when
                    // forbidWpApply is set.
                    if (ThemeHelper.isCurrentLiveUnlock() || startCarouselWallpaper) {
                        setHomeWallpaper(path)
                    } else {
                        setUnlockAndHomeWallpaper(
                            path,
                            unlockWallpaperPath,
                            dark,
                            thumbnailType,
                            isGoodsWallpaper
                        )
                    }
                }
            } else {
                LogUtil.info(TAG, "applyThemeWallpaper: setThemeLiveWallpaper success")
                // 生成主题缩略图
                WallpaperUtils2.generateThemeThumbnailWithDataSkinAsync(true)
                // 需单独设置解锁壁纸的情况
                if (MagicVersionUtils.aboveMagicOS_9_0 && FileUtil2.isFileExists(unlockWallpaperPath)) {
                    // A separate static unlock image is written only after the non-preset branch
                    // ran with neither a live lock nor the slideshow, or for a preset live home
                    // whose ignoreUnlockLive marker exists; the marker check deletes the file, and
                    // short-circuiting means it is reached only when the first condition fails.
                    if (isApplySuccess && !ThemeHelper.isCurrentLiveUnlock() &&
                        !startCarouselWallpaper
                    ) {
                        setUnlockWallpaper(unlockWallpaperPath, isGoodsWallpaper)
                    } else if (isLiveHome &&
                        ignoreLiveLock()
                    ) {
                        // 存在忽略锁屏Live的标记文件时
                        setUnlockWallpaper(unlockWallpaperPath, isGoodsWallpaper)
                    }
                }
                // 插件轮播壁纸时重新设置桌面壁纸
                if (supportPluginCarouselWallpaper) {
                    // Because supportPluginCarouselWallpaper is true here, no lock bitmap is built
                    // and homeDefaultWhich returns FLAG_SYSTEM, so this reapply touches only the
                    // home screen and leaves the lock live component alone.
                    setHomeWallpaper(ThemeConstants.getHomeWallpaperPath())
                }
            }
            return isLiveWallpaper
        } catch (e: Exception) {
            LogUtil.error(TAG, "applyThemeWallpaper CauseException:  " + LogUtil.printException(e))
            false
        }
    }

    /**
     * Decides the fixed-screen layout from the size of the wallpaper currently set: Magic 8.0
     * devices that are not pads are always fixed; on non-foldables the size comes from the
     * reported wallpaper bounds, or else from the current bitmap, which is recycled once measured;
     * foldables and failed lookups keep the passed screen size.
     */
    private fun checkIsFixedScreen(screenWidth: Int, screenHeight: Int): Boolean {
        if (ThemeConstants.IS_MAGIC_8_0 && !DeviceBox.isPad()) {
            return true
        }

        var wallpaperWidth = screenWidth
        var wallpaperHeight = screenHeight
        val wallpaperManager = WallpaperManager.getInstance(ThemeManagerApp.app)
        if (!ThemeConstants.IS_FOLD_ABLE) {
            val bounds: BaseBundle? = WallpaperUtils2.hwGetUserWallpaperBounds(wallpaperManager)
            if (bounds != null) {
                bounds.let {
                    wallpaperWidth = it.getInt("wallpaper_file_width")
                    wallpaperHeight = it.getInt("wallpaper_file_height")
                }
            } else {
                WallpaperManagerEx.getBitmap(wallpaperManager)?.let {
                    wallpaperWidth = it.width
                    wallpaperHeight = it.height
                    BitmapUtils3.recycleBitmap(it)
                }
            }
        }
        return ScreenUtils.isFixedScreen(wallpaperWidth, wallpaperHeight)
    }

    @Suppress("kotlin:S6530")
    private fun createWallpaperBitmap(
        rect: IntArray,
        homeWallpaperPath: String?,
        unlockWallpaperPath: String?,
        isSupportGoods: Boolean = false
    ): Triple<Bitmap?, Bitmap?, Bitmap?> {
        // Index 1 of getScreenWidthHeight is used as the width and index 0 as the height; both
        // feed the scale targets and checkIsFixedScreen.
        val screenWidth = ScreenUtils.getScreenWidthHeight()[1]
        val screenHeight = ScreenUtils.getScreenWidthHeight()[0]
        var orgWallpaperPath: String? = null // 深色桌面壁纸路径
        var effectivePath: String? = null // 桌面壁纸路径
        // Derives the light and dark home paths from whichever one was passed:
        // dir/home_dark_wallpaper.jpg yields effectivePath dir/home_wallpaper.jpg with
        // orgWallpaperPath the input, dir/home_wallpaper.jpg yields the reverse, any other name is
        // used as is with no dark partner, and a null path leaves both null.
        homeWallpaperPath?.let {
            if (it.contains("home_dark_wallpaper")) {
                effectivePath = it.replace(
                    "home_dark_wallpaper",
                    "home_wallpaper"
                )
                orgWallpaperPath = it
            } else if (it.contains("home_wallpaper")) {
                effectivePath = it
                orgWallpaperPath = it.replace(
                    "home_wallpaper",
                    "home_dark_wallpaper"
                )
            } else {
                effectivePath = homeWallpaperPath
                orgWallpaperPath = null
            }
        }

        val isFixedScreen = checkIsFixedScreen(screenWidth, screenHeight)
        // Screens that are not fixed get twice the screen width, for example 1080 becomes 2160;
        // fixed screens use screenHeight as the target width.
        val width = if (!isFixedScreen) screenWidth * 2 else screenHeight
        // Offsets of all -1 mean the whole image is wanted, so even on a fixed screen it is scaled
        // rather than cropped; any other rect on a fixed screen is cropped through
        // createBitmapByoffsets.
        val isFullWallpaper = rect.contentEquals(intArrayOf(-1, -1, -1, -1)) // 偏移值是否全为-1
        val homeWallpaperBitmap = if (isFixedScreen && !isFullWallpaper) {
            effectivePath?.let {
                BitmapUtils3.createBitmapByoffsets(
                    it,
                    screenWidth,
                    screenHeight,
                    rect
                )
            }
        } else {
            effectivePath?.let {
                BitmapUtils3.scaledBitmapByPath(
                    it,
                    width.toFloat(),
                    screenHeight.toFloat(),
                    isFixedScreen,
                    true
                )
            }
        }
        val homeOrgBitmap: Bitmap? = if (isFixedScreen && !isFullWallpaper) {
            orgWallpaperPath?.let {
                BitmapUtils3.createBitmapByoffsets(
                    it,
                    screenWidth,
                    screenHeight,
                    rect
                )
            }
        } else {
            orgWallpaperPath?.let {
                BitmapUtils3.scaledBitmapByPath(
                    it,
                    width.toFloat(),
                    screenHeight.toFloat(),
                    isFixedScreen,
                    true
                )
            }
        }
        val lockWallpaperBitmap: Bitmap? = if (isFixedScreen && !isFullWallpaper) {
            unlockWallpaperPath?.let {
                BitmapUtils3.createBitmapByoffsets(
                    it,
                    screenWidth,
                    screenHeight,
                    rect
                )
            }
        } else {
            unlockWallpaperPath?.let {
                BitmapUtils3.scaledBitmapByPath(
                    it,
                    width.toFloat(),
                    screenHeight.toFloat(),
                    isFixedScreen,
                    true
                )
            }
        }
        // Depth effect images are resized to the lock bitmap's size before anything is saved; with
        // no lock bitmap both sizes are null and cropAndResizeImage returns without touching the
        // files.
        if (isSupportGoods) {
            saveGoodsEffectPNG(lockWallpaperBitmap?.width, lockWallpaperBitmap?.height)
        }
        // The skin copies are written later on the main thread from the same Bitmap objects
        // returned to the caller, so those bitmaps must stay unrecycled until the posted block
        // runs; in dark mode the dark home variant is saved when it decoded, otherwise the light
        // one.
        MainThreadPoster.post {
            saveUnlockWallpaperBitmapToSkin(lockWallpaperBitmap)
            if (homeOrgBitmap != null && PowerThemeHelper.isDarkModeOn(ThemeManagerApp.app)) {
                saveHomeWallpaperBitmapToSkin(homeOrgBitmap, orgWallpaperPath)
            } else {
                saveHomeWallpaperBitmapToSkin(homeWallpaperBitmap, effectivePath)
            }
        }
        return Triple(homeWallpaperBitmap, homeOrgBitmap, lockWallpaperBitmap)
    }

    /**
     * Scales the image at filePath to exactly the target size without cropping and overwrites the
     * same file as PNG at quality 100; a missing file, a null or non-positive size, or an
     * undecodable image leaves the file untouched, and errors while writing are only logged.
     */
    private fun cropAndResizeImage(
        filePath: String,
        targetWidthOpt: Int?,
        targetHeightOpt: Int?
    ) {
        if (!FileUtil2.isFileExists(filePath)) {
            return
        }
        val targetWidth = targetWidthOpt ?: -1
        val targetHeight = targetHeightOpt ?: -1
        if (!FileUtil2.isFileExists(filePath) || targetWidth <= 0 || targetHeight <= 0) return

        var originalBitmap: Bitmap? = null
        var outputBitmap: Bitmap? = null
        try {
            originalBitmap = BitmapUtils3.decodeFileWithSizeLimit(filePath) ?: return
            outputBitmap = Bitmap.createScaledBitmap(
                originalBitmap,
                targetWidth,
                targetHeight,
                true
            )
            FileOutputStream(FileUtil2.newFile(filePath)).use { fos ->
                outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "cropAndResizeImage: ${LogUtil.printException(e)} ")
        } finally {
            // 确保 Bitmap 始终被回收
            if (outputBitmap != originalBitmap) outputBitmap?.recycle()
            originalBitmap?.recycle()
        }
    }

    // 读取xml并打印各item的style值
    private fun getThemeXMLNewStyle(xmlPath: String): Job {
        // Each call starts a fresh IO coroutine that no caller here awaits or cancels, so its log
        // lines may appear after the caller has moved on; parse errors are logged with the message
        // only.
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                val xmlFile = File(xmlPath)
                val factory = DocumentBuilderFactory.newInstance()
                val builder = factory.newDocumentBuilder()
                val document: Document = builder.parse(xmlFile)

                // 遍历所有item元素
                val items: NodeList = document.getElementsByTagName("item")
                for (i in 0 until items.length) {
                    val item: Node = items.item(i)
                    if (item.attributes != null) {
                        val styleAttr: Node? = item.attributes.getNamedItem("style")
                        if (styleAttr != null) {
                            LogUtil.info(TAG, "style value is ${styleAttr.nodeValue}")
                        } else {
                            LogUtil.info(TAG, "style value is null")
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "getThemeNewStyle error: ${e.message}")
            }
        }
    }

    /**
     * Chooses the flags for a home image when no separate lock bitmap was built: FLAG_SYSTEM alone
     * while either carousel flag is set, when the engine is supported and the lock is live, or
     * below MagicOS 9.0; otherwise FLAG_SYSTEM or FLAG_LOCK, so the home image also becomes the
     * lock wallpaper.
     */
    private fun homeDefaultWhich(): Int {
        return if (startCarouselWallpaper || supportPluginCarouselWallpaper ||
            (CommonEngine.isMocoolEngineSupported(ThemeManagerApp.app) &&
                ThemeHelper.isCurrentLiveUnlock()) || !MagicVersionUtils.aboveMagicOS_9_0
        ) {
            WallpaperManager.FLAG_SYSTEM
        } else {
            WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        }
    }

    /**
     * The ignoreUnlockLive marker is one-shot: finding it deletes it and returns true, so a second
     * call returns false until the file is created again.
     */
    private fun ignoreLiveLock() :Boolean{
        val path = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "ignoreUnlockLive"
        val file = FileUtil2.newFile(path)
        if (FileUtil2.isFileExists(file)) {
            FileUtil2.deleteFile(file)
            return true
        }
        return false
    }

    /**
     * Resizes the standard depth effect PNG, plus the pad and fold variants on those device types,
     * to the lock wallpaper size; any absent file is skipped inside cropAndResizeImage.
     */
    private fun saveGoodsEffectPNG(lockWidth: Int?, lockHeight: Int?) {
        val dataSkinWallpaperDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
        val depthEffectNormal = FileUtil2.getFullPath(
            dataSkinWallpaperDir,
            "unlock_depth_effect_wallpaper_0.png"
        )
        // 按锁屏壁纸尺寸缩放景深效果图
        cropAndResizeImage(
            depthEffectNormal,
            lockWidth,
            lockHeight
        )
        if (DeviceBox.isPad()) {
            val depthEffectPad = FileUtil2.getFullPath(
                dataSkinWallpaperDir,
                "unlock_pad_depth_effect_wallpaper_0.png"
            )
            cropAndResizeImage(
                depthEffectPad,
                lockWidth,
                lockHeight
            )
        }
        if (DeviceBox.isFoldable()) {
            val depthEffectFold = FileUtil2.getFullPath(
                dataSkinWallpaperDir,
                "unlock_fold_depth_effect_wallpaper_0.png"
            )
            cropAndResizeImage(
                depthEffectFold,
                lockWidth,
                lockHeight
            )
        }
    }

    /**
     * Writes the home bitmap into the skin wallpaper directory as JPEG: a name containing
     * home_dark_wallpaper keeps its own name and path, any other name is replaced by the standard
     * home wallpaper name and path, so a file named wallpaper.jpg is saved as the standard home
     * file; permissions and mode 775 follow, and a null bitmap or path writes nothing.
     */
    private fun saveHomeWallpaperBitmapToSkin(
        homeWallpaperBitmap: Bitmap?,
        wpPath: String?
    ) {
        if (homeWallpaperBitmap == null || wpPath == null) {
            return
        }

        var wpName = wpPath.substringAfterLast('/')
        var path = wpPath
        if (!wpName.contains("home_dark_wallpaper")) {
            wpName = ThemeConstants.getHomeWallpaperName()
            path = ThemeConstants.getHomeWallpaperPath()
        }
        BitmapUtils3.saveBitmapToFile(
            homeWallpaperBitmap,
            Bitmap.CompressFormat.JPEG,
            ThemeConstants.PATH_DATASKIN_WALLPAPER,
            wpName
        )
        FileUtilsEx.setPermissions(
            path,
            ThemeConstants.FILE_RULE,
            Process.myUid(),
            1023
        )
        ShellUtils.chmod("root", "775", path)
    }

    /**
     * Always saves under the fixed name unlock_wallpaper_0.jpg, while the permission and mode
     * steps target getUnlockWallpaperPath; a null bitmap writes nothing.
     */
    private fun saveUnlockWallpaperBitmapToSkin(backBitmaps: Bitmap?) {
        backBitmaps?.let {
            BitmapUtils3.saveBitmapToFile(
                it,
                Bitmap.CompressFormat.JPEG,
                ThemeConstants.PATH_DATASKIN_WALLPAPER,
                "unlock_wallpaper_0.jpg"
            )
            FileUtilsEx.setPermissions(
                ThemeConstants.getUnlockWallpaperPath(),
                ThemeConstants.FILE_RULE,
                Process.myUid(),
                1023
            )
            ShellUtils.chmod("root", "775", ThemeConstants.getUnlockWallpaperPath())
        }
    }

    /**
     * Makes up to three attempts, each parsing the whole file, setting every item's style to
     * magazine, removing items without one and writing the document back over the same file; after
     * a failure it logs, starts the style dump and sleeps 100 ms, and after the third failure it
     * returns normally, so callers cannot tell success from failure, while an interrupt during the
     * sleep propagates.
     */
    @Throws(InterruptedException::class)
    fun modifyXmlAttributesForAiCarousel(xmlPath: String) {
        val maxAttempts = 3

        for (attempt in 0 until maxAttempts) {
            try {
                val xmlFile = File(xmlPath)
                val factory = DocumentBuilderFactory.newInstance()
                val builder = factory.newDocumentBuilder()
                val document: Document = builder.parse(xmlFile)

                // 遍历所有item元素
                val items: NodeList = document.getElementsByTagName("item")
                // getElementsByTagName returns a live list, so items are walked from the end;
                // removing one then cannot shift the indices still to be visited, for example with
                // items 0 to 2 and item 2 removed, index 1 is still the same node.
                for (i in items.length - 1 downTo 0) {
                    val item: Node = items.item(i)
                    if (item.attributes != null) {
                        val styleAttr: Node? = item.attributes.getNamedItem("style")
                        if (styleAttr != null) {
                            // 设置style值为magazine
                            styleAttr.nodeValue = "magazine"
                        } else {
                            // Items without a style attribute are dropped from their parent, so
                            // after a successful write every remaining item carries style
                            // magazine.
                            item.parentNode.removeChild(item)
                        }
                    }
                }

                // 保存修改后的XML文件
                val transformerFactory = TransformerFactory.newInstance()
                val transformer = transformerFactory.newTransformer()
                val source = DOMSource(document)
                val result = StreamResult(xmlFile)
                transformer.transform(source, result)
                LogUtil.info(TAG, "modify style to magazine success")
                // Only logs; the launched job is not awaited, so the return does not wait for it.
                getThemeXMLNewStyle(xmlPath)
                return
            } catch (e: Throwable) {
                // 尝试次数达到最大次数时记录错误日志
                if (attempt + 1 >= maxAttempts) {
                    // The final failure is logged twice, once as this summary and once with the
                    // full trace below.
                    LogUtil.error(TAG, "Failed after $maxAttempts retries: ${e.message}")
                }
                LogUtil.error(
                    TAG,
                    "modifyXmlAttributesForAiCarousel error: ${LogUtil.printException(e)}"
                )
                getThemeXMLNewStyle(xmlPath)
                // 重试前等待100ms
                Thread.sleep(100)
            }
        }
    }

    /**
     * Home-only apply with thumbnail type 3 and use_dark_wallpaper set to systemui; as no unlock
     * image is passed, the lock screen follows homeDefaultWhich and also receives the home image
     * unless a carousel flag, a live lock on the engine or a pre-9.0 OS restricts it to
     * FLAG_SYSTEM.
     */
    fun setHomeWallpaper(homeWallpaper: String?) {
        setUnlockAndHomeWallpaper(
            homeWallpaper,
            null,
            "systemui",
            3,
            false
        )
    }

    /**
     * Applies only a lock image with FLAG_LOCK and, unlike setUnlockWallpaper, ignores the OS 9.0
     * and forbidWpApply gates and never touches the home screen; an empty path returns at once,
     * and missing offsets throw at rect!!, which is caught and logged.
     */
    fun setSingleUnlockWallpaper(unlockWallpaper: String?) {
        if (TextUtils.isEmpty(unlockWallpaper)) return
        try {
            val rect = WallpaperUtils2.getOffsets(ThemeConstants.PATH_DATA_SKIN_WALLPAPER)
            val triple: Triple<Bitmap?, Bitmap?, Bitmap?> = createWallpaperBitmap(
                rect!!,
                null,
                unlockWallpaper,
                false
            )
            triple.third?.let {
                WallpaperUtils2.setStreamWithOffsets(
                    it,
                    null,
                    rect,
                    WallpaperManager.FLAG_LOCK
                )
            }
        } catch (e: Exception) {
            LogUtil.error(
                TAG,
                "setUnlockWallpaper CauseException:  " + LogUtil.printException(e)
            )
        }
    }

    /**
     * setUnlockAndHomeWallpaper
     * @param homeWallpaper 桌面壁纸
     * @param unlockWallpaper 锁屏壁纸
     * @param thumbnailType 缩略图类型
     * */
    @Suppress("LongParameterList")
    fun setUnlockAndHomeWallpaper(
        homeWallpaper: String?,
        unlockWallpaper: String?,
        useDarkWallpaper: String? = "systemui",
        thumbnailType: Int = 0,
        isGoodsWallpaper: Boolean = false
    ) {
        try {
            // The thumbnail and the use_dark_wallpaper secure setting are updated only when a home
            // path is given, so lock-only calls leave both as they were.
            homeWallpaper?.let {
                // 生成壁纸缩略图
                WallpaperUtils2.generateThemeThumbnailByType(it, thumbnailType)
                Settings.Secure.putString(
                    ThemeManagerApp.app.contentResolver,
                    "use_dark_wallpaper",
                    useDarkWallpaper
                )
            }

            // Starts at FLAG_SYSTEM and widens only through homeDefaultWhich when no lock bitmap
            // was produced; when a lock bitmap exists it is set first on FLAG_LOCK and the home
            // image then stays on FLAG_SYSTEM.
            var wpSetFlag = WallpaperManager.FLAG_SYSTEM
            // 低于MagicOS 9.0或禁止应用壁纸时不设置锁屏壁纸
            val finalUnlockWallpaper = if (!MagicVersionUtils.aboveMagicOS_9_0 || CustomizedUtils.forbidWpApply) {
                null
            } else {
                unlockWallpaper
            }

            // Offsets come from the skin wallpaper directory; a null result throws at rect!! and
            // the whole call is logged and abandoned before any wallpaper is set.
            val rect = WallpaperUtils2.getOffsets(ThemeConstants.PATH_DATA_SKIN_WALLPAPER)
            val triple: Triple<Bitmap?, Bitmap?, Bitmap?> = createWallpaperBitmap(
                rect!!,
                homeWallpaper,
                finalUnlockWallpaper,
                isGoodsWallpaper
            )
            // 设置锁屏壁纸
            val lockBitmap = triple.third
            if (lockBitmap != null) {
                WallpaperUtils2.setStreamWithOffsets(lockBitmap, null, rect, WallpaperManager.FLAG_LOCK)
            } else {
                wpSetFlag = homeDefaultWhich()
            }
            // 设置桌面壁纸,同时如果有黑夜壁纸也设置
            triple.first?.let {
                // The dark variant travels with the home image so both reach setStreamWithOffsets
                // together; when the home path was null nothing is set here.
                WallpaperUtils2.setStreamWithOffsets(it, triple.second, rect, wpSetFlag)
            }
        } catch (e: Exception) {
            LogUtil.error(
                TAG,
                "setUnlockAndHomeWallpaper CauseException:  " + LogUtil.printException(e)
            )
        }
    }

    /**
     * Lock-only variant of setUnlockAndHomeWallpaper; below MagicOS 9.0 or with forbidWpApply the
     * unlock image is dropped and the null home leaves nothing to set, so no wallpaper changes.
     */
    fun setUnlockWallpaper(unlockWallpaper: String?, supportGoods: Boolean = false) {
        setUnlockAndHomeWallpaper(
            null,
            unlockWallpaper,
            null,
            0,
            supportGoods
        )
    }

    /**
     * Mutable carrier for one apply; thumbnailType defaults to 1 and every flag defaults to false,
     * so a bare instance takes the non-preset live path unless forbidWpApply is set.
     */
    data class ApplyWallpaperInfo(
        var wpRootPath: String?,
        var dark: String?,
        var thumbnailType: Int = 1,
        var isLiveUnlock: Boolean = false,
        var isLiveHome: Boolean = false,
        var isMultiWallpaper: Boolean = false,
        var isAiCarouselWallpaper: Boolean = false,
        var isGoodsWallpaper: Boolean = false
    )
}
