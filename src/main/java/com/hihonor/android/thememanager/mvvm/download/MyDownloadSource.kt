package com.hihonor.android.thememanager.mvvm.download

import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicProductDetailData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicRemoveProductData
import com.hihonor.android.thememanager.aimagic.entity.domain.AIMagicTaskInfo
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductBody
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicTaskInfoBody
import com.hihonor.android.thememanager.aimagic.entity.domain.GetAiMagicProductListBody
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailApiSource
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.FontHelper

/**
 * The data of "my downloads" and "my creations": the installed themes, always-on-display styles,
 * widgets and icons (ThemeInfo), the downloaded wallpapers and live wallpapers (WallPaperInfo),
 * the fonts (FontInfo, with the system font first) and the AI themes of the account
 * (TemplateInfo). Each row is a MyDownloadInfo whose any holds the item itself.
 */
class MyDownloadSource {

    internal val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.getApp().room.onTemplateThemeDao()
    }

    private val apiSource by lazy { AIMagicDetailApiSource() }

    /** The AI products of the last list request; pages after the first are cut from it. */
    private var tempProducts: List<AIMagicProductDetailData>? = null

    /** The rows of one resource type in sortType order ("asc" or "desc"); null for other types. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadMyDownloadData(resType: Int, sortType: String?): List<MyDownloadInfo>? =
        withContext(Dispatchers.IO) {
            loadMyDownloadDataBody(resType, sortType ?: "desc") as? List<MyDownloadInfo>
        }

    suspend fun loadMyCreationData(resType: Int, pageSize: Int, cursor: Int): List<MyDownloadInfo> =
        withContext(Dispatchers.IO) { loadMyCreationDataBody(resType, pageSize, cursor) }

    suspend fun loadSingleCyberData(taskId: String?, resType: Int): MyDownloadInfo? =
        withContext(Dispatchers.IO) { loadSingleCyberDataBody(taskId, resType) }

    /** Installed items of type 1 (themes), 3 (always on display), 90 (widgets) or 91 (icons). */
    internal fun loadLocalThemeData(resType: Int, sortType: String): List<MyDownloadInfo> {
        val themes: List<ThemeInfo>? = when (resType) {
            3 -> ThemeInfo.getAodInstallInfo(sortType)
            90 -> ThemeInfo.getSingleWidgetInstallInfo(sortType)
            91 -> ThemeInfo.getAllInstallIconInfo(sortType)
            else -> ThemeInfo.getThemeInstallInfo(ThemeManagerApp.getApp(), sortType)
        }
        return themeRebuild(resType, resType, themes.orEmpty())
    }

    /**
     * The rows of installed themes shown under showType, with the cover of coverType. Themes are
     * the same objects the queries return, so their current and update marks are the live ones.
     */
    internal fun themeRebuild(showType: Int, coverType: Int, themes: List<ThemeInfo>): List<MyDownloadInfo> =
        themes.map { theme ->
            MyDownloadInfo(
                resType = showType,
                title = theme.getTitle(),
                preview = theme.getCoverPath(coverType),
                isCurrent = theme.isCurrent(),
                isUpdateAble = theme.isUpdateable(),
                version = theme.version,
                any = theme
            )
        }

    /**
     * Downloaded static wallpapers. A page opened by a deep link (showType 21) lists them the same
     * way; only its rows carry 21 as their type.
     */
    internal fun loadLocalStaticWallpaper(fromDeepLink: Boolean, sortType: String): List<MyDownloadInfo> =
        wallpaperRows(DownloadInfo.queryDownloadedWallpaper(sortType), if (fromDeepLink) 21 else 2, false)

    internal fun loadLocalLiveWallpaperData(sortType: String): List<MyDownloadInfo> =
        wallpaperRows(DownloadInfo.queryDownloadedLiveWallpaper(sortType), 5, true)

    private fun wallpaperRows(wallpapers: List<WallPaperInfo>?, showType: Int, live: Boolean): List<MyDownloadInfo> =
        wallpapers.orEmpty().map { wallpaper ->
            MyDownloadInfo(
                resType = showType,
                title = wallpaper.getTitle(),
                isLiveWallpaper = live,
                preview = wallpaper.absolutExistFilePath,
                isCurrent = wallpaper.isCurrent(),
                isUpdateAble = wallpaper.isUpdateable(),
                version = wallpaper.version,
                any = wallpaper
            )
        }

    /** The system font, the fonts of installed themes and the downloaded fonts, in that order. */
    internal fun loadLocalFontData(sortType: String): List<MyDownloadInfo> {
        val fonts = ArrayList<FontInfo>()
        fonts.addAll(FontHelper.searchFontsFromThemes(ThemeInfo.getThemeInstallInfo(ThemeManagerApp.getApp(), sortType)))
        fonts.addAll(FontHelper.getDownloadedFonts().filterNotNull())
        return fonts.map { font ->
            MyDownloadInfo(
                resType = 4,
                title = font.getTitle(),
                preview = font.fontIconPath,
                isCurrent = font.isCurrent(),
                isUpdateAble = font.isUpdateable(),
                version = font.version,
                isThemeFont = font.isThemeFont(),
                any = font
            )
        }
    }

    /** The fonts that the system-setting font page offers from the device. */
    suspend fun getSystemRecommendFontData(): List<MyDownloadInfo> =
        withContext(Dispatchers.IO) { loadLocalFontData("desc") }

    /** The installed icon packs that the system-setting icon page offers from the device. */
    suspend fun getSystemRecommendIconData(): List<MyDownloadInfo> =
        withContext(Dispatchers.IO) { loadLocalThemeData(91, "desc") }

    /**
     * One page of the account's AI products of resType: the list is requested when cursor is 0 or
     * less, later pages continue from cursor in the list kept since. The last row of a page
     * carries hasNext and the cursor of the next page.
     */
    internal suspend fun loadCyberThemeData(resType: Int, templateType: Int, pageSize: Int, cursor: Int): List<MyDownloadInfo> {
        if (cursor <= 0 || tempProducts == null) {
            tempProducts = apiSource.getTaskList(GetAiMagicProductListBody(OnlineConfigData.sign(), resType))?.data.orEmpty()
        }
        val products = tempProducts.orEmpty()
        val from = cursor.coerceAtLeast(0)
        val page = products.drop(from).take(pageSize.coerceAtLeast(1))
        val next = from + page.size
        val curTemplateId = TemplateInfo.currentTemplateId()
        return page.mapIndexed { index, data ->
            val taskId = data.aiTaskId
            val downloadItem = taskId?.let { templateThemeDao.queryByTaskId(resType, it) }
            val isLast = index == page.size - 1
            myDownloadCyberTheme(
                singleTaskData = data,
                downloadTemplateInfo = downloadItem,
                localPreviewPath = data.imagePathList?.firstOrNull()?.run { preFilePath ?: filePath },
                isShowSaveToFiles = downloadItem != null && downloadItem.productPicOnlineCount > downloadItem.productPicLocalCount,
                curTemplateId = curTemplateId,
                path = downloadItem?.packagePath,
                isLast && next < products.size,
                if (isLast) next else -1,
                templateType
            )
        }
    }

    internal suspend fun getSingleTask(body: AiMagicTaskInfoBody): AIMagicTaskInfo? = apiSource.getTaskInfo(body)

    /**
     * The row of one AI product: its TemplateInfo (built as the AI detail page builds it, without
     * opening the page), the preview, the generation state and whether it is the applied theme.
     */
    internal suspend fun myDownloadCyberTheme(
        singleTaskData: AIMagicProductDetailData,
        downloadTemplateInfo: TemplateTheme?,
        localPreviewPath: String?,
        isShowSaveToFiles: Boolean,
        curTemplateId: String?,
        path: String?,
        hasNext: Boolean,
        cursor: Int,
        templateType: Int = 1
    ): MyDownloadInfo {
        val templateInfo = AIMagicDetailHelperSource.INSTANCE.initDataByTaskOrProduct(
            singleTaskData.productId, singleTaskData.aiTaskId, singleTaskData, false
        )
        if (templateInfo != null && path != null) {
            templateInfo.packagePath = path
        }
        return MyDownloadInfo(
            resType = singleTaskData.genResType,
            title = singleTaskData.templateTitle,
            preview = localPreviewPath,
            isCurrent = curTemplateId != null && curTemplateId == singleTaskData.productId,
            isUpdateAble = isShowSaveToFiles,
            templateType = templateType,
            aiGenStatusType = if (singleTaskData.status == 1) 1 else 2,
            taskId = singleTaskData.aiTaskId,
            localExists = downloadTemplateInfo != null,
            any = templateInfo,
            hasNext = hasNext,
            cursor = cursor
        )
    }

    suspend fun removeProduct(body: AiMagicRemoveProductBody): AIMagicRemoveProductData? = apiSource.removeProduct(body)

    /** Drops the product list kept for paging, so the next first page asks the server again. */
    fun clearTempData() {
        tempProducts = null
    }
}
