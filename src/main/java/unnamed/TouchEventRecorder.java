/*
 * Keeps a short history of touch input and hands it off as a snapshot. addEvent copies the latest
 * ACTION_UP, feeds each event to a TouchTracker and keeps the newest six as TouchPoints.
 * putEventsInto writes these under "nv", "oe" and "ro" and then resets all three. Both methods are
 * synchronized on the instance, so a snapshot never interleaves with recording.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Map;

public final class TouchEventRecorder {

    @Nullable
    private MotionEvent pendingUpEvent;
    private final ArrayDeque recentEvents = new ArrayDeque();
    private TouchTracker eventTracker = new TouchTracker();

    TouchEventRecorder() {
    }

    public final synchronized void addEvent(MotionEvent motionEvent) {
        // The event is copied with obtain because the caller may recycle the original after
        // dispatch.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A newer up event replaces the older copy, and the older copy is recycled first.
            if (this.pendingUpEvent != null) {
                this.pendingUpEvent.recycle();
            }
            this.pendingUpEvent = MotionEvent.obtain(motionEvent);
        }
        this.eventTracker.onTouch(motionEvent);
        ArrayDeque arrayDeque = this.recentEvents;
        // Caps the history at six entries; when six are already stored, the oldest is removed
        // before a new one is added.
        if (arrayDeque.size() >= 6) {
            arrayDeque.remove();
        }
        arrayDeque.add(new TouchPoint(motionEvent));
    }

    public final synchronized void putEventsInto(Map map) {
        MotionEvent motionEvent = this.pendingUpEvent;
        if (motionEvent != null) {
            // The map gets its own copy, because the held event is recycled below.
            map.put("nv", MotionEvent.obtain(motionEvent));
        }
        map.put("oe", this.eventTracker);
        ArrayDeque arrayDeque = this.recentEvents;
        map.put("ro", arrayDeque.toArray(new TouchPoint[arrayDeque.size()]));
        // The map keeps the old tracker, and recording continues into a new one.
        this.eventTracker = new TouchTracker();
        arrayDeque.clear();
        if (this.pendingUpEvent != null) {
            this.pendingUpEvent.recycle();
            this.pendingUpEvent = null;
        }
    }
}
