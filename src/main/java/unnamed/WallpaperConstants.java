/*
 * Shared names, limits and storage paths for wallpaper resources: manifest and root-tag names,
 * screen-size parameter keys, skin wallpaper paths, and the per-user wallpaper directory.
 */
package unnamed;

public class WallpaperConstants {
    public static final String LARGE_SCREEN_WIDTH = "largeScreenWidth";
    public static final String MANIFEST = "manifest.xml";
    public static final int MAX_FILES_COUNT = 10000;
    /**
     * A per-file size limit in bytes: 104857600 is 100 × 1024 × 1024, that is 100 MiB.
     */
    public static final int MAX_SINGLE_FILE_SIZE = 104857600;
    public static final String PARAM_SCREEN_HEIGHT = "screenHeight";
    public static final String PARAM_SCREEN_WIDTH = "screenWidth";
    public static final String ROOT_TAG_COMMON_WALLPAPER = "CommonWallpaper";
    public static final String ROOT_TAG_LIVE_WALLPAPER = "LiveWallpaper";
    public static final String ROOT_TAG_LOCK = "Lockscreen";
    public static final String ROOT_TAG_ROOT = "Root";
    public static final String ROOT_TAG_WIDGET = "Widget";
    /**
     * The skin key files and the manifest path all sit under SKIN_WALLPAPER_PATH.
     */
    public static final String SKIN_WALLPAPER_MANIFEST_KEY_FILE = "data/themes/skin/wallpaper/manifest.xml";
    public static final String SKIN_WALLPAPER_PATH = "data/themes/skin/wallpaper/";
    public static final String SKIN_WALLPAPER_VIDEO_KEY_FILE = "data/themes/skin/wallpaper/isVideo";
    /**
     * This is the parent-directory path segment.
     */
    public static final String UNZIP_EXCLUDE_ENTRY = "../";
    public static final String VIDEO_WALLPAPER = "VideoWallpaper";
    /**
     * Computed once, when the class is initialized, from the user id current at that moment. It is
     * not recomputed if the user later changes.
     */
    public static final String USER_WALLPAPER_PATH = CommonHelper.concat("data/themes/" + CommonUtil2.getUserId(), "/wallpaper/");
}
