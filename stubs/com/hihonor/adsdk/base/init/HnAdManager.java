// Stand-in for the ads SDK's ad manager API (com.hihonor.adsdk.base.init.HnAdManager): only its
// listener of a cached-ad count query is used.
package com.hihonor.adsdk.base.init;

public interface HnAdManager {
    interface QueryAdCountListener {
        void onGetAdCount(int count);
    }
}
