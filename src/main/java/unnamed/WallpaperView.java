/*
 * Callbacks that show the current and local wallpapers, or report that loading them failed.
 */
package unnamed;

import com.hihonor.android.thememanager.common.WallPaperInfo;

import java.util.List;

public interface WallpaperView
{
    void showData(WallPaperInfo currentWallpaperInfo, List<WallPaperInfo> localWallpaperInfos);

    void getDataFailed();
}
