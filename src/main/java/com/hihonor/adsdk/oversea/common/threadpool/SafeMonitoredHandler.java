/*
 * Adds exception catching on top of MonitoredHandler's timing and uses the exception handler name.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * <p>捕获dispatchMessage中异常的MonitoredHandler，避免异常造成应用闪退</p>
 */
public class SafeMonitoredHandler extends MonitoredHandler {

    /**
     * 构造函数
     *
     * @param looper Looper
     */
    public SafeMonitoredHandler(Looper looper) {
        super(looper, ThreadNames.MainThreadNames.EXCEPTION_THREAD);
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
