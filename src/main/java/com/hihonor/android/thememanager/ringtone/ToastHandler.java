/*
 * A Handler that shows each String posted by RingSettingActivity as an immediate toast.
 */
package com.hihonor.android.thememanager.ringtone;

import android.os.Handler;
import android.os.Message;

import com.hihonor.android.thememanager.common.ThemeHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class ToastHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final RingSettingActivity activity;

    ToastHandler(RingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // The what code is ignored, and so is any message whose obj is not a String;
        // getUrlAndDownload posts both its messages as Strings.
        if (msg.obj instanceof String) {
            ThemeHelper.showToastNow((String) msg.obj);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
