/*
 * Tracks an atomic state value starting at 1, an IPushInvoke reference and the callback given at
 * construction. notifyFailed logs the error code and hands it to that callback as a
 * HonorPushErrorEnum on the callback handler's looper.
 */
package unnamed;

import android.os.Looper;

import com.hihonor.push.framework.aidl.IPushInvoke;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import java.util.concurrent.atomic.AtomicInteger;

public class PushConnectionClient {
    public final AtomicInteger state = new AtomicInteger(1);
    public volatile IPushInvoke pushInvoke = null;
    public final PushCallback callback;
    public PushHandler handler;

    public boolean hasActiveState() {
        // Only the values 3 and 4 count, so the initial 1 does not.
        return this.state.get() == 3 || this.state.get() == 4;
    }

    public final void notifyFailed(int i) {
        AdCallbackDispatcher.logInfo(i, "notifyFailed result: ", "PushConnectionClient");
        if (this.callback == null) {
            return;
        }
        PushCallback pushCallback = this.callback;
        // The cast requires the callback to be a PushConnectionManager.CallbackImpl, whose outer
        // handler decides the thread.
        PushConnectionManager.CallbackImpl callbackImpl = (PushConnectionManager.CallbackImpl) pushCallback;
        // Report on the callback's own looper thread, posting there if called from elsewhere
        if (Looper.myLooper() == callbackImpl.outer.handler.getLooper()) {
            callbackImpl.onFailure(HonorPushErrorEnum.fromCode(i));
        } else {
            callbackImpl.outer.handler.post(new PushErrorRunnable(callbackImpl, i));
        }
    }

    public PushConnectionClient(PushCallback pushCallback) {
        this.callback = pushCallback;
    }
}
