// Stand-in for the vendor framework's gaze-region callback (com.hihonor.android.hardware.input): told
// where on the screen the user looks, and the result of its registration.
package com.hihonor.android.hardware.input;

public abstract class SwingGazingRegionEventCallback {
    public abstract void onEvent(int x, int y);

    public abstract void onResult(int code);
}
