/*
 * Unregisters the push token inside a callable. It sends an unregister request carrying the
 * current token, then clears the stored registration for the context. Any failure is converted
 * with PushClient.toApiException and rethrown.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
public class PushTokenUnregisterTask implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final Dispatcher2 params;

    public PushTokenUnregisterTask(Dispatcher2 params) {
        this.params = params;
    }

    @Override
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Dispatcher2 dispatcher2 = this.params;
        PushMessageSwitch messageSwitch = dispatcher2.messageSwitch;
        Context applicationContext = dispatcher2.context;

        // Throws NullPointerException if the switch is null. This happens before the try, so that
        // exception is not converted to an ApiException.
        messageSwitch.getClass();

        try {
            PushRequestTask build = new ApiResultTask("up_msg_unregister_push_token", null);
            build.token = PushClient.getToken();
            PushClient.send(PushRequestFactory.instance.build(build));
            // Clearing runs only after send returns, so a failed send leaves the stored
            // registration in place.
            PushRegistrationStore.instance.clear(applicationContext, null);
        } catch (Exception e) {
            ApiException apiException = PushClient.toApiException(e);
            NBSRunnableInstrumentation.sufRunMethod(this);
            throw apiException;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }
}
