/*
 * Drives the layer animation clock on the looper it is given. Each message 0 advances every layer
 * that has frames and then posts the next message. The loop ends by itself once the engine is
 * destroyed or no longer resumed.
 */
package com.quadetia.view.layer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.engine.EngineUtil;

import unnamed.AnimationLayer2;

@NBSInstrumented
class RenderHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final MultiLayerView.LayerRenderImpl layerRenderImpl;
    final MultiLayerView multiLayerView;

    RenderHandler(MultiLayerView.LayerRenderImpl renderImpl, Looper looper, MultiLayerView multiLayerView) {
        super(looper);
        this.layerRenderImpl = renderImpl;
        this.multiLayerView = multiLayerView;
    }

    public void handleMessage(Message message) {
        // The pre and post run hooks wrap every exit path, including the early return.
        NBSRunnableInstrumentation.preRunMethod(this);
        int delay = 0;
        if (message.what == 0) {
            EngineUtil engineUtil = multiLayerView.engine;
            // Returns without posting again, so the tick loop stays stopped until start or resume
            // posts message 0.
            if (engineUtil.destroyed || !engineUtil.resumed) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            } else {
                delay = 0;
            }


            // The variable named delay serves as the layer index here, and only layers with frames
            // advance.
            while (delay < layerRenderImpl.layers.size()) {
                AnimationLayer2 animationLayer2 = layerRenderImpl.layers.get(delay);

                if (animationLayer2.getFrameList() != null && animationLayer2.getFrameList().size() != 0) {
                    animationLayer2.timeRun(animationLayer2.getSrcRepeatTime());
                }
                ++delay;
            }

            // The next tick comes 3 ms sooner than the frame interval; an interval of 33 gives 30.
            layerRenderImpl.renderHandler.sendEmptyMessageDelayed(0, multiLayerView.engine.frameInterval - 3l);
        }

        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
