/*
 * A scroll view that leaves horizontal drags to its children instead of taking them over.
 * ACTION_DOWN records where the gesture starts. Each ACTION_MOVE then compares the absolute
 * horizontal and vertical distance from that start point. If the horizontal distance is larger, it
 * returns false so the child keeps the event. Otherwise, and for every other action,
 * HwScrollView's own interception decides.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import unnamed.LogUtil2;

/**
 * 自定义HwScrollView，X轴滑动时不拦截触摸事件，交给子视图处理
 */
public class CustHwScrollView extends HwScrollView {

    private static final String TAG = "CustHwScrollView";

    /**
     * The start point of the current gesture is set on ACTION_DOWN and read by every later
     * ACTION_MOVE until the next down.
     */
    private float downX = 0;

    private float downY = 0;

    private float moveX = 0;

    private float moveY = 0;

    public CustHwScrollView(@NonNull Context context) {
        super(context);
    }

    public CustHwScrollView(@NonNull Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CustHwScrollView(@NonNull Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            LogUtil2.info(TAG, "onInterceptTouchEvent event is null");
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // For example, a down at (100, 200) and a move to (130, 210) give diffX 30 > diffY
                // 10, so the move is left to the child. Equal distances are not larger, so they
                // fall through to the parent.
                float diffX = Math.abs(downX - moveX);
                float diffY = Math.abs(downY - moveY);
                // X轴滑动，不拦截。让子视图处理
                if (diffX > diffY) {
                    return false;
                }
                break;
            default:
                LogUtil2.info(TAG, "onInterceptTouchEvent" + event.toString());
                break;
        }

        // This is reached on down, on vertical-dominant moves and on other actions, so
        // HwScrollView can still start its vertical scroll.
        return super.onInterceptTouchEvent(event);
    }
}
