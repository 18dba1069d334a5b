/*
 * Thin wrapper that forwards every call to a single GestureDetector built in the constructor, so
 * touch events and the long-press and double-tap settings all act on that one detector.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

@Deprecated
public final class GestureDetectorWrapper {
    private final GestureDetector detector;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener) {
        // With a null handler, GestureDetector creates its own handler on the current thread, so
        // that thread must have a Looper.
        this(context, listener, null);
    }

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        this.detector = new GestureDetector(context, listener, handler);
    }

    public boolean isLongpressEnabled() {
        return this.detector.isLongpressEnabled();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }

    @SuppressLint("KotlinPropertyAccess")
    public void setIsLongpressEnabled(boolean enabled) {
        this.detector.setIsLongpressEnabled(enabled);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.detector.setOnDoubleTapListener(listener);
    }
}
