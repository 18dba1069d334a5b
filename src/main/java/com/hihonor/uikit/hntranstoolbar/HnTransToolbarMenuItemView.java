/*
 * Draws an event badge on a toolbar menu item through a BadgeDelegate, and stores split-group data
 * for the item. The delegate is created the first time a badge is set or restored, and every badge
 * hook checks for it before use. When the item is attached, it asks its parent
 * HnTransToolbarMenuView for a cached badge under its view id and restores it. Layout and draw
 * pass to the delegate after the superclass has done its own work. When there is no delegate, the
 * badge anchor falls back to (getWidth(), 0).
 */
package com.hihonor.uikit.hntranstoolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hneventbadge.interfaces.BadgeHost;
import com.hihonor.uikit.hneventbadge.widget.BadgeDelegate;
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;

import hihonor.com.android.internal.view.menu.HwToolbarMenuItemView;

/**
 * HnTransToolbarMenuItemView 类描述: hntranstoolbar适配
 *
 */
public class HnTransToolbarMenuItemView extends HwToolbarMenuItemView implements BadgeHost {


    private boolean isShowTitle = true;

    private boolean mSplitBar;

    /**
     * Stays null for an item that never gets a badge, so a plain item costs nothing extra in
     * layout or draw.
     */
    private BadgeDelegate mCompatBadgeDelegate;

    /**
     * Callers set these split-group values, and this class only stores them and hands them back.
     */
    private boolean mSplitGroup;
    private int mSplitGroupId;
    private int mMenuId;

    /**
     * HnTransToolbarMenuItemView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HnTransToolbarMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * HnTransToolbarMenuItemView
     *
     * @param context context
     * @param attrs attrs
     */
    public HnTransToolbarMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HnTransToolbarMenuItemView
     *
     * @param context context
     */
    public HnTransToolbarMenuItemView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs after super so the view is already in its parent, because the cache lookup
        // needs getParent() and getId().
        restoreCompatBadgeFromCache();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 更新徽章
        if (mCompatBadgeDelegate != null) {
            // The delegate is told after super.onLayout, so it sees the item's final bounds when
            // it places the badge.
            mCompatBadgeDelegate.onLayout();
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
        // With no delegate the anchor is the right end of the item's top edge, so a 48px-wide item
        // gives (48, 0).
        if (mCompatBadgeDelegate != null) {
            return mCompatBadgeDelegate.getBadgeAnchorX();
        }
        return getWidth();
    }

    @Override
    public int getBadgeAnchorY() {
        if (mCompatBadgeDelegate != null) {
            return mCompatBadgeDelegate.getBadgeAnchorY();
        }
        return 0;
    }

    /**
     * A cached badge goes through restoreBadge rather than setBadge, and the delegate is created
     * first if needed.
     */
    private void restoreCompatBadge(EventBadgeData badge) {
        if (mCompatBadgeDelegate == null) {
            mCompatBadgeDelegate = new BadgeDelegate(this);
        }
        mCompatBadgeDelegate.restoreBadge(badge);
    }

    private void restoreCompatBadgeFromCache() {
        // The menu's cache is keyed by view id, so an item with NO_ID has nothing to look up.
        int id = getId();
        if (id == View.NO_ID) {
            return;
        }

        ViewParent parent = getParent();
        // Only an HnTransToolbarMenuView parent holds the badge cache, so any other parent means
        // there is nothing to restore.
        if (!(parent instanceof HnTransToolbarMenuView)) {
            return;
        }

        HnTransToolbarMenuView menu = (HnTransToolbarMenuView) parent;
        EventBadgeData badge = menu.getCompatBadge(id);
        if (badge != null) {
            restoreCompatBadge(badge);
            if (mCompatBadgeDelegate != null) {
                // The delegate is told about the attach only when a cached badge was found,
                // because only then has restoreCompatBadge set it up.
                mCompatBadgeDelegate.onAttachedToWindow();
            }
        }
    }

    /**
     * useOriAnimation
     *
     * @param useOriginal useOriginal
     */
    public void useOriAnimation(boolean useOriginal) {
        // Passing false clears the background, and passing true leaves the inherited background as
        // it is.
        if (!useOriginal) {
            this.setBackground(null);
        }
    }

    /**
     * setSplitBar
     *
     * @param splitBar splitBar
     */
    public void setSplitBar(boolean splitBar) {
        this.mSplitBar = splitBar;
        // The background is cleared whatever value splitBar has.
        this.setBackground(null);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The badge is painted after super.draw, so it sits on top of the item's background and
        // content.
        super.draw(canvas);

        if (mCompatBadgeDelegate != null) {
            mCompatBadgeDelegate.onDraw(canvas, false);
        }
    }

    /**
     * setCompatBadge
     *
     * @param badge badge
     */
    public void setCompatBadge(EventBadgeData badge) {
        // A null badge clears an existing delegate but never creates one, so clearing an item that
        // never had a badge does nothing.
        if (badge == null) {
            if (mCompatBadgeDelegate != null) {
                mCompatBadgeDelegate.setBadge(null);
            }
            return;
        }

        if (mCompatBadgeDelegate == null) {
            mCompatBadgeDelegate = new BadgeDelegate(this);
        }
        mCompatBadgeDelegate.setBadge(badge);
    }

    /**
     * getSplitGroup
     *
     * @return 是否是分组
     */
    public boolean getSplitGroup() {
        return this.mSplitGroup;
    }


    /**
     * setmSplitGroup
     *
     * @param splitGroup splitGroup
     */
    public void setmSplitGroup(boolean splitGroup) {
        this.mSplitGroup = splitGroup;
    }

    /**
     * getSplitGroupId
     *
     * @return mSplitGroupId
     */

    public int getSplitGroupId() {
        return this.mSplitGroupId;
    }

    /**
     * setmSplitGroupId
     *
     * @param splitGroupId splitGroupId
     */
    public void setmSplitGroupId(int splitGroupId) {
        this.mSplitGroupId = splitGroupId;
    }

    /**
     * getSplitMenuId
     *
     * @return mMenuId
     */
    public int getSplitMenuId() {
        return this.mMenuId;
    }

    /**
     * setmMenuId
     *
     * @param menuId menuId
     */
    public void setmMenuId(int menuId) {
        this.mMenuId = menuId;
    }
}
