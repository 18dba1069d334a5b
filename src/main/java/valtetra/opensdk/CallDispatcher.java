/*
 * Turns one Request into a RequestCommand and sends it through AidlClientManager, with an optional
 * timeout. startWithTimeout posts dispatch to the main thread and, unless the request ignores
 * timeouts, also posts a task that answers 1014. RemoteCallbackAdapter delivers the remote result.
 * The callback's isCalled flag lets only the first answer through, so a result that arrives after
 * the timeout is dropped.
 */
package valtetra.opensdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.base.LoadRemoteCommonResourceCallBack;
import com.dorbebex.valtetra.ipcbase.ipc.base.ResponseCallback;
import com.dorbebex.valtetra.ipcbase.ipc.model.Request;
import com.dorbebex.valtetra.ipcbase.ipc.model.RequestCommand;
import com.dorbebex.valtetra.ipcbase.ipc.model.Response;
import com.dorbebex.valtetra.ipcbase.ipc.threadpool.BaseThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

public final class CallDispatcher {
    public final Request request;

    public final ResponseCallback callback;

    public final ExecutorService callbackExecutor = BaseThreadPoolExecutor.getInstance();

    public CallDispatcher(Request request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * An exception while building or sending the command answers 1015, unless another answer has
     * already set isCalled.
     */
    public final void dispatch() {
        Request request = this.request;
        try {
            LoadRemoteCommonResourceCallBack resultCallBack = new RemoteCallbackAdapter(this);
            RequestCommand aidlCommand = new RequestCommand(request.getMethod(),
                request.getParams(), request.getBundle(), resultCallBack, false);
            AidlClientManager.INSTANCE.callRemote(aidlCommand);
        } catch (Exception e) {
            ResponseCallback resultCallBack = this.callback;
            if (resultCallBack == null || !resultCallBack.isCalled.compareAndSet(false, true)) {
                return;
            }
            this.callback.onResponse(
                new Response(
                    1015,
                    "request an exception occurs",
                    null
                )
            );
        }
    }

    public final void startWithTimeout() {
        Request request = this.request;
        Log.i("AIDLCallImp", "->enqueue->start request:" + request);
        // Dispatch and timeout share this main-thread handler, so the timeout can still cancel a
        // dispatch that has not run yet.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable timeoutTask = this::dispatch;
        handler.post(timeoutTask);
        if (request.getIgnoreTimeout()) {
            return;
        }
        Runnable task = () -> {
            Log.i("HosCall", "enqueue Task timed end");
            handler.removeCallbacks(timeoutTask);
            ResponseCallback resultCallBack = this.callback;
            if (resultCallBack == null || !resultCallBack.isCalled.compareAndSet(false, true)) {
                return;
            }
            this.callback.onResponse(
                new Response(
                    1014,
                    "request timeout",
                    null
                )
            );
        };
        long timeOut = request.getTimeOut();
        // Example: a getTimeOut() of 0 or less posts the timeout after 15000 ms.
        if (timeOut <= 0L) {
            timeOut = 15000L;
        }
        handler.postDelayed(task, timeOut);
    }

}
