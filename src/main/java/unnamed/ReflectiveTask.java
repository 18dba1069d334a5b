/*
 * Runs one reflective call as a task: call looks up the named method through the ConfigEntry and,
 * when found, hands it with the stored arguments to the subclass's invokeMethod, wrapped in
 * Completer begin and end notifications and instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@NBSInstrumented
public abstract class ReflectiveTask implements Task7 {

    private final String className;
    private final String methodName;
    private final com.google.android.gms.internal.ads.y0 arguments;
    private final ConfigEntry finder;
    private final Completer listener;

    public ReflectiveTask(
            String className, String methodName, com.google.android.gms.internal.ads.y0 arguments,
            ConfigEntry finder, Completer listener) {
        this.className = className;
        this.methodName = methodName;
        this.arguments = arguments;
        this.finder = finder;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            listener.begin();
            Method method = finder.findMethod(className, methodName);
            // A missing method is skipped silently; the task still ends normally and returns null.
            if (method != null) {
                invokeMethod(method, arguments);
            }
        } catch (Throwable th) {
            try {
                // Any throwable from begin, lookup or invocation is reported to fail, then
                // rethrown after end runs in the finally block.
                listener.fail(th);
                NBSRunnableInstrumentation.sufRunMethod(this);
                throw th;
            } finally {
                listener.end();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
        listener.end();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    /**
     * Subclasses decide how the method is invoked with args.
     */
    protected abstract void invokeMethod(Method method, com.google.android.gms.internal.ads.y0 args)
            throws IllegalAccessException, InvocationTargetException;
}
