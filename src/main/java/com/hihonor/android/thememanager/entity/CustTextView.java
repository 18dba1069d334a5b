/*
 * A text view that draws itself at half opacity while pressed or focused and at full opacity
 * otherwise. The alpha is chosen at each draw from the current pressed and focused state. Touch
 * events go straight through to TextView, apart from a null guard.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import unnamed.LogUtil2;

/**
 * 自定义textView，按下或获得焦点时降低透明度
 */
public class CustTextView extends TextView {
    private static final String TAG = "CustTextView";

    public CustTextView(Context context) {
        super(context);
    }

    public CustTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CustTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The alpha is set on every draw rather than when the state changes, so it matches
        // whatever state the view is in when it is redrawn.
        if (isPressed() || isFocused()) {
            // 设置透明度为 0.5
            setAlpha(0.5f);
        } else {
            // 恢复透明度为1.0
            setAlpha(1.0f);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // This returns false before reaching TextView, so a null event counts as unhandled.
        if (event == null) {
            LogUtil2.error(TAG, "onTouchEvent--> null event");
            return false;
        }
        // Every event, release, cancel and outside included, is passed on to TextView, so its own
        // release handling runs for them.
        return super.onTouchEvent(event);
    }

    /**
     * Dispatch is unchanged from TextView, which routes events on to the onTouchEvent above.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }
}
