package com.hihonor.wallpaperkit;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wallpaper metadata handed to the system wallpaper store: a version and one entry per screen id
 * and orientation, each naming its home and keyguard images. Written as JSON with the same keys as
 * the single-screen bodies (screen_id, home_wallpaper, unlock_wallpaper, ...).
 */
public class WallpaperMetaData {
    @SerializedName("version")
    public int version;

    @SerializedName("wallpaper")
    public List<WallpaperItem> wallpaper;

    public String serializeToString() {
        return new Gson().toJson(this);
    }

    public static class WallpaperItem {
        @SerializedName("screen_id")
        public int screenId;

        @SerializedName("orientation")
        public int orientation;

        @SerializedName("keyguard")
        public KeyguardInfo keyguard;

        @SerializedName("home")
        public HomeInfo home;
    }

    public static class HomeInfo {
        @SerializedName("home_wallpaper")
        public List<String> homeWallpaper;

        @SerializedName("home_wallpaper_dark")
        public List<String> homeWallpaperDark;
    }

    public static class KeyguardInfo {
        @SerializedName("unlock_wallpaper")
        public List<String> unlockWallpaper;
    }
}
