/*
 * Detects vertical flips on a LinearLayout. onInterceptTouchEvent lets taps and horizontal or
 * blocked-direction moves reach the children, and takes over a gesture once one step is mostly
 * vertical in an allowed direction. The moves it takes then reach onTouchEvent. That reports one
 * flip per gesture once the finger is more than 150 raw pixels from the down point. Each
 * ACTION_DOWN resets downY and flipArmed, and flipDirection from XML limits which way may flip.
 */
package com.hihonor.android.thememanager.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.R;

public class LinearLayoutEx extends LinearLayout {
    public static final int MOVE_DIRECTION_DOWN = 1;

    public static final int MOVE_DIRECTION_UP = 2;

    public int lastTouchY;

    public int lastTouchX;

    public int downY;

    /**
     * Cleared after one flip or after any move against flipDirection, so each gesture reports at
     * most one flip.
     */
    public boolean flipArmed;

    private OnFlipListener flipListener;

    /**
     * 0 by default, or MOVE_DIRECTION_DOWN or MOVE_DIRECTION_UP from styleable index 0; 0 lets
     * both ways flip.
     */
    private int flipDirection;

    private OnTouchDownListener touchDownListener;

    public LinearLayoutEx(Context context) {
        this(context, null);
    }

    public LinearLayoutEx(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LinearLayoutEx(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.LinearLayoutEx, 0, 0);
        this.flipDirection = typedArray.getInteger(0, 0);
        typedArray.recycle();
    }

    /**
     * True when the vertical move goes against the configured flip direction.
     *
     * @param deltaY vertical move distance
     * @return whether the flip is blocked
     */
    public boolean interceptFlip(int deltaY) {
        // Example: with flipDirection DOWN, deltaY -20 (finger moving up) returns true. With
        // flipDirection 0 it is always false.
        return (this.flipDirection == MOVE_DIRECTION_DOWN && deltaY < 0) || (
            this.flipDirection == MOVE_DIRECTION_UP && deltaY > 0);
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent);
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        // Down is never intercepted, so children
        // still get taps; it resets downY and re-arms the flip.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.touchDownListener != null) {
                    this.touchDownListener.onTouchDown();
                }
                this.downY = y;
                this.flipArmed = true;
                onInterceptTouchEvent = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onInterceptTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Step since the previous intercepted event, not since the down point. Example: dx
                // 3, dy 12 in an allowed direction → intercept.
                int i = y - this.lastTouchY;
                if (Math.abs(x - this.lastTouchX) >= Math.abs(i) || interceptFlip(i)) {
                    onInterceptTouchEvent = false;
                    break;
                } else {
                    onInterceptTouchEvent = true;
                    break;
                }
            default:
                onInterceptTouchEvent = false;
                break;
        }
        // Saved on every event so the next MOVE measures a single step.
        this.lastTouchX = x;
        this.lastTouchY = y;
        return onInterceptTouchEvent;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int deltaY = ((int) motionEvent.getRawY()) - this.downY;
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (interceptFlip(deltaY)) {
                this.flipArmed = false;
            }
            // Example: downY 400 and raw Y 560 give deltaY 160 > 150 →
            // onFlip(MOVE_DIRECTION_DOWN).
            if (this.flipArmed && Math.abs(deltaY) > 150) {
                this.flipArmed = false;
                if (this.flipListener != null) {
                    if (deltaY > 0) {
                        this.flipListener.onFlip(MOVE_DIRECTION_DOWN);
                    } else {
                        this.flipListener.onFlip(MOVE_DIRECTION_UP);
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.flipListener = onFlipListener;
    }

    public void setOnTouchViewListener(OnTouchDownListener onTouchDownListener) {
        this.touchDownListener = onTouchDownListener;
    }

    public interface OnTouchDownListener {
        void onTouchDown();
    }

    public interface OnFlipListener {
        void onFlip(int flipDirection);
    }
}
