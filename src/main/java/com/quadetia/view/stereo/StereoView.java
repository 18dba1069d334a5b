/*
 * Stacks every child at full size at the same origin and places each one by translationX from a
 * fractional page position, so a drag moves all pages together. Interception claims a horizontal
 * drag once it passes the touch slop with at least two pages. onTouchEvent moves the position by
 * finger travel divided by resistance and width, clamping it to the page range. On release it
 * animates to the nearest whole page. updatePages is the single place that applies position;
 * layout, the 3D setters and each drag or animation step call it.
 */
package com.quadetia.view.stereo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The pages of a StereoView element (its StereoGroup children) side by side, turned by a
 * horizontal drag and settling on the nearest page. With 3D on, each page turns about its edge
 * by up to the angle as it moves, as the faces of a box. The resistance divides the finger's
 * travel.
 */
public class StereoView extends ViewGroup {
    private boolean can3D;
    private int angle;
    private float resistance = 1.8f;
    /** The position in pages: 0 shows the first, 1 the second. */
    private float position;
    /**
     * downX is the press point for the slop test; lastX is the previous point used for each move's
     * delta.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    private ValueAnimator settle;
    private final int touchSlop;

    public StereoView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCan3D(boolean can3D) {
        this.can3D = can3D;
        updatePages();
    }

    public void setAngle(int angle) {
        this.angle = angle;
        updatePages();
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // All pages share one frame; only translation moves them apart.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
        // Width is known only after layout, so pages placed by the setters before that all sit at
        // offset times 0.
        updatePages();
    }

    private void updatePages() {
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            float offset = i - position;
            page.setTranslationX(offset * width);
            // Only pages less than one page away show: at position 1.3, page 1 (offset -0.3) and
            // page 2 (offset 0.7) are visible.
            page.setVisibility(Math.abs(offset) < 1f ? VISIBLE : INVISIBLE);
            if (can3D && angle > 0) {
                // Each side page turns about the edge it shares with the centre. At offset 0.7 and
                // angle 90, the page rotates 63 degrees about its left edge.
                page.setPivotX(offset < 0 ? width : 0);
                page.setPivotY(getHeight() / 2f);
                page.setRotationY(offset * angle);
            } else {
                page.setRotationY(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop && getChildCount() > 1) {
                    dragging = true;
                    // Resetting lastX here keeps the pages from jumping by the slop distance when
                    // the drag starts.
                    lastX = event.getX();
                    if (settle != null) {
                        settle.cancel();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during settling stops the pages where they are.
                if (settle != null) {
                    settle.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0) {
                    float dx = (event.getX() - lastX) / resistance;
                    // Width 1000 and resistance 1.8: a 180 px move left gives dx -100, so position
                    // rises by 0.1. The clamp keeps position between 0 and the last page, and at 0
                    // when there are no pages.
                    position = Math.max(0, Math.min(getChildCount() - 1, position - dx / getWidth()));
                    updatePages();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Math.round sends 1.5 to page 2 and 1.49 to page 1.
                settleTo(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int page) {
        // Kept in a field so a new touch or drag can cancel it midway.
        settle = ValueAnimator.ofFloat(position, page);
        settle.setDuration(250);
        settle.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            updatePages();
        });
        settle.start();
    }
}
