/*
 * Adds badge drawing to the overflow menu button through a BadgeDelegate that is created only when
 * a badge is first set or restored. A badge comes either from setCompatBadge or from the parent
 * HnTransToolbarMenuView, which is asked for one cached under this button's id when the button is
 * attached. The delegate then follows layout and is drawn over the button after the normal draw.
 */
package com.hihonor.uikit.hntranstoolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ActionMenuPresenter;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hneventbadge.interfaces.BadgeHost;
import com.hihonor.uikit.hneventbadge.widget.BadgeDelegate;
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;

import hihonor.android.widget.HwOverflowMenuButton;

/**
 * 自定义的OverflowMenuButton，可支持badge标记功能
 *
 */
public class HnTransOverflowMenuButton extends HwOverflowMenuButton implements BadgeHost {
    /**
     * Null until a badge is set or restored; the draw, layout and anchor methods check for null,
     * so a button without a badge does no badge work.
     */
    private BadgeDelegate mCompatBadgeDelegate;

    public HnTransOverflowMenuButton(Context context) {
        super(context);
    }

    public HnTransOverflowMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnTransOverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HnTransOverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HnTransOverflowMenuButton(Context context, ActionMenuPresenter presenter) {
        super(context, presenter);
    }

    private void restoreCompatBadge(EventBadgeData badgeInfo) {
        if (mCompatBadgeDelegate == null) {
            mCompatBadgeDelegate = new BadgeDelegate(this);
        }
        mCompatBadgeDelegate.restoreBadge(badgeInfo);
    }

    /**
     * Restores nothing unless the button has an id and its direct parent is an
     * HnTransToolbarMenuView; the delegate hears about the attach only when a cached badge exists.
     */
    private void restoreCompatBadgeFromCache() {
        int menuId = getId();
        if (menuId == NO_ID) {
            return;
        }
        ViewParent parent = getParent();
        if (!(parent instanceof HnTransToolbarMenuView)) {
            return;
        }
        EventBadgeData badgeInfo = ((HnTransToolbarMenuView) parent).getCompatBadge(menuId);
        if (badgeInfo != null) {
            restoreCompatBadge(badgeInfo);
            if (mCompatBadgeDelegate != null) {
                mCompatBadgeDelegate.onAttachedToWindow();
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The badge is drawn after the button itself, so it appears on top.
        super.draw(canvas);
        if (mCompatBadgeDelegate != null) {
            mCompatBadgeDelegate.onDraw(canvas, false);
        }
    }

    @Override
    public int getBadgeAnchorType() {
        return 0;
    }

    @Override
    public View getBadgeAnchorView() {
        return this;
    }

    @Override
    public int getBadgeAnchorX() {
        // Without a delegate the anchor is the button's top-right corner: x at the width here and
        // y at 0 below.
        return (mCompatBadgeDelegate != null)
            ? mCompatBadgeDelegate.getBadgeAnchorX()
            : getWidth();
    }

    @Override
    public int getBadgeAnchorY() {
        return (mCompatBadgeDelegate != null)
            ? mCompatBadgeDelegate.getBadgeAnchorY()
            : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restoreCompatBadgeFromCache();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCompatBadgeDelegate != null) {
            mCompatBadgeDelegate.onLayout();
        }
    }

    /**
     * 设置当前的badge信息
     *
     * @param badgeInfo EventBadgeData对象，若传入null则会清除老的badge
     */
    public void setCompatBadge(EventBadgeData badgeInfo) {
        // Clearing never creates a delegate, so a null with no delegate does nothing.
        if (badgeInfo == null) {
            if (mCompatBadgeDelegate != null) {
                mCompatBadgeDelegate.setBadge(null);
            }
            return;
        }
        if (mCompatBadgeDelegate == null) {
            mCompatBadgeDelegate = new BadgeDelegate(this);
        }
        mCompatBadgeDelegate.setBadge(badgeInfo);
    }
}
