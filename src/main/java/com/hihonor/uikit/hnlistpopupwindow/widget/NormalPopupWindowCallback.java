/*
 * Routes two kinds of callbacks to one popup window. Selection results from the menu list view go
 * to the window's dismissUnless with the received flag, and menu item clicks go to the same window
 * viewed as an HnCascadingPopupWindow.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.view.View;

import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData;

/**
 * 持有 {@code HnNormalPopupWindow} 引用的回调，同时实现：
 * <ul>
 *     <li>{@link HnNormalMenuListView.SelectionCallback}：状态回调转交给弹窗处理</li>
 *     <li>{@link HnListDataAdapter.ItemClickListener}：菜单项点击交由
 *         {@code HnCascadingPopupWindow} 处理</li>
 * </ul>
 */
public final class NormalPopupWindowCallback implements HnNormalMenuListView.SelectionCallback,
        HnListDataAdapter.ItemClickListener {
    public final HnNormalPopupWindow window;

    public NormalPopupWindowCallback(HnNormalPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onSelectionResult(boolean textShow) {
        window.dismissUnless(textShow);
    }

    /**
     * The held window must be an HnCascadingPopupWindow at runtime; any other HnNormalPopupWindow
     * makes this cast throw ClassCastException on the first item click.
     */
    @Override
    public void onMenuItemClick(ListItemData item, int position, View view) {
        ((HnCascadingPopupWindow) window).dismissOnItemClick(item, position, view);
    }
}
