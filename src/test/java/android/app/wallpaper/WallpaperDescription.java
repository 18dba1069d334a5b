package android.app.wallpaper;

/**
 * Host setup: Robolectric 4.18's ShadowWallpaperManager has methods for Android 16 that name this class,
 * which the Android 15 framework the tests run on (android-all 15) doesn't have, so WallpaperManager
 * can't load under Robolectric without it. Only its name is needed; the app never uses it (it targets
 * Android 15), nor does anything on Android 15.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
