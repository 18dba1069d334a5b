/*
 * Bridges the remote command callback to the dispatcher's ResponseCallback. callResult moves the
 * work onto the dispatcher's pool, and handleCallResult copies code, message, data and bundle into
 * a Response.
 */
package valtetra.opensdk;

import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.base.LoadRemoteCommonResourceCallBack;
import com.dorbebex.valtetra.ipcbase.ipc.base.ResponseCallback;
import com.dorbebex.valtetra.ipcbase.ipc.model.CallResult;
import com.dorbebex.valtetra.ipcbase.ipc.model.Response;

public final class RemoteCallbackAdapter extends LoadRemoteCommonResourceCallBack {
    public final CallDispatcher dispatcher;

    public RemoteCallbackAdapter(CallDispatcher aidlCallImp) {
        this.dispatcher = aidlCallImp;
    }

    /**
     * Skipped when there is no callback or when a timeout or error answer has already set
     * isCalled, so the caller gets at most one response.
     */
    public final void handleCallResult(CallResult result) {
        CallDispatcher dispatcher = this.dispatcher;
        Log.i("AIDLCallImp", "->enqueue->onRemoteCallResult code:" + result.getCode());
        ResponseCallback resultCallBack = dispatcher.callback;
        if (resultCallBack == null || !resultCallBack.isCalled.compareAndSet(false, true)) {
            return;
        }
        Response response = new Response(result.getCode(), result.getMsg(), result.getData());
        response.setBundle(result.getBundle());
        dispatcher.callback.onResponse(response);
    }

    @Override
    public final void callResult(String cmdCode, CallResult callResult) {
        this.dispatcher.callbackExecutor.execute(() -> handleCallResult(callResult));
    }
}
