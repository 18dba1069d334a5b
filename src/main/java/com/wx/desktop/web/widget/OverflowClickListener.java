/*
 * Opens the custom overflow popup when the overflow button is tapped. On the first tap it creates
 * the popup on the menu view, wires in the view's dismiss listener and gives the view a fresh row
 * list. On every tap it refills that list from the menu's non-action items and shows the popup at
 * the overflow anchor. Row taps go to OverflowItemClickListener, which relies on the rows staying
 * in the same order as getNonActionItems.
 */
package com.wx.desktop.web.widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import unnamed.MenuItem2;
import unnamed.OverflowPopupWindow;

@NBSInstrumented
final class OverflowClickListener
        implements android.view.View.OnClickListener {

    final WebPlusActionMenuView menuView;

    OverflowClickListener(WebPlusActionMenuView WebPlusActionMenuView1) {
        super();
        menuView = WebPlusActionMenuView1;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        WebPlusActionMenuView menuview = menuView;
        // The popup is stored on the view and reused, so this setup runs only until the first tap
        // has created it.
        if (menuview.overflowPopup == null) {
            menuview.overflowPopup = new OverflowPopupWindow(menuview.getContext());
            menuview.overflowPopup.setInputMethodMode(2);
            menuview.overflowPopup.setDismissTouchOutside(true);
            menuview.overflowPopup.setOnDismissListener(WebPlusActionMenuView.getDismissListenerOf(menuview));
            WebPlusActionMenuView.setOverflowItems(menuview, new ArrayList());
        }
        // The list is cleared before refilling so rows from an earlier tap are not added twice.
        WebPlusActionMenuView.getOverflowItemsOf(menuview).clear();
        if (WebPlusActionMenuView.getMenuOf(menuview) != null) {
            for (int i = 0; i < WebPlusActionMenuView.getMenuOf(menuview).getNonActionItems().size(); i++) {
                // Each non-action item becomes one row. Its red-dot count is looked up in the
                // view's map by item id, and -1 is used when the id has no entry, which is the
                // same value setRedDot treats as no dot.
                WebPlusActionMenuView.setCurrentItem(menuview, WebPlusActionMenuView.getMenuOf(menuview).getNonActionItems().get(i));
                WebPlusActionMenuView.getOverflowItemsOf(menuview).add(
                        new MenuItem2(
                                WebPlusActionMenuView.getCurrentItemOf(menuview).getIcon(),
                                WebPlusActionMenuView.getCurrentItemOf(menuview).getTitle() != null ? WebPlusActionMenuView.getCurrentItemOf(menuview).getTitle().toString() : "",
                                WebPlusActionMenuView.getCurrentItemOf(menuview).isCheckable(),
                                WebPlusActionMenuView.getCurrentItemOf(menuview).isChecked(),
                                WebPlusActionMenuView.getRedDotCountsOf(menuview).containsKey(WebPlusActionMenuView.getCurrentItemOf(menuview).getItemId()) ? ((Integer) WebPlusActionMenuView.getRedDotCountsOf(menuview).get(WebPlusActionMenuView.getCurrentItemOf(menuview).getItemId())).intValue() : -1,
                                WebPlusActionMenuView.getCurrentItemOf(menuview).isEnabled()));
            }

            menuview.overflowPopup.setItemList(WebPlusActionMenuView.getOverflowItemsOf(menuview));
            menuview.overflowPopup.setOnItemClickListener(new OverflowItemClickListener(this));
        }
        menuview.overflowPopup.show(WebPlusActionMenuView.getOverflowAnchorOf(menuview));
        NBSActionInstrumentation.onClickEventExit();
    }
}
