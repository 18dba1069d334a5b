/*
 * Callable that runs AppVersionLoader.loadVersionInfo between instrumentation pre-run and post-run
 * hooks and returns its q1 result. A PackageManager.NameNotFoundException from the loader leaves
 * call unchanged, because nothing here catches it.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class PackageInfoCallable implements Callable {
    private final AppVersionLoader loader;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    PackageInfoCallable(AppVersionLoader appVersionLoader) {
        this.loader = appVersionLoader;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        NBSRunnableInstrumentation.preRunMethod(this);
        com.google.android.gms.internal.ads.q1 result = this.loader.loadVersionInfo();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
