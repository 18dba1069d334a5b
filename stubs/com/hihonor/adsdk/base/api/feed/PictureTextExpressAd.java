// Stand-in for the ads SDK's loaded picture-text (feed) ad (com.hihonor.adsdk.base.api.feed.PictureTextExpressAd):
// the express ad, the listener of the video in its template view and the listener of its app's
// download status.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public interface PictureTextExpressAd extends BaseExpressAd {

    void setTemplateVideoListener(OnVideoPlayListener onTemplateVideoPlayListener);

    void setDownloadStatusChange(OnDownloadStatusChangedListener downloadStatusChanged);

    /** Told when the user closes the ad (the dislike choice shows, a reason is picked, or it is cancelled). */
    void setDislikeClickListener(DislikeItemClickListener dislikeClickListener);

    /** The handle the media tells of its own dislike dialog (shown, cancelled, a reason picked). */
    AdDislike getAdDislike();
}
