/*
 * Click listener for the fragment's retry button that only wraps each click in the instrumentation
 * agent's enter and exit calls. The exit call runs on both the null and non-null view paths, and
 * no other action runs.
 */
package com.hihonor.android.thememanager.ringtone;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener of the retry button
 */
@NBSInstrumented
final class ClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public ClickListener2() {
    }
}
