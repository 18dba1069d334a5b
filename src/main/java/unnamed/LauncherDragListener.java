package unnamed;

import android.view.MotionEvent;

public interface LauncherDragListener {

    /**
     * Called when the visibility changes.
     */
    void onVisibilityChanged(boolean visible);

    /**
     * Called when the scroll offset changes.
     */
    void offsetChange(float x, float velocityX, float y, float velocityY, int l, int t);

    void previewStateChange(boolean isPreviewState);

    void onTouchEvent(MotionEvent ev);

    /**
     * Reports the grid cell where an icon was dropped, as cell coordinates.
     */
    void iconDropped(int cellX, int cellY);
}
