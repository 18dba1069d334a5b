/*
 * Forwards flip events and dialog item clicks to static handlers on the wallpaper preview
 * activity, passing the held activity and the callback arguments through unchanged.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.detail.LinearLayoutEx;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;

public final class WallpaperPreviewCallback implements LinearLayoutEx.OnFlipListener, MashupDialogManager.OnItemClickListener2 {
    /**
     * Held strongly, so the activity stays reachable for as long as this callback is.
     */
    public final OnlineWallpaperPreviewLowActivity activity;

    public WallpaperPreviewCallback(OnlineWallpaperPreviewLowActivity onlineWallpaperPreviewLowActivity) {
        this.activity = onlineWallpaperPreviewLowActivity;
    }

    @Override // com.hihonor.android.thememanager.detail.LinearLayoutEx.OnFlipListener
    public final void onFlip(int i) {
        // The flip argument is passed on as received, without any checks here.
        OnlineWallpaperPreviewLowActivity.handleFlip(this.activity, i);
    }

    @Override // com.hihonor.android.thememanager.wallpaper.MashupDialogManager.OnItemClickListener2
    public final void onItemClick(View view, int i) {
        OnlineWallpaperPreviewLowActivity.onApplyTypeSelected(this.activity, view, i);
    }
}
