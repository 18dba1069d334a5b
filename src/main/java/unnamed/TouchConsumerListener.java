package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that consumes every touch that reaches its view, so nothing under it sees the
 * gesture (kind 2: the magic baby preview's detail container).
 */
public final class TouchConsumerListener implements View.OnTouchListener {
    public final int kind;

    public TouchConsumerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
