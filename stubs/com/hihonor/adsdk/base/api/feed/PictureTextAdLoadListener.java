// Stand-in for the ads SDK's picture-text load listener (com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener):
// told the loaded ads, or the failure code and message.
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {

    void onAdLoaded(List<PictureTextExpressAd> adList);

    void onFailed(String code, String errorMsg);
}
