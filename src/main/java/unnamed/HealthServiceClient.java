/*
 * Wraps the HealthServiceProxy returned by getInstance, keeping the application context and
 * delegating request-id building to the proxy.
 */
package unnamed;

import android.content.Context;

import com.hihonor.fitness.service.HealthServiceProxy;

public class HealthServiceClient {
    // Context
    public Context appContext = null;
    private HealthServiceProxy serviceProxy = null;

    public HealthServiceClient(Context context) {
        appContext = context.getApplicationContext();
        serviceProxy = HealthServiceProxy.getInstance(context);
    }

    public int getReqId(int business, int process) {
        // Passes business and process straight to buildReqId; the result comes from the proxy.
        return serviceProxy.buildReqId(business, process);
    }

    public HealthServiceProxy getServiceProxy() {
        return serviceProxy;
    }
}
