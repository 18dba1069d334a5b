package com.hihonor.uikit.hnblurcontentinterface.widget;

/**
 * Over-scroll callbacks of a scrollable content view: start, progress (the over-scrolled
 * distance) and end.
 */
public interface HnOnOverScrollListener {
    void onOverScrollStart();

    void onOverScrolled(float overScrolledDistance);

    void onOverScrollEnd();
}
