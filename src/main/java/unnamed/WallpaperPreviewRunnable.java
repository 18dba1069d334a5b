/*
 * Runnable that calls one of five static OnlineWallpaperPreviewActivity methods on a stored
 * activity. The method is chosen by an id fixed at construction, so one class can be posted for
 * several preview steps.
 */
package unnamed;

import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity;

public final class WallpaperPreviewRunnable implements Runnable {
    /**
     * 0 selects onPreviewLoaded, 1 onPreviewRefresh, 2 onPreviewApply and 3 onPreviewReset. Any
     * other value, including a negative one, falls through to onPreviewClose.
     */
    public final int actionId;
    public final OnlineWallpaperPreviewActivity activity;

    public WallpaperPreviewRunnable(OnlineWallpaperPreviewActivity onlineWallpaperPreviewActivity, int actionId) {
        this.actionId = actionId;
        this.activity = onlineWallpaperPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.actionId;
        OnlineWallpaperPreviewActivity onlineWallpaperPreviewActivity = this.activity;
        switch (id) {
            case 0:
                OnlineWallpaperPreviewActivity.onPreviewLoaded(onlineWallpaperPreviewActivity);
                break;
            case 1:
                OnlineWallpaperPreviewActivity.onPreviewRefresh(onlineWallpaperPreviewActivity);
                break;
            case 2:
                OnlineWallpaperPreviewActivity.onPreviewApply(onlineWallpaperPreviewActivity);
                break;
            case 3:
                OnlineWallpaperPreviewActivity.onPreviewReset(onlineWallpaperPreviewActivity);
                break;
            default:
                OnlineWallpaperPreviewActivity.onPreviewClose(onlineWallpaperPreviewActivity);
                break;
        }
    }
}
