/*
 * Loads the list of DiyDetailInfo entries for a local resource type taken from the loader's
 * Bundle. loadInBackground validates the "local_type" argument, stores it in localType and calls
 * getDatas. getDatas routes every wallpaper-related type to one combined wallpaper list and ICON
 * to a list of preset icon themes. The wallpaper list combines a static category list shared by
 * all instances with entries for the recommended wallpaper and the current home wallpaper. It also
 * adds the latest gallery photo when WallpaperUtils2.isGalleyInAppLock returns false. Missing
 * arguments, an unhandled type or any exception yield an empty list rather than null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.entity.WallpaperCategoryInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocalDataTaskLoader extends AsyncLoader<List<DiyDetailInfo>> {
    /**
     * Preference key under which the chosen recommended wallpaper path is cached between calls.
     */
    public static final String CATEGORY_RECOMMENDED_WALLPAPER_PREVIEW = "category_recommended_wallpaper_preview";

    /**
     * Loaded once at class initialisation and shared by every loader instance; nothing in this
     * class reloads it.
     */
    private static List<WallpaperCategoryInfo> wallpaperCategories = LocalTypeHelper.loadCategoryInfos();
    private LocalType localType;
    private Bundle arguments;
    /**
     * Held weakly, so the loader does not keep the context alive; get() may return null once the
     * context is collected.
     */
    private WeakReference<Context> contextRef;

    public LocalDataTaskLoader(Context context, Bundle args) {
        super(context, args);
        this.contextRef = new WeakReference<>(context);
        this.arguments = args;
    }

    @Override
    public List<DiyDetailInfo> loadInBackground() {
        List<DiyDetailInfo> datas = new ArrayList<>();
        try {
            if (this.arguments == null) {
                return datas;
            }

            // 检测类型是否合法
            Serializable s = this.arguments.getSerializable("local_type");
            // instanceof also rejects a missing key, because null is never an instance, so absent
            // and wrong-typed values both return the empty list.
            if (!(s instanceof LocalType)) {
                return datas;
            }

            // Must be set before getDatas, which reads this field instead of taking a parameter.
            this.localType = (LocalType) s;
            List<DiyDetailInfo> tmpList = getDatas();
            if (tmpList != null) {
                datas = tmpList;
            }

            return datas;

        } catch (Exception e) {
            // On failure the method falls through and returns the still-empty list created at the
            // start.
            MiscHelper.logException(e, new StringBuilder("loadInBackground :"), "LocalDataTaskLoader");
        }
        return datas;
    }

    /**
     * 获取当前主屏壁纸路径
     */
    private String getCurrentWallapeperPath() {
        // Starts from the fixed data file path and switches to the queried path only if that file
        // exists.
        String filePath = ThemeConstants.HOME_WALLPAPER_DATA_FILE;
        // 换为有效路径
        String validFilePath = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        if (FileUtil2.isFileExists(validFilePath)) {
            filePath = validFilePath;
        }

        return filePath;
    }

    private String getFirstThemeWallpaperPath() {
        // A cached path is used only while its file still exists; otherwise the installed themes
        // are scanned again.
        String mThemeWallpaperPath = PreferenceUtils.readStringWithDefault(CATEGORY_RECOMMENDED_WALLPAPER_PREVIEW, "");
        if (FileUtil2.isFileExists(mThemeWallpaperPath)) {
            return mThemeWallpaperPath;
        } else {
            List<ThemeInfo> themeInfos = ThemeInfo.getThemeInstallInfo(getContext());
            if (themeInfos != null && themeInfos.size() != 0) {
                for (ThemeInfo themeInfo : themeInfos) {
                    if (!themeInfo.isPresetItem()) {
                        continue;
                    }

                    // Only preset themes are considered. The first non-empty wallpaper path found
                    // is cached in preferences and returned; when none is found, the current home
                    // wallpaper path is the fallback.
                    for (String wallpaperFile : WallpaperUtils2.getThemeWallpaper(themeInfo)) {
                        if (!TextUtils.isEmpty(wallpaperFile)) {
                            PreferenceUtils.writeString(CATEGORY_RECOMMENDED_WALLPAPER_PREVIEW, wallpaperFile);
                            return wallpaperFile;
                        }
                    }
                }
                return this.getCurrentWallapeperPath();
            } else {
                return this.getCurrentWallapeperPath();
            }
        }
    }

    private List<DiyDetailInfo> getWallpaperCategoryDatas() {
        List<DiyDetailInfo> diyInfos = new ArrayList<>(10);
        Iterator<WallpaperCategoryInfo> iterator = wallpaperCategories.iterator();

        while (true) {
            WallpaperCategoryInfo categoryInfo;
            // The do-while skips every category whose preview image file is missing, so such
            // categories get no entry.
            do {
                if (!iterator.hasNext()) {
                    // Each fixed entry is inserted at index 0, so the last one inserted ends up
                    // first. With categories [C1, C2] the list becomes [My, C1, C2], then
                    // [Recommended, My, C1, C2], then gets the gallery entry in front when it is
                    // added.
                    diyInfos.add(0, new DiyDetailInfo("both_wallpaper", this.getCurrentWallapeperPath(), null).setLocalType(LocalType.CATEGORY_MY_WALLPAPER).setWallpaperCategoryName(ThemeHelper.getString(0x7f13061b)));

                    diyInfos.add(0, new DiyDetailInfo("both_wallpaper", this.getFirstThemeWallpaperPath(), null).setLocalType(LocalType.CATEGORY_RECOMMENDED).setWallpaperCategoryName(ThemeHelper.getString(0x7f13077f)));

                    if (!WallpaperUtils2.isGalleyInAppLock(contextRef.get())) {
                        diyInfos.add(0, getLatestGalleryPreview());
                    }

                    return diyInfos;
                }

                categoryInfo = iterator.next();
            } while(!FileUtil2.isFileExists(categoryInfo.getmPreviewImgPath()));

            diyInfos.add(new DiyDetailInfo("both_wallpaper", categoryInfo.getmPreviewImgPath(), null).setLocalType(LocalType.CATEGORY_WALLPAPER).setWallpaperCategoryName(categoryInfo.getTitle()).setCurrentWallpaperCategory(categoryInfo));
        }
    }

    private List<DiyDetailInfo> getPickIconDatas() {
        List<DiyDetailInfo> diyInfos = new ArrayList<>(10);
        List<ThemeInfo> iconInfos = ThemeHelper.getPresetThemes(ThemeManagerApp.getApp());

        // Loaded once before the loop, so every preset theme is compared against the same icons
        // module.
        ModuleInfo module = ModuleInfoHelper.loadModuleInfo(this.getContext(), "icons");
        for (ThemeInfo newInfo : iconInfos) {
            String previewImgPath;

            LocalTypeHelper.unzipIconPreviewImgs(newInfo);
            ThemeInfo descInfo = ThemeInfo.getZipEntryStream(newInfo.packagePath, "description.xml");
            // A null descInfo counts as showable; only an explicit "false" from getIconShow hides
            // the theme.
            if (descInfo == null || !"false".equals(descInfo.getIconShow())) {
                previewImgPath = newInfo.getPreviewImage("icons");
                if (FileUtil2.isFileExists(previewImgPath)) {
                    // This updates the ThemeInfo object itself, not only the new list entry.
                    if (DiyDetailInfo.checkCurrent(previewImgPath, module)) {
                        newInfo.setCurrent();
                    } else {
                        newInfo.clearCurrent();
                    }

                    diyInfos.add((new DiyDetailInfo("icons", previewImgPath, newInfo)).setLocalType(LocalType.ICON));
                } else {
                    LogUtil2.info("LocalDataTaskLoader", "getPickIconDatas() -> continue because file not exist.");
                }
            } else {
                LogUtil2.info("LocalDataTaskLoader", "getPickIconDatas() -> continue because icon not support show.");
            }
        }

        return diyInfos;
    }

    /**
     * 获取图库中最新图片的预览
     */
    private DiyDetailInfo getLatestGalleryPreview() {
        String imagePath = WallpaperUtils2.getLatestPhotoFromGallery(ThemeManagerApp.getApp());
        return (new DiyDetailInfo("both_wallpaper", imagePath, null)).setLocalType(LocalType.GALLERY_WALLPAPER);
    }


    private List<DiyDetailInfo> getDatas() {
        // The immutable empty list is returned for a null type and for types with no matching
        // case.
        List<DiyDetailInfo> datas = Collections.emptyList();

        if (this.localType == null) {
            return datas;
        }

        switch (this.localType) {
            case CATEGORY_WALLPAPER:
            case CATEGORY_MY_WALLPAPER:
            case CATEGORY_RECOMMENDED:
            case GALLERY_WALLPAPER:
                datas = getWallpaperCategoryDatas();
                break;
            case ICON:
                datas = this.getPickIconDatas();
                break;
            default:
                break;
        }

        LogUtil2.info("LocalDataTaskLoader", "getDatas() -> localType:" + this.localType + "dataSize:" + datas.size());
        return datas;
    }
}
