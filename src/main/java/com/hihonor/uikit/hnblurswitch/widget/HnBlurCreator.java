package com.hihonor.uikit.hnblurswitch.widget;

/**
 * blur颜色creator
 */
public interface HnBlurCreator {
    /**
     * Creates a specific type of blur switch.
     *
     * @param hnBlurParams blur background params.
     * @return an instance of {@link IBlurSwitch} interface
     **/
    IBlurSwitch create(HnBlurParams hnBlurParams);
}
