/*
 * Touch listener that hands each touch event to an AnimaManager scale routine, choosing the
 * routine by mode and passing its fixed scale factor and duration.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.wx.desktop.bathmos.animation.AnimaManager;

public final class AnimaTouchListener implements View.OnTouchListener {
    public final int mode;
    public final float scale;
    public final long duration;

    public AnimaTouchListener(int mode, long duration, float scale) {
        this.mode = mode;
        this.scale = scale;
        this.duration = duration;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Mode 0 selects touchClickScaleView. Any other value, such as 1 or -1, uses
        // touchClickScale. The routine's boolean becomes onTouch's result.
        switch (mode) {
            case 0:
                return AnimaManager.touchClickScaleView(scale, duration, view, motionEvent);
            default:
                return AnimaManager.touchClickScale(scale, duration, view, motionEvent);
        }
    }
}
