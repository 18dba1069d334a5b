/*
 * Turns queued blow-air messages into engine messages for a MAGEInteractionManager, dropping them
 * while the manager is paused or the engine has no native handle.
 */
package com.dorbebex.mage;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class BlowAirHandler extends Handler {

    public BlowAirHandler(MAGEInteractionManager mageInteractionManager) {
        super();
        this.nbsHandler = new NBSRunnableInspect();
        this.manager = mageInteractionManager;
    }

    @Override
    public final void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Paused messages are discarded, not deferred; only the instrumentation post call runs.
        if (this.manager.isPaused) {
            NBSRunnableInstrumentation.sufRunMethod(this);
        } else {

            // Message codes other than 1 are ignored.
            if (message.what == 1 && this.manager.engineApi.getNativeHandle() != 0) {

                // obj must hold a Float; 0.5f is sent as the string "0.5".
                float intensity = (Float) message.obj;

                this.manager.engineApi.sendMessageToEngine("BlowAirTrigger", String.valueOf(intensity));
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public final MAGEInteractionManager manager;
    
    public transient NBSRunnableInspect nbsHandler;
}
