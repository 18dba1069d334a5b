/*
 * Contract for forcing the background colour enhancement of children on or off.
 */
package com.hihonor.adsdk.oversea.common.uikit.hnblurswitch.widget;

public interface HnContrastEnhanceInterface {

    /**
     * 强制支持/不支持背景色提亮
     *
     * @param force true为强制支持，false为强制不支持
     */
    void doChildColorEnhance(boolean force);
}
