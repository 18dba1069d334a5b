/*
 * Lets a forEach over WallPaperInfo fill a caller's list: each wallpaper goes, with the fixed
 * checkCode, to WallPaperInfo.collectFilteredStaticWallpaper, which adds passing ones to
 * wallpaperInfos.
 */
package unnamed;

import com.hihonor.android.thememanager.common.WallPaperInfo;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Collects the static wallpapers that pass the filter, with the custom-wallpaper delete check. */
public final class WallpaperFilterConsumer implements Consumer<WallPaperInfo> {
    private final int checkCode;
    /**
     * The caller's own list, kept by reference and filled in place.
     */
    private final ArrayList<WallPaperInfo> wallpaperInfos;

    public WallpaperFilterConsumer(int checkCode, ArrayList<WallPaperInfo> wallpaperInfos) {
        this.checkCode = checkCode;
        this.wallpaperInfos = wallpaperInfos;
    }

    @Override
    public void accept(WallPaperInfo wallpaper) {
        WallPaperInfo.collectFilteredStaticWallpaper(checkCode, wallpaper, wallpaperInfos);
    }
}
