/*
 * Repeats the device uptime report on its looper. Each message pushes the uptime, formatted with
 * the manager's last deviceTimeFormat, to the callback if one is set. It then re-arms itself to
 * fire again after timePollingMinutes minutes. Polling stops once pause removes the pending
 * message or destroy clears deviceTimeHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class DeviceTimeHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SystemDataManager manager;

    DeviceTimeHandler(SystemDataManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (manager.mCallback != null) {
            manager.mCallback.setDeviceTime(manager.getDeviceTime(manager.deviceTimeFormat));
        }
        if (manager.deviceTimeHandler != null) {
            // keep a single pending poll; getDeviceTime may already have queued one
            manager.deviceTimeHandler.removeMessages(0);
            // Example: a timePollingMinutes of 5 gives a delay of 300000 ms.
            manager.deviceTimeHandler.sendEmptyMessageDelayed(0, manager.timePollingMinutes * 60000L);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }}
