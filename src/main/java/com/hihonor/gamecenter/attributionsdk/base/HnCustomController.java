/*
 * Overridable permission hooks; by default both location use and full package listing are refused.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import androidx.annotation.Keep;

@Keep
public abstract class HnCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanGetAllPackages() {
        return false;
    }
}
