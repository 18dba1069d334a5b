/*
 * Arranges child views, such as BubbleView items, on an arc centred on the upward direction from
 * the middle of this group, and plays a burst animation that removes one bubble. onMeasure sizes
 * the group to twice the radius plus the largest child. onLayout spreads the children a fixed
 * angle apart. radius and angle come from XML attributes or the setters, and the setters re-run
 * measure and layout. The layout transition animates the remaining bubbles into their new slots
 * after breakBubble removes one, and the isBreakingBubble flag allows only one removal at a time.
 */
package com.wx.desktop.bathmos.ui.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.bathmos.R;

import kotlin.jvm.functions.Function0;

import unnamed.DisplayUtils;
import unnamed.BubbleAnimationController;

public class BubbleLayout extends ViewGroup {

    private Paint paint;
    /**
     * Distance in pixels from the group centre to the centre of each child's bubble background;
     * the XML radius attribute overrides this default.
     */
    private float radius = DisplayUtils.dp2px(100);   // 半径
    /**
     * Degrees between neighbouring children on the arc; the angle attribute overrides it.
     */
    private float angle = 48;    //均分角度
    /**
     * Used instead of radius when sizing the group if radius is smaller, so each side keeps at
     * least this much room.
     */
    private int minPadding = DisplayUtils.dp2px(30); //最小的padding ,防止溢出
    /**
     * True from the start of a break until its end callback; while true, breakBubble returns at
     * once.
     */
    private boolean isBreakingBubble = false;

    public BubbleLayout(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    /**
     * Shared by every constructor; with null attrs no styled values are found, so radius and angle
     * keep their field defaults.
     */
    private void initView(Context context, @Nullable AttributeSet attrs){
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);//粗细
        paint.setStyle(Paint.Style.FILL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout,
                0,0);
        radius = typedArray.getDimension(R.styleable.BubbleLayout_radius,radius);
        angle = typedArray.getFloat(R.styleable.BubbleLayout_angle,angle);
        typedArray.recycle();

        // With CHANGE_APPEARING disabled, existing bubbles jump straight to their new arc slots
        // when a child is added. Appearing and disappearing children animate with no start delay.
        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.setStartDelay(LayoutTransition.APPEARING,0L);
        transition.setStartDelay(LayoutTransition.DISAPPEARING,0L);
        setLayoutTransition(transition);
    }

    /**
     * 泡泡突破动画
     */
    public void breakBubble(BubbleView targetBubbleView, Activity activity, Function0 callback) {
        // None of the early returns invoke callback, so the caller gets no completion signal for a
        // dropped request.
        if (isBreakingBubble) {
            ModuleSharedComponents.logger.i("BubbleViewGroup", "breakBubble ignored: isBreakingBubble=true, childCount=" + getChildCount());
            return;
        }
        if (getChildCount() == 0) {
            ModuleSharedComponents.logger.i("BubbleViewGroup", "breakBubble skipped: no child");
            return;
        }

        if (activity == null) {
            ModuleSharedComponents.logger.i("BubbleViewGroup", "breakBubble skipped: activity is null");
            return;
        }
        isBreakingBubble = true;


        // startTime is used only for the cost values logged at animation start and end.
        final long startTime = SystemClock.uptimeMillis();
        int[] location = new int[2];
        targetBubbleView.getLocationOnScreen(location);
        ModuleSharedComponents.logger.i("BubbleViewGroup", "breakBubble start: childCount=" + getChildCount() +
                ", locationX=" + location[0] +
                ", locationY=" + location[1]);
        // The controller gets the target's centre in screen coordinates: for a top-left of (200,
        // 400) and a size of 120x160, it receives (260, 480).
        BubbleAnimationController controller = new BubbleAnimationController(
                location[0] + targetBubbleView.getWidth() / 2,
                location[1] + targetBubbleView.getHeight() / 2,
                activity);
        controller.setAnimationListener(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                ModuleSharedComponents.logger.i("BubbleViewGroup", "breakBubble onAnimationStart: cost=" +
                        (SystemClock.uptimeMillis() - startTime) + "ms");
                // INVISIBLE rather than GONE keeps the bubble in layout, so its siblings do not
                // move while the burst plays.
                targetBubbleView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                ModuleSharedComponents.logger.i("BubbleViewGroup", "breakBubble onAnimationEnd: cost=" +
                        (SystemClock.uptimeMillis() - startTime) + "ms");
                // Removing the child runs the layout transition and a new onLayout, which
                // re-spreads the remaining bubbles. The flag is cleared before callback, so
                // callback may start another break; callback must be non-null.
                removeView(targetBubbleView);
                isBreakingBubble = false;

                callback.invoke();
            }
        });
        controller.startAnimation();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;

        float tempAngle = angle;

        // Centres the spread on -90 degrees, which points straight up because screen y grows
        // downward. With 3 children and 48 degrees, start is -138 and the children sit at -138,
        // -90 and -42.
        float start = -90 - tempAngle * (count - 1) / 2f;

        // count includes GONE children, so a hidden child still takes its angle slot and leaves a
        // gap on the arc.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth;
            int childHeight;
            if (child.getVisibility() != View.GONE) {
                // When a child has a bubble_background view, as BubbleView inflates, that view's
                // size is used. This centres the background, not the whole child, on the arc
                // point, and the child is laid out with the background's width.
                View targetChild = child.findViewById(R.id.bubble_background);
                if (targetChild != null) {
                    childWidth = targetChild.getMeasuredWidth();
                    childHeight = targetChild.getMeasuredHeight();
                } else {
                    childWidth = child.getMeasuredWidth();
                    childHeight = child.getMeasuredHeight();
                }

                // cos gives the x and sin gives the y of this child's arc point.
                int l1 = (int) (centerX + radius * Math.cos(Math.toRadians(start + i * tempAngle)));
                int t1 = (int) (centerY + radius * Math.sin(Math.toRadians(start + i * tempAngle)));
                // The bottom edge is the top edge plus the child's full measured height, within
                // one pixel when the height is odd. Content below the background, such as a label,
                // therefore hangs beneath it without moving the background off the arc.
                child.layout(
                        l1 - childWidth / 2,
                        t1 - childHeight / 2,
                        l1 + childWidth / 2,
                        child.getMeasuredHeight() + (t1 + childHeight / 2) - childHeight
                );
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets a provisional size, which setMeasuredDimension replaces below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with this group's own specs, so each may be as large as the group.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childMaxWidth = 0;
        int childMaxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childMaxWidth = Math.max(childMaxWidth, child.getMeasuredWidth());
            childMaxHeight = Math.max(childMaxHeight, child.getMeasuredHeight());
        }

        float radiusPadding = 2;

        // For example, a radius of 300 px, a minPadding of 90 px and a widest child of 150 px give
        // 2*300+150 = 750 px before capping.
        int width = (int) (radiusPadding * Math.max(minPadding, radius) + childMaxWidth);
        int height = (int) (radiusPadding * Math.max(minPadding, radius) + childMaxHeight);

        // The spec size caps the result whatever the spec mode, so the measured size never exceeds
        // the size the parent passed.
        setMeasuredDimension(
                Math.min(MeasureSpec.getSize(widthMeasureSpec), width),
                Math.min(height, MeasureSpec.getSize(heightMeasureSpec)));
    }

    /**
     * requestLayout re-runs measure and layout, so the children move to the new spacing.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        requestLayout();
    }

    /**
     * Pixels; the radius also feeds the measured size in onMeasure.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }
}
