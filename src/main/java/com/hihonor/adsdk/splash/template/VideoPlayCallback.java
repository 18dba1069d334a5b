package com.hihonor.adsdk.splash.template;

import com.hihonor.adsdk.common.util.ListenerCallback;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * Forwards a video state flag to an {@link OnVideoPlayListener}, as
 * {@code DynamicSplashAdView.VideoPlayListenerProxy} does; the event type selects the target.
 */
public final class VideoPlayCallback implements ListenerCallback {

    public final int eventType;
    public final boolean booleanValue;

    public VideoPlayCallback(boolean value, int eventType) {
        this.eventType = eventType;
        this.booleanValue = value;
    }

    @Override
    public final void onCallback(Object listener) {
        // Event type 0 forwards the buffering flag. Every other value, not only 1, forwards the
        // mute flag. The listener cast throws ClassCastException for any other listener type.
        switch (eventType) {
            case 0:
                ((OnVideoPlayListener) listener).onVideoBuffering(booleanValue);
                break;
            default:
                ((OnVideoPlayListener) listener).onVideoMute(booleanValue);
                break;
        }
    }
}
