package unnamed;

import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity;

/**
 * Runs one of two bottom-sheet steps of an OnlineWallpaperPreviewActivity as a Runnable; kind,
 * fixed at construction, decides which static helper run calls.
 */
public final class WallpaperPreviewRunnable2 implements Runnable {
    /**
     * 0 selects restoreBottomSheetAfterRotation; any other value selects
     * expandBottomSheetAfterReceive.
     */
    public final int kind;
    public final OnlineWallpaperPreviewActivity activity;

    public WallpaperPreviewRunnable2(OnlineWallpaperPreviewActivity onlineWallpaperPreviewActivity, int i) {
        this.kind = i;
        this.activity = onlineWallpaperPreviewActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        OnlineWallpaperPreviewActivity onlineWallpaperPreviewActivity = this.activity;
        switch (i) {
            case 0:
                OnlineWallpaperPreviewActivity.restoreBottomSheetAfterRotation(onlineWallpaperPreviewActivity);
                return;
            default:
                OnlineWallpaperPreviewActivity.expandBottomSheetAfterReceive(onlineWallpaperPreviewActivity);
                return;
        }
    }
}
