/*
 * Android view that draws one event badge and hands all badge state, measuring and painting to a
 * single EventBadgeCore. Setters write into that core, then request layout when the size may
 * change and a redraw when appearance changes. Content setters also switch the mode and show or
 * hide the badge depending on whether the content is empty. The caller positions the view with
 * setAnchor, which lays the view out directly at computed bounds. Showing and hiding run a
 * scale-and-fade animation around pivot coordinates from the core, and a hide that animates
 * applies GONE only when the animation ends.
 */
package com.hihonor.uikit.hneventbadge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hneventbadge.internal.EventBadgeCore;
import com.hihonor.uikit.hneventbadge.internal.Size;

/**
 * 事件角标 Android View 实现
 */
public class HnEventBadgeView extends View {
    /** 点角标 */
    public static final int MODE_DOT = 1;

    /** 数字角标 */
    public static final int MODE_NUMBER = 2;

    /** 文字角标 */
    public static final int MODE_TEXT = 3;

    /** 图标角标 */
    public static final int MODE_ICON = 4;

    /**
     * Single store for content, style and offsets; measuring, drawing and every setter go through
     * this instance.
     */
    private final EventBadgeCore badgeCore = new EventBadgeCore();
    /**
     * Requested visibility, kept apart from View visibility because a hide animation leaves the
     * view VISIBLE until it finishes.
     */
    private boolean badgeVisible = true;

    public HnEventBadgeView(Context context) {
        this(context, null);
    }

    public HnEventBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnEventBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Hands the display density to the core once, at construction.
        badgeCore.setDensity(getResources().getDisplayMetrics().density);
        setClickable(false);
        setFocusable(false);
        // Ensures onDraw is called for this view.
        setWillNotDraw(false);
    }

    /**
     * 批量应用角标样式；data 为空或类型为 0 时隐藏角标。
     */
    public void apply(EventBadgeData data) {
        if (data == null || data.getType() == 0) {
            setBadgeVisible(false);
            return;
        }
        // Type codes match the MODE_ constants: 1 dot, 2 number, 3 text, 4 icon; any other
        // non-zero value changes no content but still applies the styles below.
        switch (data.getType()) {
            case 2:
                setCount(data.getCount());
                break;
            case 3:
                setText(data.getText());
                break;
            case 4:
                setIcon(data.getIcon());
                break;
            // A dot has no content to check for emptiness, so it is shown directly.
            case 1:
                setMode(MODE_DOT);
                setBadgeVisible(true);
                break;
            default:
                break;
        }
        // Style values are boxed; null leaves the current value unchanged.
        if (data.getBackgroundColor() != null) {
            setBackgroundColor(data.getBackgroundColor());
        }
        if (data.getTextColor() != null) {
            setTextColor(data.getTextColor());
        }
        if (data.getTextSizeSp() != null) {
            setTextSize(data.getTextSizeSp());
        }
    }

    /**
     * 数字小于等于 0 时隐藏角标。
     */
    public void setCount(int count) {
        // Keeps the maximum the core already holds.
        setCount(count, badgeCore.getMaxNumber());
    }

    /**
     * 设置数字和最大显示数字。
     */
    public void setCount(int count, int maxNumber) {
        badgeCore.setMode(MODE_NUMBER);
        badgeCore.setCount(count, maxNumber);
        // The mode and count are stored even when the badge is hidden, so the core stays in number
        // mode with that count.
        if (count <= 0) {
            setBadgeVisible(false);
        } else {
            requestLayout();
            invalidate();
            setBadgeVisible(true);
        }
    }

    /** 设置角标最大显示数字。 */
    public void setMaxNumber(int maxNumber) {
        badgeCore.setMaxNumber(maxNumber);
        // Only number badges depend on the maximum, so other modes skip the relayout.
        if (badgeCore.getMode() == MODE_NUMBER) {
            requestLayout();
            invalidate();
        }
    }

    /** 设置文字角标；文字为空时隐藏角标。 */
    public void setText(String text) {
        badgeCore.setMode(MODE_TEXT);
        badgeCore.setText(text);
        if (TextUtils.isEmpty(text)) {
            setBadgeVisible(false);
        } else {
            requestLayout();
            invalidate();
            setBadgeVisible(true);
        }
    }

    /** 设置图标角标；传 null 时隐藏角标。 */
    public void setIcon(Drawable icon) {
        badgeCore.setMode(MODE_ICON);
        badgeCore.setIcon(icon);
        if (icon == null) {
            setBadgeVisible(false);
        } else {
            requestLayout();
            invalidate();
            setBadgeVisible(true);
        }
    }

    /** 设置角标模式。 */
    public void setMode(int mode) {
        badgeCore.setMode(mode);
        requestLayout();
        invalidate();
    }

    /**
     * 按锚点坐标加上偏移计算角标位置并布局。
     */
    public void setAnchor(int left, int top, int hostWidth, boolean rtl) {
        // Measures first so the bounds use the current content size; the anchor plus the core
        // offsets gives the centre, e.g. anchor (100, 20) with offsets (8, -4) gives (108, 16).
        Size size = badgeCore.measure();
        int badgeCenterX = left + badgeCore.getOffsetX(hostWidth, rtl);
        int badgeCenterY = top + badgeCore.getOffsetY(hostWidth, rtl);
        Rect offsetBounds = BadgeAnchor.computeBounds(badgeCenterX, badgeCenterY,
                size.width, size.height, hostWidth, rtl);
        // Places the view directly at the computed rectangle instead of waiting for a parent
        // layout pass.
        layout(offsetBounds.left, offsetBounds.top, offsetBounds.right, offsetBounds.bottom);
    }

    /**
     * 单独设置 X 偏移。
     */
    public void setOffsetX(Integer offsetXDp) {
        badgeCore.setOffsetX(offsetXDp);
        requestLayout();
        invalidate();
    }

    /**
     * 单独设置 Y 偏移。
     */
    public void setOffsetY(Integer offsetYDp) {
        badgeCore.setOffsetY(offsetYDp);
        requestLayout();
        invalidate();
    }

    /** 直接给 badge 设置外部定位后的 bounds。 */
    public void setAnchor(Rect badgeBounds) {
        // Uses the given rectangle as it is, with no measuring or offsets applied.
        layout(badgeBounds.left, badgeBounds.top, badgeBounds.right, badgeBounds.bottom);
    }

    /**
     * Does not call super, so the colour goes to the badge the core draws rather than to the view
     * background; only a redraw is needed.
     */
    @Override
    public void setBackgroundColor(int color) {
        badgeCore.setBackgroundColor(color);
        invalidate();
    }

    /** 设置文字颜色。 */
    public void setTextColor(int color) {
        badgeCore.setTextColor(color);
        invalidate();
    }

    /** 设置文字大小（sp）。 */
    public void setTextSize(int textSizeSp) {
        // Text size changes the measured badge size, so this relayouts, unlike the colour setters.
        badgeCore.setTextSizeSp(textSizeSp);
        requestLayout();
        invalidate();
    }

    /** 设置点角标直径（dp），并重新测量。 */
    public void setDotDiameterDp(int dotDiameterDp) {
        badgeCore.setDotDiameterDp(dotDiameterDp);
        requestLayout();
        invalidate();
    }

    public void setDotDiameterByIconSize(int iconSizeDp) {
        badgeCore.setDotDiameterByIconSize(iconSizeDp);
        requestLayout();
        invalidate();
    }

    public void setAnimationPivot(int pivotMode) {
        // Stored only; the pivot reaches the view the next time the badge is shown.
        badgeCore.setPivotMode(pivotMode);
    }

    public void setBadgeVisible(boolean visible) {
        // Returns early only when both the flag and the View visibility already match, so a view
        // made GONE elsewhere while the flag says visible is still shown again.
        if (badgeVisible == visible && getVisibility() == (visible ? VISIBLE : GONE)) {
            return;
        }

        badgeVisible = visible;
        if (visible) {
            setVisibility(VISIBLE);
            setPivotX(badgeCore.getPivotX());
            setPivotY(badgeCore.getPivotY());
            // Animates from the view's current alpha and scale back to full size and opacity.
            animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(badgeCore.getDurationMs(true))
                    .setInterpolator(badgeCore.getSpringShow())
                    .start();
        } else if (!isLaidOut()) {
            // A badge that was never laid out has not been seen, so it is hidden at once instead
            // of fading out, which onDraw would otherwise paint.
            animate().cancel();
            setAlpha(0f);
            setScaleX(0f);
            setScaleY(0f);
            hide();
        } else {
            // GONE is set only in the end action, after the view has shrunk and faded to zero.
            animate().alpha(0f).scaleX(0f).scaleY(0f)
                    .setDuration(badgeCore.getDurationMs(false))
                    .setInterpolator(badgeCore.getSpringHide())
                    .withEndAction(this::hide)
                    .start();
        }
    }

    public int getMode() {
        return badgeCore.getMode();
    }

    /** @return 是否使用自定义偏移。 */
    public boolean useCustomOffset() {
        return badgeCore.useCustomOffset();
    }

    public int getBadgeWidthPx() {
        return badgeCore.measure().width;
    }

    public int getBadgeHeightPx() {
        return badgeCore.measure().height;
    }

    public int getDotDiameterPx() {
        // Returns the measured width whatever the current mode.
        return badgeCore.measure().width;
    }

    public boolean isBadgeVisible() {
        // Gives the requested state, which turns false as soon as a hide starts, even while the
        // fade is still on screen.
        return badgeVisible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Size size = badgeCore.measure();
        // resolveSize lets an EXACTLY spec override the content size and caps it at an AT_MOST
        // limit.
        int width = resolveSize(size.width, widthMeasureSpec);
        int height = resolveSize(size.height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps painting while a hide is still fading, and stops once hidden and fully
        // transparent.
        if (!badgeVisible && getAlpha() == 0f) {
            return;
        }
        // The core draws in local coordinates covering the whole view.
        badgeCore.drawInto(canvas, new Rect(0, 0, getWidth(), getHeight()));
    }

    private void hide() {
        // Runs as the hide animation's end action and directly for badges never laid out.
        setVisibility(GONE);
    }
}
