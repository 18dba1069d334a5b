/*
 * Extends TypedNestedScrollingChild and declares its nested-scrolling methods again. The overloads
 * without a `type` argument sit beside overloads that take an extra int `type`. The one new member
 * is a seven-argument `dispatchNestedScroll`.
 */
package unnamed;

public interface NestedScrollingChildExtended extends TypedNestedScrollingChild {
    @Override
    boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed);

    @Override
    boolean dispatchNestedPreFling(float velocityX, float velocityY);

    @Override
    boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow);

    @Override
    boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type);

    @Override
    boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow);

    @Override
    boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type);

    void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed);

    @Override
    boolean hasNestedScrollingParent();

    @Override
    boolean hasNestedScrollingParent(int type);

    @Override
    boolean isNestedScrollingEnabled();

    @Override
    void setNestedScrollingEnabled(boolean enabled);

    @Override
    boolean startNestedScroll(int axes);

    @Override
    boolean startNestedScroll(int axes, int type);

    @Override
    void stopNestedScroll();

    @Override
    void stopNestedScroll(int type);

}
