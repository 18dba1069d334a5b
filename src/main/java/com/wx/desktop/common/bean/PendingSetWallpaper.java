package com.wx.desktop.common.bean;

import androidx.annotation.NonNull;

/**
 * A wallpaper set request saved as JSON (SpUtils.savePendingWallpaperSetRequest) until the deep
 * link activity carries it out: the role whose wallpaper is set, and whether the lock screen too.
 */
public class PendingSetWallpaper {
    public int roleID;
    public boolean lockScreen;

    public PendingSetWallpaper(int roleID, boolean lockScreen) {
        this.roleID = roleID;
        this.lockScreen = lockScreen;
    }

    @NonNull
    @Override
    public String toString() {
        return "PendingSetWallpaper{roleID=" + roleID + ", lockScreen=" + lockScreen + '}';
    }
}
