/*
 * Main-thread handler that runs the 3D model's auto-rotation: each message turns the model
 * horizontally by the element's autoRotateRadians and schedules the next message 30 ms later, so
 * the loop runs until message 0 is removed from outside.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class AutoRotateHandler extends Handler {

  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
  final GL3DModelElementView element;

  AutoRotateHandler(GL3DModelElementView element, Looper looper) {
    super(looper);
    this.element = element;
  }

  @Override
  public void handleMessage(Message msg) {
    NBSRunnableInstrumentation.preRunMethod(this);
    // Dropping any queued tick first keeps a single chain running even when resume and touch-up
    // each schedule one.
    removeMessages(0);
    element.modelView.rotate(element.autoRotateRadians, 0.0);
    sendEmptyMessageDelayed(0, 30);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
