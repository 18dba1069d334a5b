/*
 * Dispatches messages for a MAGEADPFManager on a Handler: one code triggers an SDK service check
 * with the message's arg1, another is only logged, and every other code is logged as unknown.
 */
package com.dorbebex.mage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.CommonHelper;

@NBSInstrumented
public final class AwareHandler extends Handler {

    public AwareHandler(MAGEADPFManager mageadpfManager) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // this must be built on a thread that has one.
        super();
        this.manager = mageadpfManager;
        nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public final void handleMessage(Message message) {
        // The instrumentation pre and post calls bracket every path through this method.
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(message);

        if (message.what == 101) {
            this.manager.checkAwareSdkService(message.arg1);
        } else if (message.what != 102) {
            CommonHelper.logBuilderInt(
                    new StringBuilder("unknown msg: "), "MAGEADPFManager", message.what);
        } else {
            Log.i("MAGEADPFManager", "Thermal notify level : handleMessage 102");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public final com.dorbebex.mage.MAGEADPFManager manager;
    public transient NBSRunnableInspect nbsHandler;
}
