/*
 * Turns a tap on an overflow popup row into the menu action for the matching non-action item, then
 * closes the popup.
 */
package com.wx.desktop.web.widget;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class OverflowItemClickListener
        implements AdapterView.OnItemClickListener {

    final OverflowClickListener overflowClickListener;

    OverflowItemClickListener(OverflowClickListener overflowclicklistener) {
        super();
        overflowClickListener = overflowclicklistener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i);
        OverflowClickListener listener = overflowClickListener;
        // Position i indexes getNonActionItems directly. This holds only while the popup rows were
        // built from that list in the same order and the menu has not changed since then.
        WebPlusActionMenuView.getMenuOf(listener.menuView)
                .performItemAction((MenuItem) WebPlusActionMenuView.getMenuOf(listener.menuView).getNonActionItems().get(i), 0);
        listener.menuView.overflowPopup.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
