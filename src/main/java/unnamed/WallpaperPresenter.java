package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.common.WallPaperInfo;

import java.util.List;

/**
 * Joins the wallpaper preview screen (WallpaperView) to its data (WallpaperModel): loadData asks
 * the model, and the model's answer goes to the view, the loaded wallpapers to showData and a
 * failure to getDataFailed.
 */
public class WallpaperPresenter implements WallpaperModel.WallpaperCallback {
    private final WallpaperView view;

    private final WallpaperModel model;

    public WallpaperPresenter(WallpaperView view, WallpaperModel model) {
        this.view = view;
        this.model = model;
    }

    public void loadData(Intent intent) {
        model.setCallback(this);
        model.loadData(intent);
    }

    @Override
    public void loadDataFailed() {
        view.getDataFailed();
    }

    @Override
    public void loadDataSuccess(WallPaperInfo currentWallpaper, List<WallPaperInfo> wallpapers) {
        view.showData(currentWallpaper, wallpapers);
    }
}
