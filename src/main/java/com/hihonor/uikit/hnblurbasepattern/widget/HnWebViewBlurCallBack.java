package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Gives a web page the padding that keeps its content clear of the blurred containers, and reports
 * the page's content height and scroll position for the blur.
 */
public interface HnWebViewBlurCallBack {
    void setPadding(int left, int top, int right, int bottom);

    int getContentHeight();

    int getScrollY();
}
