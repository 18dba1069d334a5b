/*
 * Scroll view that takes over a gesture from its children once a move is more vertical than
 * horizontal, comparing each event with the position recorded from the previous one.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hihonor.android.widget.ScrollView;

import unnamed.LogUtil2;

public class ThemesScrollView extends ScrollView {
    private float lastX;

    private float lastY;

    public ThemesScrollView(Context context) {
        super(context);
    }

    public ThemesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemesScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemesScrollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every non-intercepted event records its position, so ACTION_DOWN sets the starting point. A
     * move from (100,200) to (110,230) has dy 30 greater than dx 10 and is intercepted; a mostly
     * horizontal move falls through to the superclass.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            LogUtil2.info("ThemesScrollView", "onInterceptTouchEvent event is null");
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float xDistance = x - lastX;
                float yDistance = y - lastY;
                if (Math.abs(yDistance) > Math.abs(xDistance)) {
                    return true;
                }
                break;
            default:
                LogUtil2.info("ThemesScrollView", "onInterceptTouchEvent" + event.toString());
                break;
        }
        lastX = x;
        lastY = y;

        return super.onInterceptTouchEvent(event);
    }
}
