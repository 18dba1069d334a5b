/*
 * Holds an image button, a touch-area size and a parent view until run, then has one of two
 * wallpaper ad card views widen the button's touch area within that parent. The type given at
 * construction picks which view's static helper does the work.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.hihonor.android.thememanager.ads.view.OverseaAdCardWallpaperView;
import com.hihonor.android.thememanager.ads.view.OverseaCpAdCardWallpaperView;

public final class AdCardWallpaperRunnable implements Runnable {
    public final int type;
    public final ImageButton button;
    public final int touchArea;
    public final View parent;

    public AdCardWallpaperRunnable(ImageButton button, int touchArea, View parent, int type) {
        this.type = type;
        this.button = button;
        this.touchArea = touchArea;
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Type 0 uses the OverseaAdCardWallpaperView helper; any other value uses the CP card's
        // expandTouchDelegate.
        switch (this.type) {
            case 0:
                OverseaAdCardWallpaperView.applyTouchArea(this.button, this.touchArea, this.parent);
                return;
            default:
                OverseaCpAdCardWallpaperView.expandTouchDelegate(this.button, this.touchArea, this.parent);
                return;
        }
    }
}
