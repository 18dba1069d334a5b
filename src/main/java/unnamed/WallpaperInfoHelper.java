package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

public final class WallpaperInfoHelper {
    public static WallpaperInfo getLockWallpaperInfo(WallpaperManager manager) {
        // Asks for the lock-screen wallpaper; the result is null when it is not live.
        return manager.getWallpaperInfo(WallpaperManager.FLAG_LOCK);
    }

    public static WallpaperInfo getSystemWallpaperInfo(WallpaperManager manager) {
        // Asks for the home-screen wallpaper; the result is null when it is not live.
        return manager.getWallpaperInfo(WallpaperManager.FLAG_SYSTEM);
    }
}
