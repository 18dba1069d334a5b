/*
 * Runs one fetch of an ad response for the stored key on whichever thread invokes call, and
 * returns the loader's result unchanged. Instrumentation hooks surround the fetch, and nbsHandler
 * is transient, so Java serialization leaves it out.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.zzt;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class LoaderCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdRequestDispatcher loader;
    private final String key;

    LoaderCallable(AdRequestDispatcher loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        zzt adResponse = this.loader.fetchAdResponse(this.key);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return adResponse;
    }
}
