/*
 * Delivers queued listener messages on the looper it is given. It hands each listener back to the
 * owning DefaultBattery so that the listener receives the current state and level on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class BatteryHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;

    /**
     * The looper decides which thread handleMessage runs on, and DefaultBattery passes the main
     * looper.
     */
    BatteryHandler(DefaultBattery battery, Looper looper) {
        super(looper);
        nbsHandler = new NBSRunnableInspect();
        this.battery = battery;
    }

    final DefaultBattery battery;

    @Override
    public void handleMessage(Message msg) {
        // The pre and post instrumentation calls bracket the dispatch, so any message work belongs
        // between them.
        NBSRunnableInstrumentation.preRunMethod(this);
        // Only BatteryListener payloads are forwarded. Anything else is logged and dropped.
        if (msg.obj instanceof BatteryListener) {
            // set2IBattery checks again that the listener is still registered. A message queued
            // before unregisterIBattery therefore changes nothing.
            battery.set2IBattery((BatteryListener) msg.obj);
        } else {
            AppLog.getInstance().i("DefaultBattery", "post2IBattery msg.obj instanceof IBattery : false");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
