/*
 * Defers building an ad response until an executor runs it. call() passes the stored request,
 * listener and request JSON to the owner's buildResponse and returns that result. Instrumentation
 * hooks wrap the call so a monitoring agent can track it; a zzeom from buildResponse leaves call()
 * before sufRunMethod runs.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeom;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

import org.json.JSONObject;

@NBSInstrumented
final class AdSignalCallable implements Callable {
    /**
     * Handle used by the instrumentation hooks; being transient, it is skipped by Java
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdRequestData owner;
    private final ConfigPair request;
    private final AdConfig5 signalsListener;
    private final JSONObject requestJson;

    AdSignalCallable(AdRequestData owner, ConfigPair request, AdConfig5 signalsListener, JSONObject requestJson) {
        this.owner = owner;
        this.request = request;
        this.signalsListener = signalsListener;
        this.requestJson = requestJson;
    }

    @Override
    public final Object call() throws zzeom {
        NBSRunnableInstrumentation.preRunMethod(this);
        AdResponseProvider2 response = owner.buildResponse(request, signalsListener, requestJson);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return response;
    }
}
