/*
 * Wraps an EventBadgeCore as an Android Drawable. Setters pass their values to the core and call
 * invalidateSelf. draw moves the canvas to the bounds' top-left corner and asks the core to paint
 * into a rect of the same size that starts at 0,0. The count, text and icon setters also switch
 * the core mode to 2, 3 or 4, the TYPE_NUMBER, TYPE_TEXT and TYPE_ICON values, so setting the
 * content alone changes what is drawn. Screen density is read from the context once, at
 * construction.
 */
package com.hihonor.uikit.hneventbadge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hneventbadge.internal.EventBadgeCore;
import com.hihonor.uikit.hneventbadge.internal.Size;

import unnamed.SpringInterpolator2;

/**
 * 角标内核的 Drawable 适配器。
 *
 * <p>把 {@link EventBadgeCore} 的逻辑接入 Android Drawable 体系。
 * 宿主通过 {@link #setBounds(Rect)} 与 {@link #draw(Canvas)} 驱动绘制。
 */
public class EventBadgeDrawable extends Drawable {

    /**
     * All badge state lives in the core; this class holds no other fields.
     */
    private final EventBadgeCore core = new EventBadgeCore();

    public EventBadgeDrawable(Context context) {
        core.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Save and restore keep the translation from carrying over to the caller's later drawing.
        canvas.save();
        canvas.translate(b.left, b.top);
        core.drawInto(canvas, new Rect(0, 0, b.width(), b.height()));
        canvas.restore();
    }

    public long getDurationMs(boolean show) {
        return core.getDurationMs(show);
    }

    public int getOffsetX() {
        return core.getOffsetX();
    }

    public int getOffsetX(int anchorType, boolean isRtl) {
        return core.getOffsetX(anchorType, isRtl);
    }

    public int getOffsetY() {
        return core.getOffsetY();
    }

    public int getOffsetY(int anchorType, boolean isRtl) {
        return core.getOffsetY(anchorType, isRtl);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the content.
        return PixelFormat.TRANSLUCENT;
    }

    public SpringInterpolator2 getSpringHide() {
        return core.getSpringHide();
    }

    public SpringInterpolator2 getSpringShow() {
        return core.getSpringShow();
    }

    public Size measure() {
        return core.measure();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to the core as its background alpha; BadgeHandle passes its animated value
        // here on every frame.
        core.setBackgroundAlpha(alpha);
        invalidateSelf();
    }

    public void setBackgroundColor(int c) {
        core.setBackgroundColor(c);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // not supported
    }

    public void setCount(int count, int max) {
        // Mode 2 is set before the count so the core draws a number.
        core.setMode(2);
        core.setCount(count, max);
        invalidateSelf();
    }

    public void setDotDiameterByIconSize(int iconSizePx) {
        core.setDotDiameterByIconSize(iconSizePx);
        invalidateSelf();
    }

    public void setDotDiameterDp(int dp) {
        core.setDotDiameterDp(dp);
        invalidateSelf();
    }

    public void setIcon(Drawable icon) {
        core.setMode(4);
        core.setIcon(icon);
        invalidateSelf();
    }

    public void setMode(int mode) {
        core.setMode(mode);
        invalidateSelf();
    }

    public void setOffsetX(Integer px) {
        core.setOffsetX(px);
        invalidateSelf();
    }

    public void setOffsetY(Integer px) {
        core.setOffsetY(px);
        invalidateSelf();
    }

    public void setText(String text) {
        core.setMode(3);
        core.setText(text);
        invalidateSelf();
    }

    public void setTextColor(int c) {
        core.setTextColor(c);
        invalidateSelf();
    }

    public void setTextSizeSp(int sp) {
        core.setTextSizeSp(sp);
        invalidateSelf();
    }

    public boolean shouldShow() {
        return core.shouldShow();
    }

    public boolean useCustomOffset() {
        return core.useCustomOffset();
    }
}
