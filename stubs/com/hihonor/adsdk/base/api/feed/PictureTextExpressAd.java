// Stand-in for the ads SDK's loaded picture-text (feed) ad (com.hihonor.adsdk.base.api.feed.PictureTextExpressAd):
// the express ad and the listener of the video in its template view.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public interface PictureTextExpressAd extends BaseExpressAd {

    void setTemplateVideoListener(OnVideoPlayListener onTemplateVideoPlayListener);
}
