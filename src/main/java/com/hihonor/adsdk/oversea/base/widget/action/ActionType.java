/*
 * String codes for the ad action types; a combined type joins single codes with a comma, such as
 * "1,3" for click or shake.
 */
package com.hihonor.adsdk.oversea.base.widget.action;

import androidx.annotation.Keep;

@Keep
public interface ActionType {

    /**
     * 点击
     */
    String CLICK = "1";

    /**
     * 上滑点击
     *
     */
    String SLIDE_UP = "2";

    /**
     * 摇一摇
     */
    String SHAKE = "3";

    /**
     * 扭一扭点击
     */
    String TWIST = "4";

    /**
     * 点击 + 摇一摇
     */
    String CLICK_OR_SHAKE = "1,3";

    /**
     * 点击 + 扭一扭
     */
    String CLICK_OR_TWIST = "1,4";

    /**
     * 点击 + 上滑
     *
     */
    String CLICK_OR_SLIDE_UP = "1,2";
}
