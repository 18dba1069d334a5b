/*
 * Delivers a push error to a callback, packaged as a Runnable for whatever executor runs it. run
 * converts the stored int code to a HonorPushErrorEnum and calls onError. The NBS pre-run and
 * post-run calls bracket the callback for the instrumentation agent.
 */
package unnamed;

import com.hihonor.push.sdk.internal.HonorPushErrorEnum;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class PushErrorRunnable implements Runnable{
    public final PushServiceClient.ErrorCallback callback;
    public final int errorCode;

    public transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect() ;
    public PushErrorRunnable(PushServiceClient.ErrorCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.callback.onError(HonorPushErrorEnum.fromCode(this.errorCode));
        // There is no finally block, so if onError throws, this post-run call is skipped.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
