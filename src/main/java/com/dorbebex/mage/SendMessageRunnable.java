/*
 * Carries one key/value pair captured at construction and sends it to the engine's native layer
 * when run.
 */
package com.dorbebex.mage;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class SendMessageRunnable implements Runnable 
{
    public SendMessageRunnable(MAGEEngineApi engineApi, String key, String value) 
    {
        this.nbsHandler = new NBSRunnableInspect();
        this.engineApi = engineApi;
        this.messageKey = key;
        this.messageValue = value;
    }

    @Override
    public final void run() 
    {
        // Instrumentation pre and post calls wrap the whole run.
        NBSRunnableInstrumentation.preRunMethod(this);
        // The handle is read at run time, not at construction, so a message whose engine lost its
        // native handle (0) before this runs is silently dropped.
        if (this.engineApi.mNativeHandle != 0)
        {
            MAGEEngineApi mageEngineApi = this.engineApi;
            mageEngineApi.sendMsgToNative(mageEngineApi.mNativeHandle, this.messageKey, this.messageValue);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public final com.dorbebex.mage.MAGEEngineApi engineApi;
    public final String messageKey;
    public final String messageValue;    
    public transient NBSRunnableInspect nbsHandler;
}
