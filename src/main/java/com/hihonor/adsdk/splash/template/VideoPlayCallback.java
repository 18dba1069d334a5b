package com.hihonor.adsdk.splash.template;

import com.hihonor.adsdk.common.util.ListenerCallback;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * Forwards a video state flag to an {@link OnVideoPlayListener} through
 * {@code DynamicSplashAdView.VideoPlayListenerProxy}; the event type selects the target.
 */
public final class VideoPlayCallback implements ListenerCallback {

    public final int eventType;
    public final boolean booleanValue;

    public VideoPlayCallback(boolean value, int eventType) {
        this.eventType = eventType;
        this.booleanValue = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Event type 0 forwards the buffering flag. Every other value, not only 1, forwards the
        // mute flag. The listener cast throws ClassCastException for any other listener type.
        switch (eventType) {
            case 0:
                DynamicSplashAdView.VideoPlayListenerProxy.forwardVideoBuffering(booleanValue, (OnVideoPlayListener) listener);
                break;
            default:
                DynamicSplashAdView.VideoPlayListenerProxy.forwardVideoMute(booleanValue, (OnVideoPlayListener) listener);
                break;
        }
    }
}
