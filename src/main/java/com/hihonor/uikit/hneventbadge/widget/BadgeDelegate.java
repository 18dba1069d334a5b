/*
 * Lets a TextView host an event badge by creating a BadgeHandle on the first setBadge or
 * restoreBadge call and then forwarding the view's attach, layout and draw callbacks to it. It
 * also works out an anchor point from the first compound drawable, so the badge can sit at the
 * icon's corner instead of the text view's edge. The stored EventBadgeData is applied again in
 * onLayout while the handle reports a pending show. The expected order is setBadge, then a layout
 * pass, then drawing.
 */
package com.hihonor.uikit.hneventbadge.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public final class BadgeDelegate {

    private final TextView textView;

    private BadgeHandle handle;

    private EventBadgeData badgeData;

    public BadgeDelegate(TextView tv) {
        this.textView = tv;
    }

    /**
     * Walks every ancestor ViewGroup up to the first parent that is not a ViewGroup and turns off
     * child and padding clipping there, so a badge drawn past the text view's bounds still shows.
     */
    private void disableParentClipping() {
        ViewParent p = textView.getParent();
        while (p instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) p;
            g.setClipChildren(false);
            g.setClipToPadding(false);
            p = g.getParent();
        }
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom in that order, so this picks the
     * first drawable present in that order.
     */
    private Drawable findFirstCompoundDrawable() {
        Drawable[] ds = textView.getCompoundDrawables();
        for (Drawable d : ds) {
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Uses the drawable's bounds width, or its intrinsic width before bounds are set. Only a top
     * or left drawable gives an icon-based X; every other case falls back to the full width. Top
     * icon with view width 200 and w 40: LTR gives (200+40)/2 = 120, the icon's right edge, and
     * RTL gives 80, its left edge. Left icon with paddingLeft 16 and w 24: LTR gives 40, RTL gives
     * 16.
     */
    public int getBadgeAnchorX() {
        Drawable d = findFirstCompoundDrawable();
        if (d == null) {
            return textView.getWidth();
        }
        int w = d.getBounds().width() > 0 ? d.getBounds().width() : d.getIntrinsicWidth();
        if (w <= 0) {
            return textView.getWidth();
        }
        boolean rtl = isRtl();
        Drawable[] compounds = textView.getCompoundDrawables();
        if (compounds[1] != null) {
            return rtl ? (textView.getWidth() - w) / 2 : (textView.getWidth() + w) / 2;
        } else if (compounds[0] != null) {
            return rtl ? textView.getPaddingLeft() : textView.getPaddingLeft() + w;
        }
        return textView.getWidth();
    }

    /**
     * A top icon gives the top padding. A left icon gives the point where a centred icon's top
     * would sit: paddingTop 8, height 48 and h 24 give 8 + 12 = 20. With no usable drawable the
     * result is 0.
     */
    public int getBadgeAnchorY() {
        Drawable d = findFirstCompoundDrawable();
        if (d == null) {
            return 0;
        }
        int h = d.getBounds().height() > 0 ? d.getBounds().height() : d.getIntrinsicHeight();
        if (h <= 0) {
            return 0;
        }
        Drawable[] compounds = textView.getCompoundDrawables();
        if (compounds[1] != null) {
            return textView.getPaddingTop();
        } else if (compounds[0] != null) {
            return textView.getPaddingTop() + (textView.getHeight() - h) / 2;
        }
        return 0;
    }

    public boolean isRtl() {
        return textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void onAttachedToWindow() {
        disableParentClipping();
    }

    public void onDraw(Canvas canvas, boolean rtlFlip) {
        if (handle != null) {
            handle.drawBadge(canvas, rtlFlip);
        }
    }

    /**
     * Applies the stored data again, with animation, only when the handle is in drawable mode,
     * idle and fully scaled down, so a show that has not started yet gets played.
     */
    public void onLayout() {
        if (handle != null) {
            handle.layoutBadge();
        }
        if (badgeData != null && handle != null && handle.isPendingShow()) {
            handle.apply(badgeData);
        }
    }

    /**
     * Keeps the data so onLayout can apply it again, and applies it here without animation.
     */
    public void restoreBadge(EventBadgeData data) {
        this.badgeData = data;
        if (handle == null) {
            handle = new BadgeHandle(textView);
        }
        handle.restore(data);
    }

    /**
     * Parent clipping is turned off only when the handle is created here; restoreBadge does not do
     * it. requestLayout leads to onLayout, which syncs the anchor.
     */
    public void setBadge(EventBadgeData data) {
        boolean wasAbsent = (handle == null);
        if (handle == null) {
            handle = new BadgeHandle(textView);
        }
        this.badgeData = data;
        handle.apply(data);
        if (wasAbsent) {
            disableParentClipping();
        }
        textView.requestLayout();
        textView.invalidate();
    }
}
