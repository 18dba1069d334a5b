/*
 * Item strategy that caches the title, icon and text-only flag passed to setItemContent and
 * returns them in place of the menu item's own values. It also picks the single-item height
 * dimensions by orientation.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.hihonor.uikit.hwbottomnavigationview.R;

class TransparentItemStrategy implements ItemStrategy {
    private Rect bounds = new Rect();
    private HwBottomNavigationView.BottomNavigationItemView itemView;
    private boolean isTextOnly = false;
    private CharSequence itemTitle;
    private Drawable itemIcon;

    public TransparentItemStrategy(HwBottomNavigationView.BottomNavigationItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean isTextOnlyItem() {
        // Returns the flag that setItemContent received.
        return isTextOnly;
    }

    /**
     * Each call overwrites all three cached values.
     */
    @Override
    public void setItemContent(CharSequence titleText, Drawable drawable, boolean textOnly) {
        this.isTextOnly = textOnly;
        this.itemTitle = titleText;
        this.itemIcon = drawable;
    }

    @Override
    public int getItemHeight(boolean isLand) {
        return isLand
                ? R.dimen.hwbottomnavigationview_single_item_transparency_land_height
                : R.dimen.hwbottomnavigationview_single_item_height;
    }

    /**
     * Ignores the menu item and returns the cached icon, which stays null until setItemContent
     * runs.
     */
    @Override
    public Drawable getItemIcon(MenuItem item) {
        return itemIcon;
    }

    @Override
    public CharSequence getItemTitle(MenuItem item) {
        return itemTitle;
    }
}
