/*
 * Lets a caller report whether its page is currently visible.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import androidx.annotation.Keep;

@Keep
public interface PageVisibilityProvider {

    boolean isPageVisible();
}
