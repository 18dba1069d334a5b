package unnamed;

import android.content.Context;

/**
 * Prepares what the wallpaper engine reads before its script starts: the key-value store
 * (MMKV) that the script's config and sp functions use in the wallpaper process.
 */
public final class WallpaperInitializer {
    private WallpaperInitializer() {
    }

    public static void init(Context context) {
        PreferenceUtil.init(context);
    }
}
