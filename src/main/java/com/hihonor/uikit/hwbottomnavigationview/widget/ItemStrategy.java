/*
 * Per-item hooks for a navigation item view. The defaults report no text-only item, ignore set
 * content and foreground drawing, pick the transparency height dimension by orientation, and read
 * icon and title straight from the menu item.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.hihonor.uikit.hwbottomnavigationview.R;

interface ItemStrategy {
    default boolean isTextOnlyItem() {
        return false;
    }

    default void setItemContent(CharSequence title, Drawable drawable, boolean isTextOnly) {
    }

    default int getItemHeight(boolean isLand) {
        return isLand ? R.dimen.hwbottomnavigationview_item_transparency_land_height
                : R.dimen.hwbottomnavigationview_item_transparent_height;
    }

    default Drawable getItemIcon(MenuItem item) {
        // A null menu item yields null instead of throwing.
        return item == null ? null : item.getIcon();
    }

    default CharSequence getItemTitle(MenuItem item) {
        return item == null ? null : item.getTitle();
    }

    default void drawForeground(Canvas canvas) {
    }
}
