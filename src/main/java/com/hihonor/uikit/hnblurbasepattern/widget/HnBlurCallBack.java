package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Told when the blur of a pattern's top or bottom container turns on or off.
 */
public interface HnBlurCallBack {
    void topBlurEnabled();

    void bottomBlurEnabled();

    void topBlurDisabled();

    void bottomBlurDisabled();
}
