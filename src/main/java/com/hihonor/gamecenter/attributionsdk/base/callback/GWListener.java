/*
 * Listener with empty default methods for impression and click. A subclass overrides only the
 * events it needs.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import androidx.annotation.Keep;

@Keep
public class GWListener {

    /**
     * 曝光
     */
    public void onImpression() {
    }

    /**
     * 点击
     */
    public void onClicked() {
    }
}
