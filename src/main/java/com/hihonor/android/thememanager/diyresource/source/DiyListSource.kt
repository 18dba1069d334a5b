/*
 * Loads the local resources shown in the DIY lists, choosing by resource type: lock screen styles,
 * wallpapers, fonts, icons or widget cards. requestLocalData wraps the matching filter method in
 * an Observable, runs it on the IO scheduler and passes the list to loadSuccess or loadFail on the
 * main thread, so listeners registered on the loader receive it. Only one subscription is held in
 * disposable: a new request cancels the pending one, and onCleared cancels it for good. Most
 * filter methods build the list in ascending order and reverse it only when sortType is "desc"; a
 * null or other sortType keeps ascending order.
 */
package com.hihonor.android.thememanager.diyresource.source

import android.annotation.SuppressLint
import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils
import com.hihonor.android.thememanager.diyresource.utils.DiyUtils
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CollectionUtils
import io.reactivex.disposables.Disposable
import unnamed.ElfSupportChecker
import unnamed.FontHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper
import io.reactivex.Observable
import unnamed.ResourceLoader2
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils
import unnamed.ThemeDetailNavigator
import unnamed.ThemeTool
import unnamed.XmlParser

class DiyListSource<T> : ResourceLoader2<T, Int>() {

    private var disposable: Disposable? = null

    override fun load(request: Int){
        // The single-argument form passes no sort type, so the result keeps ascending order.
        requestLocalData(request, null)
    }

    fun load(resType: Int, sortType: String){
        requestLocalData(resType, sortType)
    }

    @SuppressLint("CheckResult")
    fun requestLocalData(resType: Int, sortType: String?) {
        var listSourceOble: Observable<List<*>>? = null
        // The type numbers match those in BaseLocalResListViewModel. Both wallpaper types 2 and 3
        // share one query, so lock and home wallpaper lists contain the same items.
        when(resType){
            1-> {//锁屏样式
                listSourceOble = Observable.create<List<*>> { emitter ->
                    emitter.onNext(filterLockStyleList(sortType))
                    emitter.onComplete()
                }
            }
            2, 3 ->{//壁纸
            listSourceOble = Observable.create<List<*>> { emitter ->
                emitter.onNext(filterWallpaperList(sortType))
                emitter.onComplete()
            }
            }
            5 ->{//图标
            listSourceOble = Observable.create<List<*>> { emitter ->
                emitter.onNext(filterIconList(sortType))
                emitter.onComplete()
            }
            }
            4 ->{//字体
                listSourceOble = Observable.create<List<*>> { emitter ->
                    emitter.onNext(filterFontList(sortType))
                    emitter.onComplete()
                }
            }
            6 ->{//骑士卡
            listSourceOble = Observable.create<List<*>> { emitter ->
                emitter.onNext(ThemeWidgetUtil.getAllWidgetList(sortType))
                emitter.onComplete()
            }
            }
        }

        // An unknown type leaves the Observable null, and the method returns without calling
        // loadSuccess or loadFail.
        if(listSourceOble == null){
            return
        }
        // Disposing the previous subscription first keeps a slower earlier request from delivering
        // its list after a newer one.
        disposable?.dispose()
        // The list is cast unchecked to T, so a listener's element type has to match what the
        // chosen filter returns.
        disposable = listSourceOble.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> this.loadSuccess(list as T) },
                { throwable -> this.loadFail(throwable.message) })
    }

    private fun filterLockStyleList( sortType: String?= null): List<DiyDetailInfo>{
        // 【获取主题类型】 取已经安装 并且当前系统支持的主题
        val themeInstallInfo = ThemeInfo.getThemeInstallInfo(ThemeManagerApp.app,
            "asc")
        // External themes are removed before the lock style items are built; ordering is left to
        // setListForModuleInfoIsLockStyle.
        ThemeHelper.filterExternalTheme(themeInstallInfo)
        return setListForModuleInfoIsLockStyle(themeInstallInfo, sortType)
    }

    private fun filterWallpaperList(sortType: String? = null) : List<WallPaperInfo>{
        val wallpaperList = arrayListOf<WallPaperInfo>()
        val liveWallpaperList = arrayListOf<WallPaperInfo>()
        // 查询已下载的静态和动态壁纸
        val staticWallpaperList = DownloadInfo.queryDownloadedStaticAndLiveWallpaper("asc")
        val themeList = ThemeInfo.getThemeInstallInfo(ThemeManagerApp.app)
        ThemeHelper.filterExternalTheme(themeList)
        val wallpaperThemeList = ThemeDetailNavigator.getWallpapersFromThemes(themeList)
        // Theme wallpapers go ahead of downloaded ones, so in ascending order theme wallpapers
        // come first, and a "desc" sort moves downloaded ones to the top.
        liveWallpaperList.addAll(wallpaperThemeList)
        liveWallpaperList.addAll(staticWallpaperList)
        if ("desc" == sortType) {
            liveWallpaperList.reverse()
        }
        liveWallpaperList.forEach { wallPaperInfo: WallPaperInfo ->
            val wallpaperPath = wallPaperInfo.packagePath
            // Every entry gets the hidden-title flag before filtering, including entries that are
            // dropped later.
            wallPaperInfo.setNeedHideTitle(true)
            // An entry is kept only if its file exists and its path does not contain "unlock_".
            if (FileUtil2.isFileExists(wallpaperPath)) {
                if (!wallpaperPath.contains("unlock_")) {
                    //缓存的动态壁纸信息是否初始化处理
                    if (StringUtils.endsWithIgnoreCase(wallpaperPath, ".mp4")) {
                        // A video file is treated as a live wallpaper, type 5. Index 0 of each
                        // preview pair is the normal cover and index 1 the folded or landscape
                        // cover.
                        wallPaperInfo.onlineResType = 5
                        wallPaperInfo.setLiveWallpaper(true)
                        var wallpaper = WallpaperPreviewWrapper.listPreview(wallPaperInfo, true)
                        wallPaperInfo.coverUrl = wallpaper[0]
                        wallPaperInfo.coverUrlInFoldedOrLand = wallpaper[1]

                        wallpaper = WallpaperPreviewWrapper.detailPreview(wallPaperInfo)
                        wallPaperInfo.coverDetailUrl = wallpaper[0]
                        wallPaperInfo.coverDetailUrlInFoldedOrLand = wallpaper[1]
                    } else {
                        // A ".payed" path is replaced with the decrypted file's path, which then
                        // also serves as the cover. Every non-video entry gets type 2.
                        if (wallPaperInfo.packagePath.contains(".payed")) {
                            wallPaperInfo.packagePath = DiyUtils.decryptWallpaper(
                                wallPaperInfo.packageName,
                                wallPaperInfo.packagePath,
                                wallPaperInfo.serviceId.toString()
                            )
                            wallPaperInfo.coverUrl = wallPaperInfo.packagePath
                        }
                        wallPaperInfo.onlineResType = 2
                    }
                    wallpaperList.add(wallPaperInfo)
                }
            }
        }

        return wallpaperList
    }

    fun filterFontList(sortType: String? = null) :List<FontInfo> {
        var systemFontList = FontHelper.searchFontsFromThemes(ThemeInfo.getThemeInstallInfo(ThemeManagerApp.app))
        val dbFontList = FontHelper.getDownloadedFontsByDB()
        if (!CollectionUtils.isEmpty(dbFontList)) {
            // Fonts from installed themes are merged with fonts recorded in the database;
            // duplicates are removed further down.
            systemFontList.addAll(dbFontList)
        }
        ModuleInfoHelper.loadModuleInfo(ThemeManagerApp.app, "fonts")

        /* 过滤掉标题、中文标题或图标路径为空的字体，以及未在试用中的试用字体 */
        for (i in systemFontList.indices.reversed()) {
            val fontInfo: FontInfo = systemFontList[i]
            if (TextUtils.isEmpty(
                    fontInfo.title
                )
            ) {
                systemFontList.removeAt(i)
                continue
            }
            if (TextUtils.isEmpty(
                    fontInfo.cnTitle
                )
            ) {
                systemFontList.removeAt(i)
                continue
            }
            if (TextUtils.isEmpty(
                    fontInfo.fontIconPath
                )
            ) {
                systemFontList.removeAt(i)
                continue
            }
            // A trial font is kept only while it is the active tryout font.
            if (fontInfo.isTrialItem && !TryOutHelper.getInstance()
                    .isTryoutFont(fontInfo.serviceId)
            ) {
                systemFontList.removeAt(i)
            }
        }
        if ("desc" == sortType) {
            systemFontList.reverse()
        }
        if (!CollectionUtils.isEmpty(systemFontList)) {
            // LinkedHashSet drops duplicates by equals and keeps the first occurrence. Because the
            // reversal happens first, a "desc" sort changes which copy of a duplicate survives.
            systemFontList = ArrayList(LinkedHashSet(systemFontList))
            val fontRes = FontHelper.queryCurrentFontModule(ThemeManagerApp.app)
            val size: Int = systemFontList.size
            for (i in 0 until size) {
                val fontInfo: FontInfo = systemFontList[i]
                // Only the first font found to match the applied font module is marked current.
                if (FontHelper.isCurrentAppliedFont(fontInfo, fontRes)) {
                    fontInfo.setCurrent()
                    break
                }
            }
        }
        return FontInfo.getUpdatableFontInfoList(
            ThemeManagerApp.app,
            systemFontList)
    }

    fun filterIconList(sortType: String? = null) : List<DiyDetailInfo>{
        // The icon list is fetched in ascending order and then reversed when sortType is "desc".
        val iconThemeList = ThemeInfo.getAllInstallIconInfo(
            "asc")
        if ("desc" == sortType) {
            iconThemeList.reverse()
        }
        return setListForModuleInfoIsIcon(iconThemeList)
    }

    /**
     * setListForModuleInfoIsIcon
     *
     * @param installedThemeInfoList installedThemeInfoList
     */
    private fun setListForModuleInfoIsIcon(installedThemeInfoList: List<ThemeInfo?>): List<DiyDetailInfo> {
        val itemList = arrayListOf<DiyDetailInfo>()
        val moduleInfo: ModuleInfo? = ModuleInfoHelper.loadModuleInfo(
            ThemeManagerApp.app,
            "icons"
        )
        // An empty input gives an empty list, although the icons module info has already been
        // loaded.
        if (CollectionUtils.isEmpty(installedThemeInfoList)) {
            return itemList
        }
        if (moduleInfo != null) {
            LogHelper.logInfo("Current moduleInfo = ",moduleInfo.displayNameEn, "Box")
        }

        var hasSetCurrent = false
        LogUtil2.info("Box", "setListForModuleInfoIsIcon iconTitleSave: " + ThemeTool.readThemeInfoFromSettings("icons"))
        for (themeInfo in installedThemeInfoList) {
            if (themeInfo == null) {
                continue
            }
            // Trial themes appear only while that trial is running. Themes without an icon
            // preview, or whose description.xml sets iconShow to "false", are also skipped.
            if (themeInfo.isTrialItem && !TryOutHelper.getInstance().isCurrentThemeOnTrial(themeInfo.serviceId)) {
                continue
            }
            val itemPreview = themeInfo.getPreviewImage("icons")
            if (itemPreview == null) {
                continue
            }

            val descriptionXml = ThemeInfo.getZipEntryStream(themeInfo.packagePath,
                "description.xml")
            if (descriptionXml != null) {
                if ("false" == descriptionXml.iconShow) {
                    continue
                }
            }
            val diyItem = DiyDetailInfo("icons",
                itemPreview, themeInfo)
            diyItem.setDefaulItem()
            //设置系统默认图标是否加载选项
            if (!hasSetCurrent && themeInfo.isCurrent) {
                diyItem.setCurrent()
                hasSetCurrent = true
            }
            itemList.add(diyItem)
        }
        return itemList
    }

    /**
     * setListForModuleInfoIsLockStyle
     *
     * @param installedThemeInfoList installedThemeInfoList
     */
    private fun setListForModuleInfoIsLockStyle(installedThemeInfoList: List<ThemeInfo?>,
        sortType: String?): List<DiyDetailInfo> {
        // When the magazine app is missing, themes whose unlock theme.xml has the "magazine" style
        // are dropped below.
        val isInstallMagazine = ElfSupportChecker.checkIsInstall("com.hihonor.magazine")
        var hasSetCurrent = false
        var number = 0
        // fishCardsList gets every kept item, while presets and other themes are also split into
        // magazineThemeList and unLockThemeList for the magazine ordering at the end.
        val fishCardsList = arrayListOf<DiyDetailInfo>()
        val magazineThemeList = arrayListOf<DiyDetailInfo>()
        val unLockThemeList = arrayListOf<DiyDetailInfo>()
        val moduleInfo = ModuleInfoHelper.loadModuleInfo(ThemeManagerApp.app,
            "unlock")
        if (CollectionUtils.isEmpty(installedThemeInfoList)) {
            return fishCardsList
        }
        val isCurrentLockMagazine = ThemeHelper.isCurrentLockMagazine()
        var lockModuleLocal: DiyDetailInfo? = null
        for (themeInfo in installedThemeInfoList) {
            if (themeInfo == null) {
                continue
            }
            //如果未安装魔法杂志时要过滤掉魔法杂志内容
            if (!isInstallMagazine) {
                val unLockThemeInfo = XmlParser.getUnlockInfoFromZip(themeInfo.packagePath,
                    "unlock" + File.separator + "theme.xml")
                if (unLockThemeInfo != null) {
                    if ("magazine" == unLockThemeInfo.style) {
                        continue
                    }
                }
            }
            val itemPreview = themeInfo.getPreviewImage("unlock")
            if (TextUtils.isEmpty(itemPreview)) {
                continue
            }
            if (themeInfo.isTrialItem && !TryOutHelper.getInstance().isCurrentThemeOnTrial(themeInfo.serviceId)) {
                continue
            }
            val item = DiyDetailInfo(
                "unlock",
                itemPreview, themeInfo)
            item.setDefaulItem()
            //设置系统默认锁屏样式是否加载选项
            if (moduleInfo.previewPath != null) {
                if (moduleInfo.previewPath.contains(".cache/" + item.packageName) &&
                    !isCurrentLockMagazine) {
                    hasSetCurrent = true
                    item.setCurrent()
                } else {
                    item.clearCurrent()
                }
            } else {
                item.clearCurrent()
            }
            //处理默认锁屏样式按钮当前设置
            if (!hasSetCurrent && TextUtils.equals(moduleInfo.displayNameEn,
                    item.detailEnName) &&
                (!isCurrentLockMagazine || item.isPresetItem)) {
                lockModuleLocal = item
                number++
            }
            if (themeInfo.isPresetItem) {
                magazineThemeList.add(item)
            } else {
                unLockThemeList.add(item)
            }
            fishCardsList.add(item)
        }
        if (!hasSetCurrent && number == 1 && lockModuleLocal != null) {
            lockModuleLocal.setCurrent()
        }
        //安装了魔法杂志则将魔法杂志融入列表中
        if (isInstallMagazine) {
            //若是魔法杂志则置顶
            if (MagzineStringUtils.checkIsMagicPictorial()) {
                unLockThemeList.addAll(0, magazineThemeList)
                return if ("desc" == sortType) {
                    unLockThemeList.reverse()
                    unLockThemeList
                } else {
                    unLockThemeList
                }
            } else {
                // Otherwise both the filtering and the sort order are handed to
                // DiyUtils.filterMagazine.
                return DiyUtils.filterMagazine(fishCardsList, sortType)
            }
        } else {
            if ("desc" == sortType) {
                fishCardsList.reverse()
            }
            return fishCardsList
        }
    }

    override fun onCleared() {
        // Disposes only a subscription that is still live; the disposable field itself is kept.
        disposable?.let{
            if(!it.isDisposed()){
                disposable!!.dispose()
            }
        }

    }

}
