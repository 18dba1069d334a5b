/*
 * Wallpaper list item whose identity is its preview image path: equals and hashCode both derive
 * from previewImgPath, so items with the same path match in list lookups and hash-based
 * collections. It also keeps its own live-wallpaper info in a private field, read and replaced
 * through the overridden getLiveInfo and setLiveInfo.
 */
package com.hihonor.android.thememanager.wallpaper;

import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;

import unnamed.WallpaperItemInfo;

public class WallpaperSetItemInfo extends DiyDetailInfo {
    private WallpaperItemInfo mliveInfo;

    public WallpaperSetItemInfo(String moduleName, String previewImgPath, WallPaperInfo wallPaperInfo) {
        super(moduleName, previewImgPath, wallPaperInfo);
    }

    public WallpaperSetItemInfo() {
        // All fields start null, so this item equals only itself until previewImgPath is set.
        this(null, null, null);
    }

    @Override
    public boolean equals(Object obj) {
        super.equals(obj);
        // Only WallpaperSetItemInfo instances can match; a plain DiyDetailInfo with the same path
        // returns false.
        if (obj == null || !(obj instanceof DiyDetailInfo) || !(obj instanceof WallpaperSetItemInfo)) {
            return false;
        }
        DiyDetailInfo diyDetailInfo = (WallpaperSetItemInfo) obj;
        String previewImgPath = this.previewImgPath;
        // A null previewImgPath matches no other item.
        return this == obj || (previewImgPath != null && previewImgPath.equals(diyDetailInfo.previewImgPath));
    }

    @Override // com.hihonor.android.thememanager.common.DiyDetailInfo
    public WallpaperItemInfo getLiveInfo() {
        return this.mliveInfo;
    }

    @Override
    public int hashCode() {
        // The path plus "_" is hashed, so a null path hashes the string "null_"; that stays
        // consistent with equals because such items equal only themselves.
        StringBuilder sb = new StringBuilder();
        sb.append(this.previewImgPath);
        sb.append("_");
        return sb.toString().hashCode();
    }

    @Override // com.hihonor.android.thememanager.common.DiyDetailInfo
    public void setLiveInfo(WallpaperItemInfo wallpaperItemInfo) {
        this.mliveInfo = wallpaperItemInfo;
    }
}
