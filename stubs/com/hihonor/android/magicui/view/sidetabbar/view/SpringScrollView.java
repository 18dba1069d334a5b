// Stand-in for the vendor magic-UI SpringScrollView (com.hihonor.android.magicui.view.sidetabbar.view): a
// ScrollView whose content follows a pull past either end (half the distance) and springs back on
// release, and which reports each touch move to its listeners.
package com.hihonor.android.magicui.view.sidetabbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

public class SpringScrollView extends ScrollView {
    /** Each touch move, in view coordinates. */
    public interface OnTouchMoveListener {
        void OnMove(float x, float y);
    }

    /** Each touch move, in view coordinates. */
    public interface OnMoveListener {
        void OnMove(float x, float y);
    }

    private OnTouchMoveListener onTouchMoveListener;
    private OnMoveListener onMoveListener;
    private float lastY;
    private float pull;

    public SpringScrollView(Context context) {
        super(context);
    }

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchMoveListener(OnTouchMoveListener listener) {
        onTouchMoveListener = listener;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (onTouchMoveListener != null) {
                    onTouchMoveListener.OnMove(ev.getX(), ev.getY());
                }
                if (onMoveListener != null) {
                    onMoveListener.OnMove(ev.getX(), ev.getY());
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                if (child != null && ((atTop && (dy > 0 || pull > 0)) || (atBottom && (dy < 0 || pull < 0)))) {
                    pull += dy / 2f;
                    child.setTranslationY(pull);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (child != null && pull != 0f) {
                    pull = 0f;
                    child.animate().translationY(0f).setInterpolator(new OvershootInterpolator()).setDuration(300)
                            .start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
