/*
 * A GridView that tints the pressed cell's image while a finger is down. On ACTION_DOWN it locates
 * the child whose on-screen rectangle contains the touch, takes that child's first child if it is
 * a ThemeImage, and applies a colour filter. ACTION_UP or ACTION_CANCEL removes the filter and
 * forgets the view. highlightedView carries the pressed image between these events, and every
 * event still goes to GridView's own handling.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;

import unnamed.LogUtil2;

public class ThemeGridView extends GridView {
    private int highlightColor;
    private ThemeImage highlightedView;

    public ThemeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ThemeGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeGridView(Context context) {
        this(context, null);
    }

    /**
     * Compares the raw touch point with each child's getLocationOnScreen rectangle, so both are in
     * screen coordinates. For a cell at screen (0,200) sized 300x400, the rectangle spans x 0..300
     * and y 200..600, and a touch at (150,350) hits it. Rect.contains includes the left and top
     * edges but excludes the right and bottom. Returns the hit cell's first child when it is a
     * ThemeImage, otherwise null.
     */
    private ThemeImage getTargetView(int x, int y) {
        int count = this.getChildCount();
        int[] location = new int[2];
        ViewGroup v = null;

        for (int i = 0; i < count; ++i) {
            if (this.getChildAt(i) instanceof ViewGroup) {
                v = (ViewGroup) this.getChildAt(i);
            }

            if (v != null) {
                v.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = left + v.getWidth();
                int bottom = location[1] + v.getHeight();
                Rect rect = new Rect(left, top, right, bottom);
                if (rect.contains(x, y)) {
                    return v.getChildAt(0) instanceof ThemeImage ? (ThemeImage) v.getChildAt(0) : null;
                }
            }
        }

        return null;
    }

    private void init(Context context) {
        // The colour is read once here and reused as the tint on every press.
        this.highlightColor = context.getResources().getColor(2131100105);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event == null) {
            LogUtil2.error("ThemeGridView", "onTouchEvent --> null event!");
            return false;
        }

        // Raw coordinates are used because getTargetView compares against screen positions, not
        // positions relative to this view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.highlightedView = this.getTargetView(x, y);
                if (this.highlightedView != null) {
                    // SRC_ATOP paints the colour only over the image's non-transparent pixels, so
                    // the tint keeps the image's shape.
                    this.highlightedView.setColorFilter(new PorterDuffColorFilter(this.highlightColor, PorterDuff.Mode.SRC_ATOP));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing on both up and cancel stops the tint from staying on when the gesture
                // ends or is taken away, for example by scrolling.
                if (this.highlightedView != null) {
                    this.highlightedView.setColorFilter(null);
                    this.highlightedView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            default:
                LogUtil2.warn("ThemeGridView", "onTouchEvent --> unknown event!");
        }

        // Passing every event on keeps GridView's scrolling and item clicks working; the highlight
        // only changes how the image looks.
        return super.onTouchEvent(event);
    }
}
