package unnamed;

import com.hihonor.android.thememanager.common.WallPaperInfo;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Collects wallpapers into the list it was made with, by kind: 8 online wallpapers of a batch of
 * ids, 9 preset customization wallpapers, 10 preset wallpapers.
 */
public final class ResourceInfoConsumer implements Consumer<Object> {
    private final ArrayList<WallPaperInfo> wallpapers;
    private final int kind;

    public ResourceInfoConsumer(ArrayList<WallPaperInfo> wallpapers, int kind) {
        this.wallpapers = wallpapers;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 8:
                WallPaperInfo.appendOnlineWallpapersByIds(wallpapers, (String) item);
                break;
            case 9:
                WallPaperInfo.collectPresetCustomizationWallpaper(wallpapers, (WallPaperInfo) item);
                break;
            default:
                WallPaperInfo.collectPresetWallpaper(wallpapers, (WallPaperInfo) item);
                break;
        }
    }
}
