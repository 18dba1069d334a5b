/*
 * Delivers a formatted CPU rate to the manager's callback on the main thread. It reads mCallback
 * when it runs, not when it was posted, so a callback cleared by destroy or replaced in the
 * meantime is respected.
 */
package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class CpuRateResultRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final String finalResult;
    final CpuRateHandler outerHandler;

    CpuRateResultRunnable(CpuRateHandler handler, String finalResult) {
        outerHandler = handler;
        this.finalResult = finalResult;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AbstractLogger.getInstance().i("SystemDataManager", "initCpuUseRateHandler mCallback: " + outerHandler.manager.mCallback + " , res: " + this.finalResult);
        // Null or empty results are skipped, just like a missing callback.
        if (outerHandler.manager.mCallback != null  && !TextUtils.isEmpty(this.finalResult)) {
            outerHandler.manager.mCallback.setCpuUseRate(this.finalResult);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
