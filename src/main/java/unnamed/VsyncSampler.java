/*
 * Base for display listeners that keep a vsync duration and time in volatile fields so other
 * threads read current values. startListening registers the listener for display events on a
 * handler from ArrayUtil2. Added and removed displays are ignored, leaving display changes and
 * sampling to subclasses.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;

import androidx.annotation.CallSuper;

abstract class VsyncSampler implements DisplayManager.DisplayListener {

    public static final int DEFAULT_VALUE = 0;

    final Choreographer choreographer;

    final DisplayManager displayManager;

    volatile long vsyncDurationNs;

    volatile long vsyncTimeNs;

    VsyncSampler(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Both fields start at Long.MIN_VALUE + 1.
        this.vsyncDurationNs = -9223372036854775807L;
        this.vsyncTimeNs = -9223372036854775807L;
    }

    @CallSuper
    void startListening() {
        Handler handler = ArrayUtil2.createHandler(null);
        // Display callbacks run on the handler's thread and must be unregistered elsewhere, since
        // nothing here removes the listener.
        displayManager.registerDisplayListener(this, handler);
    }

    @CallSuper
    void sampleVsync() {
        // Provided by subclasses.
        throw null;
    }

    /**
     * Final and empty: subclasses cannot react to displays being added or removed.
     */
    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }
}
