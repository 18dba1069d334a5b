package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Told when a pattern has measured its containers.
 */
public interface HnContainerMeasuredCallBack {
    void onFinishMeasure();
}
