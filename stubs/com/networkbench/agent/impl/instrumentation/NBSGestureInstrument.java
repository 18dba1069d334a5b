// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// the touch event is dispatched by the caller as before.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public final class NBSGestureInstrument {
    private NBSGestureInstrument() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
