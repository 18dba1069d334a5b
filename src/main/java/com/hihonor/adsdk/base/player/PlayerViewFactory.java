package com.hihonor.adsdk.base.player;

import android.content.Context;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.video.AdVideoSize;

/**
 * Makes the player view of a video express ad.
 */
public final class PlayerViewFactory {
    private PlayerViewFactory() {
    }

    /**
     * A player view bound to the ad; videoType 1 is a pure video (no cover), 0 a video over its
     * cover. With the media's size the view is fitted as the ad's applyVideoSize does: a landscape
     * (or square) video to the media width, a portrait one to the media height.
     */
    public static HnBasePlayerView create(Context context, BaseAd ad, AdVideoSize mediaVideoSize, int videoType) {
        HnBasePlayerView playerView = new HnBasePlayerView(context);
        playerView.setCoverEnabled(videoType != 1);
        playerView.bindAd(ad);
        Video video = ad == null ? null : ad.getVideo();
        if (mediaVideoSize != null && video != null) {
            AdVideoSize videoSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
            if (video.getVideoWidth() >= video.getVideoHeight()) {
                playerView.setVideoViewSize(videoSize, 1, mediaVideoSize.getWidth());
            } else {
                playerView.setVideoViewSize(videoSize, 2, mediaVideoSize.getHeight());
            }
        }
        return playerView;
    }
}
