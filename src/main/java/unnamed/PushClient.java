/*
 * Process-wide singleton holding the push client's state: a weak context reference, volatile
 * initialized and started flags, and a callback. runIfReady hands work to PushTaskExecutor and
 * checks initialized when the task runs, not when it is submitted, sending a not-initialized error
 * to the request otherwise. The static setters return the value they set.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.internal.HonorPushErrorEnum;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

public class PushClient {

    public static final PushClient INSTANCE = new PushClient();

    public WeakReference<Context> contextRef;

    public volatile boolean initialized = false;
    public volatile boolean started = false;

    public Dispatcher2 callback;

    public static boolean setInitialized(PushClient client, boolean initialized) {
        client.initialized = initialized;
        return initialized;
    }

    public boolean isServiceAvailable(Context context) {
        // True only when the status from PushServiceChecker equals the success status code.
        return HonorPushErrorEnum.SUCCESS.statusCode == PushServiceChecker.getServiceStatus(context);
    }

    public Context getContext() {
        // contextRef must be set first; once the context is collected this returns null.
        return contextRef.get();
    }


    public final void runIfReady(final Runnable runnable, final AdRequest3<?> request) {
        PushTaskExecutor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Without a request, an uninitialized client drops the runnable silently.
                if (initialized) {
                    runnable.run();
                } else if (request != null) {
                    request.onFailure(HonorPushErrorEnum.ERROR_NOT_INITIALIZED.getErrorCode(),
                            HonorPushErrorEnum.ERROR_NOT_INITIALIZED.getMessage());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public static boolean setStarted(PushClient client, boolean started) {
        client.started = started;
        return started;
    }
}
