package com.hihonor.adsdk.common.video;

import androidx.annotation.Keep;

/**
 * Told when a player adapter's player is connected to a view, let go, or done.
 */
@Keep
public interface OnVideoSwitchListener {
    void connect();

    void disConnect();

    void finish();
}
