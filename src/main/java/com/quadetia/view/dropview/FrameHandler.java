/*
 * Main-thread handler that runs one frame of the drop scene for each message with what 1: it
 * advances every item group through the owner, then invalidates the owner, whose onDraw schedules
 * the next message. Other message codes do nothing beyond the instrumentation hooks.
 */
package com.quadetia.view.dropview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.AbstractLogger;
import unnamed.MiscHelper;

@NBSInstrumented
class FrameHandler extends Handler {
	public transient NBSRunnableInspect nbsHandler;
	final DropPhysicalView owner;

	FrameHandler(DropPhysicalView owner, Looper looper) {
		super(looper);

		this.nbsHandler = new NBSRunnableInspect();
		this.owner = owner;
	}

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (1 == msg.what) {
            try {
                this.owner.updateNextFrame();
            } catch (Throwable e) {
                MiscHelper.logError(e, new StringBuilder("handleMessage error: "), AbstractLogger.getInstance(), DropPhysicalView.TAG);
            }

            // Invalidation sits outside the try so a failed update still redraws and the loop
            // keeps scheduling frames.
            this.owner.invalidate();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
