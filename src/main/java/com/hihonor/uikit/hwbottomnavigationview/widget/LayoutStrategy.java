/*
 * Hooks through which the layout of a navigation item can be customized. Each default does
 * nothing, returns a resource id, or passes its input back unchanged, so an implementation
 * overrides only what it needs to change. The size getters return ids from R, not resolved pixel
 * or text sizes, so a caller still has to look each one up in the resources.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowInsets;

import com.hihonor.uikit.hwbottomnavigationview.R;

interface LayoutStrategy {
    default void layoutItem(HwBottomNavigationView.BottomNavigationItemView itemView, boolean landscape, boolean rtl) {
    }

    /**
     * Returns an R.dimen id; getLandTextSize and getMinTextSize return R.integer ids instead.
     */
    default int getLandIconSize() {
        return R.dimen.hwbottomnavigationview_single_icon_normal_size_land;
    }

    default int getLandMinHeight() {
        return R.dimen.hwbottomnavigationview_item_land_minheight;
    }

    default int getPortMinHeight() {
        return R.dimen.hwbottomnavigationview_item_port_minheight;
    }

    default int getLandTextSize() {
        return R.integer.hwbottomnavigationview_item_land_textsize;
    }

    default int getExtraPadding() {
        return 0;
    }

    default int getMinTextSize() {
        return R.integer.hwbottomnavigationview_item_min_textsize;
    }

    default int getTextMargin() {
        return R.dimen.hwbottomnavigationview_item_text_margin;
    }

    default int getPortIconSize() {
        return R.dimen.hwbottomnavigationview_single_icon_normal_size_port;
    }

    default void resetLayout() {
    }

    default void onLayoutStarted() {
    }

    default int getTopBottomMargin() {
        return R.dimen.hwbottomnavigationview_item_top_bottom_margin;
    }

    default int getCaptionTextSize() {
        return R.dimen.magic_text_size_caption;
    }

    default boolean handleTouchDown(MotionEvent event) {
        return false;
    }

    default boolean handleTouchUp(MotionEvent event) {
        return false;
    }

    default void onSelectedIndexChanged(int selectedIndex) {
    }

    default void onLayoutDirty() {
    }

    /**
     * By default the mask value is used for x and the default value for y; for example,
     * pickXValue(10, 40) gives 40 while pickYValue(10, 40) gives 10.
     */
    default float pickXValue(float defaultXValue, float maskXValue) {
        return maskXValue;
    }

    default float pickYValue(float defaultYValue, float maskYValue) {
        return defaultYValue;
    }

    /**
     * Identity mapping by default: index 2 maps to 2 unless overridden.
     */
    default int mapIndex(int index) {
        return index;
    }

    default void applyState(float finalWidth, boolean forceAnimate, int idleAlpha, Bundle extraState) {
    }

    default void applyWindowInsets(WindowInsets insets) {
    }

    default void onConfigurationChanged(Configuration configuration) {
    }

    default void drawDecorations(Canvas canvas) {
    }

    /**
     * Passes the size through unchanged, so 48 stays 48.
     */
    default int adjustSize(int defaultSize) {
        return defaultSize;
    }
}
