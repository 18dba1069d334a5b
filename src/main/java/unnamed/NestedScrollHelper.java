/*
 * Records the nested scroll axes accepted for touch and non-touch scrolling separately, and
 * reports their union.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper
{
    private int nonTouchScrollAxes;
    private int touchScrollAxes;

    public NestedScrollHelper(ViewGroup viewGroup) {
    }

    public int getNestedScrollAxes() {
        return this.nonTouchScrollAxes | this.touchScrollAxes;
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }

    /**
     * Type 1 is stored as non-touch and every other type as touch. The overloads without a type
     * pass 0, so they act on the touch axes. Stopping one type clears only its own axes and leaves
     * the other's axes in the union.
     */
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        if (type == 1) {
            this.nonTouchScrollAxes = axes;
        } else {
            this.touchScrollAxes = axes;
        }
    }

    public void onStopNestedScroll(View target)
    {
        onStopNestedScroll(target, 0);
    }

    public void onStopNestedScroll(View target, int type)
    {
        if (type == 1) {
            this.nonTouchScrollAxes = 0;
        } else {
            this.touchScrollAxes = 0;
        }
    }
}
