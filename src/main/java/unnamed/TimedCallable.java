/*
 * Callable base that resolves a method by class name and method name through the service, lets the
 * subclass invoke it, and reports the elapsed time. The resolved method is stored in the method
 * field before invokeMethod runs, so subclasses read it from there. Timing is reported only when a
 * reporter exists and eventId is not Integer.MIN_VALUE. Any value that call returns is null, and
 * the NBS pre and post hooks bracket the work.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

@NBSInstrumented
public abstract class TimedCallable implements Callable {
    protected final String className;
    /**
     * Integer.MIN_VALUE turns off timing reports for this task.
     */
    protected final int eventId;
    protected final int eventType;
    protected Method method;
    protected final String methodName;
    protected final com.google.android.gms.internal.ads.y0 options;
    protected final com.google.android.gms.internal.ads.s3 service;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public TimedCallable(com.google.android.gms.internal.ads.s3 service, String className, String methodName, com.google.android.gms.internal.ads.y0 options, int eventId, int eventType) {
        this.service = service;
        this.className = className;
        this.methodName = methodName;
        this.options = options;
        this.eventId = eventId;
        this.eventType = eventType;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            long nanoTime = System.nanoTime();
            com.google.android.gms.internal.ads.s3 service = this.service;
            Method resolved = service.zzo(this.className, this.methodName);
            this.method = resolved;
            // When resolution yields null, nothing is invoked or reported.
            if (resolved != null) {
                invokeMethod();
                com.google.android.gms.internal.ads.b3 reporter = service.zzh();
                if (reporter != null) {
                    int i = this.eventId;
                    if (i != Integer.MIN_VALUE) {
                        // elapsed time in microseconds
                        reporter.zza(this.eventType, i, (System.nanoTime() - nanoTime) / 1000, null, null);
                    }
                }
            }
        } catch (IllegalAccessException | InvocationTargetException unused) {
        }
        // This also runs after a swallowed reflective failure, but any other exception skips it.
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    /**
     * Implementations use the method field, which is non-null whenever this is called.
     */
    protected abstract void invokeMethod() throws IllegalAccessException, InvocationTargetException;
}
