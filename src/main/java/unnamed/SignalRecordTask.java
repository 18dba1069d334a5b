/*
 * Measures how long a signal took since startMillis and reports it. It logs the figure when a
 * debug flag is on, and stores it in a shared Bundle when two config flags both allow it. The NBS
 * instrumentation brackets run: preRunMethod at entry, and sufRunMethod on both the normal path
 * and the rethrow path.
 */
package unnamed;

import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class SignalRecordTask implements Runnable {
    /**
     * Used only as the monitor for writing into bundle, so tasks that share a collector do not
     * write to the bundle at the same time.
     */
    private final SignalCollector listener;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Must come from the same clock as elapsedRealtime() below; otherwise the difference is
     * meaningless.
     */
    private final long startMillis;
    private final FutureProvider signal;
    private final Bundle bundle;

    SignalRecordTask(SignalCollector listener, long startMillis, FutureProvider signal, Bundle bundle) {
        this.listener = listener;
        this.startMillis = startMillis;
        this.signal = signal;
        this.bundle = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        long elapsedMillis = ServiceLocator4.getSettingsHolder().elapsedRealtime() - this.startMillis;
        if (((Boolean) DebugFlags.signalRuntimeLogging.getValue()).booleanValue()) {
            String signalName = StringUtils5.normalize(this.signal.getClass().getCanonicalName());
            // Capacity 25 is the length of the fixed text: 22 for "Signal runtime (ms) : " plus 3
            // for " = ".
            StringBuilder sb2 = new StringBuilder(String.valueOf(signalName).length() + 25 + String.valueOf(elapsedMillis).length());
            DispatchAdapter.appendThree(sb2, "Signal runtime (ms) : ", signalName, " = ");
            sb2.append(elapsedMillis);
            AdLog.log(sb2.toString());
        }
        // Both flags must be true; either flag alone records nothing.
        if (((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.signalLatencyEnabled)).booleanValue() && ((Boolean) ServiceRegistry.getThirdStore().read(ConfigKeys.signalLatencyInBundleEnabled)).booleanValue()) {
            try {
                synchronized (this.listener) {
                    int signalId = this.signal.getSignalId();
                    StringBuilder sb3 = new StringBuilder(String.valueOf(signalId).length() + 3);
                    sb3.append("sig");
                    sb3.append(signalId);
                    // Example: signal ID 12 and 340 ms elapsed store key "sig12" with value 340.
                    // The capacity of 3 covers "sig".
                    this.bundle.putLong(sb3.toString(), elapsedMillis);
                }
            } catch (Throwable e) {
                // Closes the instrumentation span before rethrowing, so a failure in the bundle
                // write still pairs with preRunMethod.
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw e;
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
