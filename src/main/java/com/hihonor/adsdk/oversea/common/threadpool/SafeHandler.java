/*
 * A Handler that catches exceptions thrown while a message is handled and reports them to the
 * AdThreadPool listener, so they do not reach the looper.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * <p>捕获dispatchMessage中异常的Handler，避免异常造成应用闪退</p>
 */
@NBSInstrumented
public class SafeHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * 构造函数
     *
     * @param looper Looper
     */
    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            ThreadPoolListener listener = AdThreadPool.listener;
            if (listener != null) {
                listener.onException(e, msg.getCallback() == null ? "" :
                        msg.getCallback().toString());
            }
        }
    }
}
