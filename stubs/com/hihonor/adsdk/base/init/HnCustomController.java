// Stand-in for the ads SDK's privacy controller (com.hihonor.adsdk.base.init.HnCustomController): what
// the media lets the SDK use; nothing unless the media overrides it.
package com.hihonor.adsdk.base.init;

public abstract class HnCustomController {
    public boolean isCanUseLocation() {
        return false;
    }
}
