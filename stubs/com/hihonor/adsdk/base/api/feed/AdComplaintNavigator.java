// Stand-in for the ads SDK's complaint entry of an ad (com.hihonor.adsdk.base.api.feed; the domestic
// twin of the overseas AdDislike.navigateToComplaint): the SDK's complaint page is not in the tree,
// so every complaint comes back cancelled.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;

public class AdComplaintNavigator {
    private static final String TAG = "AdComplaintNavigator";

    private final BaseAd baseAd;

    public AdComplaintNavigator(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    public void navigateToComplaint(AdDislike.ComplaintCallback callback) {
        AdLogger.info(TAG, "navigateToComplaint: no complaint page, ad " + (baseAd == null ? null : baseAd.getAdId()));
        if (callback != null) {
            callback.onComplainCancel();
        }
    }
}
