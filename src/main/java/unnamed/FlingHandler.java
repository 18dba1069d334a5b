/*
 * Turns a stream of motion events on one axis into differential-motion flings on a
 * FlingController. Each event first refreshes the minimum and maximum fling speeds when the
 * source, device or axis changes. It then feeds a lazily created VelocityTracker, scales the
 * velocity by the controller's scroll factor, and starts a fling clamped to the maximum once the
 * speed reaches the minimum. The running fling is stopped whenever the thresholds change or the
 * direction reverses.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;
import androidx.core.view.VelocityTrackerCompat;

public class FlingHandler {
    private final Context context;
    private float lastFlingVelocity;
    private final FlingController scroller;
    /**
     * Index 0 holds the minimum and index 1 the maximum fling velocity; a minimum of
     * Integer.MAX_VALUE means no fling for the current device and axis.
     */
    private final int[] thresholds = {Integer.MAX_VALUE, 0};
    /**
     * These start at -1, so the first event, for any non-negative axis, does not match and
     * computes the thresholds.
     */
    private int lastAxis = -1;
    private int lastSource = -1;
    private int lastDeviceId = -1;
    private VelocityTracker velocityTracker;

    public FlingHandler(Context context, FlingController flingController) {
        this.context = context;
        this.scroller = flingController;
    }

    public void onMotionEvent(MotionEvent motionEvent, int i) {
        boolean calculateFlingVelocityThresholds = calculateFlingVelocityThresholds(motionEvent, i);
        // A minimum of Integer.MAX_VALUE says this device and axis cannot fling, so the tracker is
        // released and the event is ignored; getCurrentVelocity obtains a new tracker if flinging
        // becomes possible later.
        if (this.thresholds[0] == Integer.MAX_VALUE) {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                this.velocityTracker = null;
                return;
            }
            return;
        }
        float currentVelocity = getCurrentVelocity(motionEvent, i) * this.scroller.getScaledScrollFactor();
        float signum = Math.signum(currentVelocity);
        // Stop the current fling when the thresholds were just recomputed or when the new nonzero
        // velocity points opposite to the last fling; a zero velocity never triggers this on its
        // own.
        if (calculateFlingVelocityThresholds || (signum != Math.signum(this.lastFlingVelocity) && signum != 0.0f)) {
            this.scroller.stopDifferentialMotionFling();
        }
        // Clamp into the range from -max to max; with a max of 8000, a velocity of 10000 becomes
        // 8000 and -12000 becomes -8000.
        if (Math.abs(currentVelocity) >= ((float) this.thresholds[0])) {
            int[] limits = this.thresholds;
            float min = Math.min(currentVelocity, (float) limits[1]);
            float max = Math.max((float) (-limits[1]), min);
            boolean startDifferentialMotionFling = this.scroller.startDifferentialMotionFling(max);
            float f = 0.0f;
            if (startDifferentialMotionFling) {
                f = max;
            }
            // Remember the velocity actually started, or 0 when the controller declines, for the
            // next event's direction check.
            this.lastFlingVelocity = f;
        }
    }

    private float getCurrentVelocity(MotionEvent motionEvent, int i) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        return computeAxisVelocity(this.velocityTracker, motionEvent, i);
    }

    private boolean calculateFlingVelocityThresholds(MotionEvent motionEvent, int i) {
        int source = motionEvent.getSource();
        int deviceId = motionEvent.getDeviceId();
        if (this.lastSource == source && this.lastDeviceId == deviceId && this.lastAxis == i) {
            return false;
        }
        computeThresholds(this.context, this.thresholds, motionEvent, i);
        this.lastSource = source;
        this.lastDeviceId = deviceId;
        this.lastAxis = i;
        return true;
    }

    public static float computeAxisVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int i) {
        return getCurrentVelocity(velocityTracker, motionEvent, i);
    }

    public static void computeThresholds(Context context, int[] limits, MotionEvent motionEvent, int i) {
        calculateFlingVelocityThresholds(context, limits, motionEvent, i);
    }

    private static float getCurrentVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int i) {
        VelocityTrackerCompat.addMovement(velocityTracker, motionEvent);
        // Units of 1000 give the velocity in pixels per second along the requested axis.
        VelocityTrackerCompat.computeCurrentVelocity(velocityTracker, 1000);
        return VelocityTrackerCompat.getAxisVelocity(velocityTracker, i);
    }

    private static void calculateFlingVelocityThresholds(Context context, int[] limits, MotionEvent motionEvent, int i) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        limits[0] = androidx.core.view.ViewConfigurationCompat.getScaledMinimumFlingVelocity(context, viewConfiguration, motionEvent.getDeviceId(), i, motionEvent.getSource());
        limits[1] = androidx.core.view.ViewConfigurationCompat.getScaledMaximumFlingVelocity(context, viewConfiguration, motionEvent.getDeviceId(), i, motionEvent.getSource());
    }

    @VisibleForTesting
    interface VelocityCalculator {
        float getCurrentVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int i);
    }

    @VisibleForTesting
    interface ThresholdCalculator {
        void calculateFlingVelocityThresholds(Context context, int[] limits, MotionEvent motionEvent, int i);
    }
}
