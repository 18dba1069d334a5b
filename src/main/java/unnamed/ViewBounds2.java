/*
 * Snapshot of a view's layout edges and rotation, with width and height derived from the captured
 * edges.
 */
package unnamed;

import android.view.View;

public class ViewBounds2 {
    public float rotation;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public void getState(View view) {
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        rotation = view.getRotation();
    }

    /**
     * For example, top 10 and bottom 50 give 40. The value stays stale until getState is called
     * again.
     */
    public int height() {
        return bottom - top;
    }

    public int width() {
        return right - left;
    }
}
