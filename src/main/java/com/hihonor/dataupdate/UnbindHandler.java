/*
 * Main-looper handler that turns ServiceManager's delayed idle message into an unbind, wrapped in
 * instrumentation hooks.
 */
package com.hihonor.dataupdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class UnbindHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    /**
     * Holds the manager for as long as an unbind message is queued.
     */
    final ServiceManager serviceManager;

    UnbindHandler(ServiceManager serviceManager, Looper looper) {
        super(looper);
        this.nbsHandler = new NBSRunnableInspect();
        this.serviceManager = serviceManager;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // 100 must match ServiceManager.UNBIND_WHAT. Any other message code is ignored.
        if (msg.what == 100) {
            serviceManager.unbindUpdateService();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
