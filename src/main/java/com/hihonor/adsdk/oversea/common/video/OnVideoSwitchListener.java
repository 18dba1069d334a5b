/*
 * Callback contract with three parameterless events: connect, disConnect and finish.
 */
package com.hihonor.adsdk.oversea.common.video;

import androidx.annotation.Keep;

@Keep
public interface OnVideoSwitchListener {
    void connect();

    void disConnect();

    void finish();
}
