/*
 * Immutable rectangle with a stacking order, built from an origin and a size and read through
 * package-private getters.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ViewBounds {
    private final float bottom;
    private final float left;
    private final float right;
    private final int zIndex;
    private final float top;

    @VisibleForTesting
    public ViewBounds(float left, float top, float width, float height, int zIndex) {
        this.left = left;
        this.top = top;
        // Edges are stored instead of the size, e.g. left 10 and width 30 give right 40; a
        // negative size is not checked, so right can be less than left.
        this.right = left + width;
        this.bottom = top + height;
        this.zIndex = zIndex;
    }

    final float getLeft() {
        return this.left;
    }

    final float getTop() {
        return this.top;
    }

    final float getRight() {
        return this.right;
    }

    final float getBottom() {
        return this.bottom;
    }

    final int getZIndex() {
        return this.zIndex;
    }
}
