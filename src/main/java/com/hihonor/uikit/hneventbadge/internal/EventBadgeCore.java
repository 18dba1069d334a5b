/*
 * Keeps the badge state, picks the renderer for the current mode, and works out the pivot,
 * placement offsets and show/hide springs. Setters write into the shared BadgeState; measure and
 * drawInto pass it to the current renderer. The pivot and offset getters compute their results
 * from the measured size, the mode and the anchor type. Density starts at 0, so every dp-to-px
 * conversion gives 0 until setDensity is called. Call setDensity before setting dot sizes or text
 * size.
 */
package com.hihonor.uikit.hneventbadge.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.hihonor.uikit.hneventbadge.interfaces.BadgeAnchors;

import unnamed.SpringInterpolator2;

/** Badge core holding state, renderer, pivot, offsets and animation springs. */
public final class EventBadgeCore {
    public static final int MODE_DOT = 1;

    public static final int MODE_NUMBER = 2;

    public static final int MODE_TEXT = 3;

    public static final int MODE_ICON = 4;

    /** Shared rendering state. */
    private final BadgeState state = new BadgeState();

    /** Renderer strategy matching the current mode. */
    private BadgeRenderer renderer;

    /** Spring used for the show animation. */
    private final SpringInterpolator2 springShow = new SpringInterpolator2(438.65f, 29.3f);

    /**
     * getDurationMs chooses between this spring and springShow.
     */
    private final SpringInterpolator2 springHide = new SpringInterpolator2(631.66f, 50.27f);

    /**
     * The default pivot gives pivotX 0 and pivotY equal to the measured height.
     */
    private int pivotMode = BadgeAnchors.PIVOT_BOTTOM_LEFT;

    /**
     * Kept apart from the paint because setBackgroundAlpha scales this value's alpha byte, while
     * paint.setAlpha replaces the paint's own alpha.
     */
    private int backgroundColor = 0xFFFA2A2D;

    /** Custom vertical offset, overrides the computed one when set. */
    private Integer customOffsetY;

    /** Custom horizontal offset, overrides the computed one when set. */
    private Integer customOffsetX;

    public EventBadgeCore() {
        state.maxNumber = BadgeDefaults.DEFAULT_MAX_NUMBER;
        state.badgeHeightDp = BadgeDefaults.BADGE_HEIGHT_DP;
        state.mode = MODE_DOT;
        state.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        state.backgroundPaint.setStyle(Paint.Style.FILL);
        state.backgroundPaint.setColor(backgroundColor);

        state.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        state.textPaint.setStyle(Paint.Style.FILL);
        state.textPaint.setColor(BadgeDefaults.DEFAULT_TEXT_COLOR);
        // CENTER alignment is why the renderers pass the badge's centre x to drawText.
        state.textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create(BadgeDefaults.TYPEFACE_FAMILY, Typeface.NORMAL);
        if (typeface != null) {
            state.textPaint.setTypeface(typeface);
        }

        // Density is still 0 here, so this stores 0; setDensity later replaces a zero diameter
        // with the default.
        state.dotDiameterPx = toPx(BadgeDefaults.DOT_DIAMETER_DEFAULT_DP);
        initRenderer();
    }

    /**
     * Modes other than 2 to 4 fall back to the dot renderer, but shouldShow returns false for
     * them, so drawInto draws nothing.
     */
    private void initRenderer() {
        switch (state.mode) {
            case MODE_TEXT:
                renderer = new BadgeRenderers.TextBadgeRenderer();
                break;
            case MODE_ICON:
                renderer = new BadgeRenderers.IconBadgeRenderer();
                break;
            case MODE_NUMBER:
                renderer = new BadgeRenderers.CountBadgeRenderer();
                break;
            case MODE_DOT:
            default:
                renderer = new BadgeRenderers.DotBadgeRenderer();
                break;
        }
    }

    public void setMode(int mode) {
        state.mode = mode;
        // The renderer is rebuilt on every call, even when the mode does not change.
        initRenderer();
    }

    public int getMode() {
        return state.mode;
    }

    public void setCount(int count) {
        // Keeps the current maximum.
        setCount(count, state.maxNumber);
    }

    public void setCount(int count, int maxNumber) {
        state.count = count;
        state.maxNumber = maxNumber;
    }

    public void setMaxNumber(int max) {
        state.maxNumber = max;
    }

    public int getMaxNumber() {
        return state.maxNumber;
    }

    public void setText(String text) {
        state.text = text;
    }

    public void setIcon(Drawable icon) {
        state.icon = icon;
    }

    public void setPivotMode(int pivotMode) {
        this.pivotMode = pivotMode;
    }

    public int getPivotMode() {
        return pivotMode;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        state.backgroundPaint.setColor(color);
    }

    public void setBackgroundAlpha(int alpha) {
        // The request is scaled by the base color's own alpha. For example, base 0xFF with alpha
        // 128 gives 128, and base 0x80 with alpha 255 gives 128.
        int base = (backgroundColor >>> 24) & 0xFF;
        int finalAlpha = base * alpha / 255;
        state.backgroundPaint.setAlpha(finalAlpha);
    }

    public void setTextColor(int color) {
        state.textPaint.setColor(color);
    }

    public void setTextSizeSp(int sizeSp) {
        // Scaled by the current density, so this gives 0 if density has not been set.
        state.textPaint.setTextSize(sizeSp * state.density);
    }

    public void setDotDiameterDp(int dp) {
        state.dotDiameterPx = toPx(dp);
    }

    /** Derives dot diameter from icon size. */
    public void setDotDiameterByIconSize(int iconSizeDp) {
        // Example: an icon size of 40 is above 32 and at most 48, so the dot is 8dp, which is 24px
        // at density 3.
        int dotDp;
        if (iconSizeDp <= BadgeDefaults.ICON_SIZE_SMALL_MAX_DP) {
            dotDp = 6;
        } else if (iconSizeDp <= BadgeDefaults.ICON_SIZE_MEDIUM_MAX_DP) {
            dotDp = 8;
        } else {
            dotDp = 10;
        }
        state.dotDiameterPx = toPx(dotDp);
    }

    public void setDensity(float density) {
        state.density = density;
        // A diameter set earlier was converted at density 0 and stored as 0, so it is replaced
        // here by the 6dp default.
        if (state.dotDiameterPx == 0) {
            state.dotDiameterPx = toPx(BadgeDefaults.DOT_DIAMETER_DEFAULT_DP);
        }
    }

    /**
     * A number badge is drawn only for a positive count; a dot badge is always drawn.
     */
    public boolean shouldShow() {
        switch (state.mode) {
            case MODE_DOT:
                return true;
            case MODE_NUMBER:
                return state.count > 0;
            case MODE_TEXT:
                return !TextUtils.isEmpty(state.text);
            case MODE_ICON:
                return state.icon != null;
            default:
                return false;
        }
    }

    /** Stores a custom horizontal offset override. */
    public void setOffsetX(Integer offsetX) {
        this.customOffsetX = offsetX;
    }

    /** Stores a custom vertical offset override. */
    public void setOffsetY(Integer offsetY) {
        this.customOffsetY = offsetY;
    }

    public boolean useCustomOffset() {
        // True when either axis has an override.
        return customOffsetX != null || customOffsetY != null;
    }

    /** Measures the badge bounds in px. */
    public Size measure() {
        // The result follows the current mode and state, and is recomputed on every call,
        // including each pivot lookup.
        return renderer.measure(state);
    }

    /** Returns the pivot x-coordinate in the local coordinate system. */
    public int getPivotX() {
        // Example: a 60x32 count badge with PIVOT_TOP_RIGHT gives pivotX 60.
        Size size = measure();
        switch (pivotMode) {
            case BadgeAnchors.PIVOT_TOP_RIGHT:
            case BadgeAnchors.PIVOT_BOTTOM_RIGHT:
                return size.width;
            case BadgeAnchors.PIVOT_CENTER:
                return size.width / 2;
            case BadgeAnchors.PIVOT_TOP_LEFT:
            case BadgeAnchors.PIVOT_BOTTOM_LEFT:
            case BadgeAnchors.PIVOT_LEFT_CENTER:
            default:
                return 0;
        }
    }

    /** Returns the pivot y-coordinate in the local coordinate system. */
    public int getPivotY() {
        Size size = measure();
        switch (pivotMode) {
            case BadgeAnchors.PIVOT_TOP_LEFT:
            case BadgeAnchors.PIVOT_TOP_RIGHT:
                return 0;
            case BadgeAnchors.PIVOT_CENTER:
            case BadgeAnchors.PIVOT_LEFT_CENTER:
                return size.height / 2;
            case BadgeAnchors.PIVOT_BOTTOM_LEFT:
            case BadgeAnchors.PIVOT_BOTTOM_RIGHT:
            default:
                return size.height;
        }
    }

    /** Draws the badge into the target rectangle. */
    public void drawInto(Canvas canvas, Rect rect) {
        // A badge that should be hidden is never drawn.
        if (!shouldShow()) {
            return;
        }
        renderer.draw(canvas, rect, state);
    }

    /**
     * Returns whether bounce overshoot compensation is desired.
     *
     * @return always false
     */
    public boolean useOvershoot() {
        return false;
    }

    public int getOffsetX() {
        return getOffsetX(BadgeAnchors.ANCHOR_ICON_TOP_RIGHT, false);
    }

    public int getOffsetY() {
        return getOffsetY(BadgeAnchors.ANCHOR_ICON_TOP_RIGHT, false);
    }

    public int getOffsetX(int anchor, boolean isRtl) {
        if (anchor == BadgeAnchors.ANCHOR_ICON_TOP_RIGHT) {
            // The custom X override is used only for the icon anchor; other anchors ignore it.
            if (customOffsetX != null) {
                return customOffsetX;
            }
            if (state.mode == MODE_DOT) {
                // At density 2 a 6dp dot is 12px, which gives -6 and moves the dot left by half
                // its width; integer division rounds toward zero, so a 7px dot gives -3.
                return -state.dotDiameterPx / 2;
            }
            return 0;
        }
        // Mirrored in RTL.
        int offset = toPx(BadgeDefaults.DEFAULT_OFFSET_X_DP);
        return isRtl ? -offset : offset;
    }

    public int getOffsetY(int anchor, boolean isRtl) {
        // Anchors other than the icon anchor get no vertical offset, and the custom Y override is
        // ignored for them.
        if (anchor != BadgeAnchors.ANCHOR_ICON_TOP_RIGHT) {
            return 0;
        }
        if (customOffsetY != null) {
            return customOffsetY;
        }
        if (state.mode == MODE_DOT) {
            // Half the dot diameter, with the opposite sign to the dot's horizontal offset.
            return state.dotDiameterPx / 2;
        } else {
            return toPx(BadgeDefaults.DEFAULT_OFFSET_Y_DP);
        }
    }

    /**
     * Returns the spring parameters for show.
     *
     * @return spring interpolator for show
     */
    public SpringInterpolator2 getSpringShow() {
        return springShow;
    }

    /**
     * Returns the spring parameters for hide.
     *
     * @return spring interpolator for hide
     */
    public SpringInterpolator2 getSpringHide() {
        return springHide;
    }

    /**
     * Returns spring duration for the requested transition.
     *
     * @param toShow true for show, false for hide
     * @return duration in milliseconds
     */
    public long getDurationMs(boolean toShow) {
        SpringInterpolator2 spring = toShow ? springShow : springHide;

        // The spring's duration is cast to long, dropping any fraction.
        return (long) spring.getDuration();
    }

    private int toPx(int dp) {
        return Math.round(dp * state.density);
    }
}
