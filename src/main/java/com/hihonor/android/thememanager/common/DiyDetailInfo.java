package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.entity.WallpaperCategoryInfo;

import unnamed.WallpaperItemInfo;

/**
 * One module of a theme (icons, wallpaper, lock style, AOD, font...) as the DIY and local lists
 * show it: the module name, its preview image, and the identity of the item it comes from.
 */
public class DiyDetailInfo extends ItemInfo {
    /**
     * Module name, one of the ModuleInfo.CONTENT_* names or "LIVE_WALLPAPER".
     */
    public String detailModuleName;

    public String previewImgPath;

    /**
     * English and Chinese title of the item the module comes from.
     */
    public String detailEnName;

    public String detailCnName;

    private WallpaperItemInfo liveInfo;

    private LocalType localType;

    private String wallpaperCategoryName;

    private WallpaperCategoryInfo currentWallpaperCategory;

    private int wallpaperOrder;

    private boolean mIsLightWallPaper;

    private boolean mIsDarkWallPaper;

    public DiyDetailInfo() {
        this(null, null, null);
    }

    /**
     * Takes over the identity of info (when given): title, service id, package, type and prices.
     */
    public DiyDetailInfo(String moduleName, String previewImgPath, ItemInfo info) {
        this.detailModuleName = moduleName;
        this.previewImgPath = previewImgPath;
        if (info != null) {
            copy(info);
            this.detailEnName = info.title;
            this.detailCnName = info.cnTitle;
        }
    }

    /**
     * True when the preview image, normalized, is the one the module in use shows.
     */
    public static boolean checkCurrent(String previewImage, ModuleInfo moduleInfo) {
        if (moduleInfo == null || TextUtils.isEmpty(previewImage)) {
            return false;
        }
        return TextUtils.equals(ThemeHelper.getNewPreviewPath(previewImage), moduleInfo.getPreviewPath());
    }

    public String getPreviewPath() {
        return previewImgPath;
    }

    /**
     * The cache install folder of the theme this module comes from: ThemeInfo's, for the same
     * package.
     */
    public String getCacheInstalledPath() {
        ThemeInfo theme = new ThemeInfo();
        theme.copy((ItemInfo) this);
        return theme.getCacheInstalledPath();
    }

    public String getDetailEnName() {
        return detailEnName;
    }

    public String getDetailCnName() {
        return detailCnName;
    }

    public WallpaperItemInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(WallpaperItemInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public LocalType getLocalType() {
        return localType;
    }

    public DiyDetailInfo setLocalType(LocalType localType) {
        this.localType = localType;
        return this;
    }

    public String getWallpaperCategoryName() {
        return wallpaperCategoryName;
    }

    public DiyDetailInfo setWallpaperCategoryName(String wallpaperCategoryName) {
        this.wallpaperCategoryName = wallpaperCategoryName;
        return this;
    }

    public WallpaperCategoryInfo getCurrentWallpaperCategory() {
        return currentWallpaperCategory;
    }

    public DiyDetailInfo setCurrentWallpaperCategory(WallpaperCategoryInfo currentWallpaperCategory) {
        this.currentWallpaperCategory = currentWallpaperCategory;
        return this;
    }

    public void setWallpaperOrder(int wallpaperOrder) {
        this.wallpaperOrder = wallpaperOrder;
    }

    public boolean isLightWallPaper() {
        return mIsLightWallPaper;
    }

    public void setmIsLightWallPaper(boolean isLightWallPaper) {
        this.mIsLightWallPaper = isLightWallPaper;
    }

    public boolean isDarkWallPaper() {
        return mIsDarkWallPaper;
    }

    public void setmIsDarkWallPaper(boolean isDarkWallPaper) {
        this.mIsDarkWallPaper = isDarkWallPaper;
    }

    /**
     * What a screen reader says for a wallpaper item that is not in use: its title, or else its
     * place in the list.
     */
    public void setWallpaperScreenReader(DiyDetailInfo info, Context context, View view) {
        if (info == null || view == null) {
            return;
        }
        String title = info.getTitle();
        view.setContentDescription(TextUtils.isEmpty(title) ? String.valueOf(info.wallpaperOrder) : title);
    }
}
