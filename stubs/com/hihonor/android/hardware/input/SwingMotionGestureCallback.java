// Stand-in for the vendor framework's air-gesture listener binder (com.hihonor.android.hardware.input):
// the motion service calls it over binder with the gesture type.
package com.hihonor.android.hardware.input;

import android.os.Binder;

public abstract class SwingMotionGestureCallback extends Binder {
}
