/*
 * Passes one playback state change to an OnVideoPlayListener, with the mode and flag fixed at
 * construction. Mode 0 forwards the flag as the mute state through
 * RewardVideoListener.dispatchMute, and every other mode forwards it as buffering state.
 */
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.common.util.ListenerCallback;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public final class RewardPlayCallback implements ListenerCallback {
    public final int mode;
    public final boolean enabled;

    public RewardPlayCallback(boolean enabled, int mode) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void onCallback(Object listener) {
        int mode = this.mode;
        boolean enabled = this.enabled;
        // A listener that is not an OnVideoPlayListener throws ClassCastException here.
        OnVideoPlayListener playListener = (OnVideoPlayListener) listener;
        switch (mode) {
            case 0:
                RewardActivity.RewardVideoListener.dispatchMute(enabled, playListener);
                return;
            // Any non-zero mode is treated as buffering.
            default:
                RewardActivity.RewardVideoListener.dispatchBuffering(enabled, playListener);
                return;
        }
    }
}
