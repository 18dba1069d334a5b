/*
 * Turns a CPU usage sample into text on the looper it is built with, then hands that text to the
 * main thread. Each message asks the shared manager for getCupRate. A rate of 0 or less, which the
 * first of each pair of samples yields, is dropped. A positive rate is formatted and posted to the
 * main looper as a CpuRateResultRunnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class CpuRateHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final SystemDataManager manager;

    CpuRateHandler(SystemDataManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        double rate = manager.getCupRate();
        AbstractLogger.getInstance().i("SystemDataManager", "initCpuUseRateHandler rate: "+rate);
        if (rate > 0) {
            int bits = CommonUtil2.parseInt(manager.cpuRateFormat);
            // A negative count parsed from cpuRateFormat is clamped to 0 before formatting.
            String result= CommonUtil2.formatDoubleByBit(rate, bits < 0 ? 0 :bits);
            AbstractLogger.getInstance().i("SystemDataManager", "initCpuUseRateHandler finalResult: "+result);
            new Handler(Looper.getMainLooper()).post(new CpuRateResultRunnable(this, result));
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }}
