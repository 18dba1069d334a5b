/*
 * Nested-scroll parent contract that restates the base callbacks and adds overloads with an extra
 * int type argument for the start, accept, pre-scroll, scroll and stop steps.
 */
package unnamed;

import android.view.View;

public interface NestedScrollParentExt extends NestedScrollParentBase {
    @Override
    int getNestedScrollAxes();

    @Override
    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    @Override
    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    /**
     * Following the Android nested-scroll convention, dx and dy are the distances the child is
     * about to scroll, and the parent writes the part it takes into consumed.
     */
    @Override
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    @Override
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    @Override
    void onNestedScrollAccepted(View child, View target, int axes);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    @Override
    boolean onStartNestedScroll(View child, View target, int axes);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    @Override
    void onStopNestedScroll(View target);

    void onStopNestedScroll(View target, int type);
}
