/*
 * Holds a rectangle as four public, mutable integer edges, checking at construction that the edges
 * are not inverted.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class BoundingRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Anchors the rectangle at the origin, so (4, 3) yields edges 0, 0, 4, 3.
     */
    public BoundingRect(int right, int bottom) {
        this(0, 0, right, bottom);
    }

    public BoundingRect(int left, int top, int right, int bottom) {
        // Equal edges pass, so empty rectangles are allowed; the fields can still be changed
        // afterwards without this check.
        Checks.checkArgument(left <= right && top <= bottom);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
