package com.hihonor.uikit.hnblurcontentinterface.widget;

/**
 * A scrollable content view that a blur pattern can drive: its scroll offsets, a scroll by a
 * distance, and its over-scroll callbacks for the scrollbar.
 */
public interface HnBlurContentInterface {
    int computeViewVerticalScrollOffset();

    int computeViewHorizontalScrollOffset();

    void scrollViewBy(int dx, int dy);

    void setViewOverScrollListenerForScrollBar(HnOnOverScrollListener listener);
}
