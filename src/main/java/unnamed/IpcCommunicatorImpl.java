/*
 * Routes IPC calls by process. In the process named "data", it looks up the registered IpcApiActor
 * and calls it directly. In any other process, it forwards the call to the app's IPC client.
 * Negative action ids go through handleAsync with a fresh random UUID, and all others go through
 * handle.
 */
package unnamed;

import io.reactivex.Single;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IpcApiActor;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.ipc.Communicator;
import com.wx.desktop.core.util.ContextUtil;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class IpcCommunicatorImpl implements Communicator {

    private IApp app;

    public IpcCommunicatorImpl(IApp app) {
        this.app = app;
    }

    @NotNull
    @Override
    public Single<String> requestSingle(int actorId, int actionId, String data) {
        String name = ContextUtil.getApp().getMyProcessName();
        IApp app = this.app;
        boolean isDataProcess = TextUtils.equals(name, "data");
        if (!isDataProcess) {
            return app.getIpcClient().requestSingle(actorId, actionId, data);
        }

        // Negative action ids are handled asynchronously.
        boolean isAsync = actionId < 0;
        // When no actor is registered, the exception is thrown straight to the caller, not
        // delivered through the Single.
        IpcApiActor ipcApiActor = app.getApiActorById(actorId);
        if (ipcApiActor == null) {
            throw new RuntimeException("\u6ca1\u6709\u6ce8\u518cactor");
        }
        Single<String> single;
        if (isAsync) {
            // Keeps only the JSON from the ApiResult.
            single = ipcApiActor.handleAsync(UUID.randomUUID().toString(), actionId, data).map((ApiResult result) -> result.resultJson);
        } else {
            // handle runs when the Single is subscribed; an exception it throws is emitted as an
            // error by Single.create.
            single = Single.create(emitter -> emitter.onSuccess(ipcApiActor.handle(actionId, data)));
        }
        return single;
    }

    @Override
    public void requestAsync(int actorId, int actionId, String data) {
        boolean flag = TextUtils.equals(ContextUtil.getApp().getMyProcessName(), "data");
        if (flag) {
            // The caller does not wait, and any failure, including a missing actor, is logged here
            // instead of thrown.
            AppExecutors.background().execute(() -> {
                // Negative action ids are handled asynchronously.
                boolean isAsync = actionId < 0;
                try {
                    IpcApiActor ipcApiActor = this.app.getApiActorById(actorId);
                    if (ipcApiActor == null) {
                        throw new RuntimeException("\u6ca1\u6709\u6ce8\u518cactor");
                    }
                    if (isAsync) {
                        // The subscription has no handlers, so the result is discarded.
                        ipcApiActor.handleAsync(UUID.randomUUID().toString(), actionId, data).subscribe();
                    } else {
                        ipcApiActor.handle(actionId, data);
                    }
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e("IPCCommunicator",
                            "requestAsync error: actorId:" + actorId + "-$actionId:" + actionId, e);
                }
            });
        } else {
            this.app.getIpcClient().requestAsync(actorId, actionId, data);
        }

    }

}
