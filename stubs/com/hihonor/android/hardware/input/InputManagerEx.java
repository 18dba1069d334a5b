// Stand-in for the vendor framework's InputManagerEx (com.hihonor.android.hardware.input): registration
// with the device's motion service (gaze regions, air gestures). That service does not exist here, so a
// gaze registration is answered with the error result and nothing is ever delivered.
package com.hihonor.android.hardware.input;

public final class InputManagerEx {
    /** Result code of a registration the device can't serve. */
    public static final int RESULT_NOT_SUPPORTED = -1;

    private InputManagerEx() {
    }

    public static boolean registerGazingRegionListener(String name, int timeoutMs, SwingGazingRegionEventCallback callback) {
        if (callback != null) {
            callback.onResult(RESULT_NOT_SUPPORTED);
        }
        return false;
    }

    public static boolean unRegisterGazingRegionListener(String name, SwingGazingRegionEventCallback callback) {
        return false;
    }

    public static boolean registerMotionGestureListener(SwingMotionGestureCallback callback) {
        return false;
    }

    public static boolean unRegisterMotionGestureListener(SwingMotionGestureCallback callback) {
        return false;
    }
}
