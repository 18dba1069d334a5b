/*
 * Consumes long presses on menu children. It only records instrumentation enter and exit events
 * and never starts a long-press action of its own.
 */
package com.wx.desktop.web.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class LongClickListener
        implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view);
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true marks the press as handled.
        return true;
    }

    public LongClickListener() {
    }
}
