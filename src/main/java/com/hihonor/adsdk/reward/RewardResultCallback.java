/*
 * Passes one playback result to an OnVideoPlayListener. Mode 0 treats the payload as an Exception
 * and reports a cover failure; every other mode treats it as an AdVideoSize and dispatches a size
 * change.
 */
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.common.util.ListenerCallback;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public final class RewardResultCallback implements ListenerCallback {
    public final int mode;
    public final Object payload;

    public RewardResultCallback(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onCallback(Object listener) {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                // The payload type must match the mode, or the cast throws ClassCastException.
                RewardActivity.RewardVideoListener.notifyCoverFailed((Exception) payload, (OnVideoPlayListener) listener);
                return;
            // Any non-zero mode expects an AdVideoSize payload.
            default:
                RewardActivity.RewardVideoListener.dispatchSizeChange((AdVideoSize) payload, (OnVideoPlayListener) listener);
                return;
        }
    }
}
