/*
 * Wraps another click listener and drops clicks that come too soon after the last accepted one. It
 * logs each dropped click, and calls the instrumentation enter and exit hooks around every click.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import android.view.View;

import androidx.annotation.Keep;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppLog;

@Keep
@NBSInstrumented
public class ClickListener implements View.OnClickListener   {

    private static final String TAG = "ClickListener";
    private final View.OnClickListener onClickListener;
    private static final int MIN_DELAY_TIME = 800;
    /**
     * Static, so the click window is shared by every ClickListener instance. A quick click on a
     * second view is dropped too.
     */
    private static long lastClickTime;


    public ClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns true for a click to drop. For example, with the last accepted click at 1000 ms, a
     * click at 1500 is dropped (500 is not over 800). A click at 1900 passes (900 is over 800) and
     * becomes the new reference time.
     */
    private boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // If the clock reads the same or earlier than the last click, the click is let through and
        // the reference time is reset. This keeps a clock set backwards from blocking clicks.
        if (currentTime <= lastClickTime) {
            lastClickTime = currentTime;
            return false;
        }
        // The reference time moves only on accepted clicks, so a run of fast taps does not keep
        // extending the window.
        if (currentTime - lastClickTime > MIN_DELAY_TIME) {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (isFastClick()) {
            AppLog.i(TAG, "onDownloadAndInstallClick: fast click");
        } else {
            onClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
