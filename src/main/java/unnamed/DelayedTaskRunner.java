/*
 * Runnable that calls owner.d.zzc(name, null) on whatever thread runs it, bracketed by the NBS
 * instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelayedTaskRunner implements Runnable {
    /**
     * Instance the NBS instrumentation works with; transient keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final eb9 owner;
    private final String name;

    DelayedTaskRunner(eb9 owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.d.zzc(this.name, null);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
