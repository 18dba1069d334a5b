// Stand-in for the ads SDK's picture-text load listener (com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener):
// told the loaded ads, or the failure code and message.
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {

    void onAdLoaded(List<PictureTextExpressAd> adList);

    void onFailed(String code, String errorMsg);

    /** No ad for the slot; by default a failure with the same code and message. */
    default void onEmptyAd(String code, String errorMsg, String requestId, String adUnitId, boolean eimp) {
        onFailed(code, errorMsg);
    }
}
