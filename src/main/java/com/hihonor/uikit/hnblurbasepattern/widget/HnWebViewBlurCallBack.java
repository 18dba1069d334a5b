package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Gives a web page the padding that keeps its content clear of the blurred containers.
 */
public interface HnWebViewBlurCallBack {
    void setPadding(int left, int top, int right, int bottom);
}
