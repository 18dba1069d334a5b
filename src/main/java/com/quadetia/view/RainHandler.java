/*
 * Handler on the given looper that produces rain: each message drops a ripple on the owner at a
 * random point within its width and height expressions, then schedules the next message. A single
 * message therefore keeps the loop going until the owner removes message 0.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class RainHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final WaterImageElementView owner;

    RainHandler(WaterImageElementView view, Looper looper) {
        super(looper);
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        WaterImageElementView view = this.owner;
        float width = view.widthExp.getValue();
        float randomX = owner.random.nextFloat() * width;
        float height = owner.heightExp.getValue();
        float randomY = owner.random.nextFloat() * height;
        // Strength is random below 160 times the display density; e.g. a density of 2.0 caps it at
        // 320.
        float maxStrength = owner.density * 160.0F;
        int strength = (int) (owner.random.nextFloat() * maxStrength);
        // 设置雨滴位置并产生波纹
        view.dropStone(randomX, randomY, strength);
        // The next drop comes after a random delay under 6 seconds.
        sendEmptyMessageDelayed(0, (long) (owner.random.nextFloat() * 6000.0F));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
