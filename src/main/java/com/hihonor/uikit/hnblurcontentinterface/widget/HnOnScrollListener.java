package com.hihonor.uikit.hnblurcontentinterface.widget;

/**
 * 滚动状态回调接口
 * 1、onScrollStart：滚动开始时调用。
 * 2、onScrolled: 持续滚动时调用。
 * 3、onScrollEnd：滚动停止后调用。
 *
 */
public interface HnOnScrollListener {
    /**
     * 滚动开始时调用
     */
    void onScrollStart();

    /**
     * 滚动结束时调用
     */
    void onScrollEnd();

    /**
     * 列表滚动时调用
     *
     * @param dx 水平滚动的像素位移。
     * @param dy 垂直滚动的像素位移。
     */
    void onScrolled(int dx, int dy);
}
