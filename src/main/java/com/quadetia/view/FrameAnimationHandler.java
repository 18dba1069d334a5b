/*
 * Main-thread handler that plays a frame sequence: each message moves the element to its next
 * frame, shows that image and schedules the next message after the element's frameInterval in
 * milliseconds, so playback runs until message 0 is removed from outside.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class FrameAnimationHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final GLSourceImageElementView element;
    FrameAnimationHandler(GLSourceImageElementView element, Looper looper) {
        super(looper);
        this.element = element;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        removeMessages(0);
        element.currentFrame++;
        // toFrame is never shown: with from 1 and to 4 the frames go 1, 2, 3, 1, 2, and so on.
        if (element.currentFrame == element.toFrame) {
            element.currentFrame = element.fromFrame;
        }
        element.imageView.setImage(element.getImagePath());
        sendEmptyMessageDelayed(0, element.frameInterval);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
