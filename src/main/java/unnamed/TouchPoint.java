/*
 * Immutable copy of a MotionEvent's first-pointer x and y, taken at construction.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchPoint {

    public final float x;

    public final float y;

    public TouchPoint(MotionEvent motionEvent) {
        this.x = motionEvent.getX();
        this.y = motionEvent.getY();
    }
}
