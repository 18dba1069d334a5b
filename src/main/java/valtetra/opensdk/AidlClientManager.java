/*
 * Keeps one shared AIDL client that binds to the IPC server service and sends request commands
 * over it. callRemote checks a command and may gzip it, then runs it at once on a live binder, or
 * queues it and calls bindService. bindService sets state 3, posts a bind timeout and binds on the
 * pool thread. AidlConnection's callbacks set service and bindState and drain the queue on
 * connect, while clearAndResetState is the shared failure path that reports error codes to queued
 * commands. These fields are read and written from the main thread, the pool and the binding
 * callbacks.
 */
package valtetra.opensdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dorbebex.valtetra.ipcbase.ipc.constants.IPCConstants;
import com.dorbebex.valtetra.ipcbase.ipc.model.CallResult;
import com.dorbebex.valtetra.ipcbase.ipc.model.RequestCommand;
import com.dorbebex.valtetra.ipcbase.ipc.threadpool.BaseThreadPoolExecutor;
import com.dorbebex.valtetra.ipcbase.utils.ValteTraBaseSdkUtil;
import com.dorbebex.valtetra.ipcserver.aidl.ISDKServiceInterface;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

import unnamed.ErrorLogger;
import unnamed.StringLogHelper;
import unnamed.StringBuilderUtil;
import unnamed.PairLogHelper;

public final class AidlClientManager {
    public static final String TAG = "AIDLClientManager";

    public static final AidlClientManager INSTANCE = new AidlClientManager();

    /**
     * Proxy to the remote service; set only by onServiceConnected and cleared by every reset,
     * disconnect or dead-binder check.
     */
    public ISDKServiceInterface service = null;

    /**
     * Commands waiting for a connection; copy-on-write iteration walks a snapshot, so entries can
     * be removed while the set is being walked.
     */
    public final CopyOnWriteArraySet pendingCommands = new CopyOnWriteArraySet();

    /**
     * 1 = connected, 2 = not bound, 3 = binding in progress.
     */
    public int bindState = 2;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held as one instance because removeCallbacks matches by identity; a new method reference per
     * call would never cancel the posted timeout.
     */
    public final Runnable timeoutTask = this::onBindTimeout;

    /**
     * Runs the bind call and also receives the ServiceConnection callbacks, because it is passed
     * to Context.bindService.
     */
    public final ExecutorService executor = BaseThreadPoolExecutor.getInstance();

    /**
     * One connection reused for every bind and unbind, so unbindService matches the earlier
     * binding.
     */
    public final AidlConnection connection = new AidlConnection(this);

    /**
     * Type 1 passes a null command, which callbackError only logs; types 2 to 6 send 1008, 1009,
     * 1010, 1011 and 1013 to each queued command. Example: a bind that returns false gives type 2,
     * so every queued command receives 1008 and leaves the queue.
     */
    public final void clearAndResetState(int errorType) {
        switch (errorType) {
            case 0:
                Log.i(TAG, "clearAndResetState,DEFAULT_TYPE");
                break;
            case 1:
                callbackError(1006, null);
                Log.i(TAG, "clearAndResetState,SERVICE_NOT_EXIST");
                break;
            case 2:
                notifyAllErrors(1008);
                Log.i(TAG, "clearAndResetState,SERVICE_CONNECT_FAILED");
                break;
            case 3:
                notifyAllErrors(1009);
                Log.i(TAG, "clearAndResetState,BIND_SERVICE_EXCEPTION");
                break;
            case 4:
                notifyAllErrors(1010);
                Log.i(TAG, "clearAndResetState,UNBIND_SERVICE_EXCEPTION");
                break;
            case 5:
                notifyAllErrors(1011);
                Log.i(TAG, "clearAndResetState,BIND_TIME_OUT");
                break;
            case 6:
                notifyAllErrors(1013);
                Log.i(TAG, "clearAndResetState,BIND_TIME_OUT");
                break;
            default:
                Log.i(TAG, "clearAndResetState,default");
        }

        // Errors are sent above and each failed command is removed as it is sent; only the types
        // that send no errors clear the queue here.
        this.mainHandler.removeCallbacks(this.timeoutTask);
        this.bindState = 2;
        this.service = null;
        if (errorType < 2 || errorType > 6) {
            this.pendingCommands.clear();
        }
    }

    /**
     * Fires on the main thread when no connection callback cancelled the posted timeout within
     * IPCConstants.SERVICE_BIND_TIME_OUT.
     */
    public final void onBindTimeout() {
        this.clearAndResetState(5);
    }

    /**
     * Commands added while this runs are not in the snapshot and stay queued.
     */
    public final void notifyAllErrors(int errCode) {
        Log.i(TAG, StringBuilderUtil.startWithInt(errCode, "forEachCallError errorCode:", "  size: ").append(this.pendingCommands.size()).toString());
        this.pendingCommands.forEach(requestCommand -> {
            this.pendingCommands.remove(requestCommand);
            callbackError(errCode, (RequestCommand) requestCommand);
        });
    }

    /**
     * A null command or missing callback is only logged; a null cmdCode is passed on as an empty
     * string.
     */
    public static void callbackError(int errorCode, RequestCommand command) {
        Log.i(TAG, "callbackError errorCode :" + errorCode);
        if (command == null || command.getRemoteResultCallback() == null) {
            Log.i(TAG, "callback is null");
            return;
        }

        String cmdCode = (command.getCmdCode() != null) ? command.getCmdCode() : "";
        command.onRemoteResult(cmdCode, new CallResult(errorCode, null, "failed", Boolean.FALSE, null));
    }

    /**
     * The checks run in order and the first failure stops the call; with no context it returns
     * without any callback.
     */
    public final void callRemote(RequestCommand aidlCommand) {
        if (ClientContextHolder.getInstance().context == null) {
            Log.i(TAG, "context is null return!");
            return;
        }
        if (aidlCommand.getCmdCode().isEmpty()) {
            callbackError(1001, aidlCommand);
            Log.i(TAG, "cmdCode is Empty return!");
            return;
        }

        String params = aidlCommand.getParams();
        if ((params == null || params.isEmpty()) && aidlCommand.getBundle() == null) {
            callbackError(1005, aidlCommand);
            Log.i(TAG, "params is Empty return!");
            return;
        }

        // Example: 26,111 BMP characters encode to 52,224 UTF-16 bytes including the byte-order
        // mark, which is 51 KB and is compressed; one character fewer gives 50 KB and is sent
        // unchanged.
        if (dataSizeToKb(params) > 50) {
            try {
                aidlCommand.setParams(GzipUtil.compress(params));
            } catch (Exception e) {
                ErrorLogger.logError(e, "ZipUtil.compress error", TAG);
            }
            aidlCommand.setZip(true);
        }

        // Measured after compression. This is the bundle's string form in KB plus params in KB;
        // 1000 or more fails with 1004.
        int totalDataSize = (aidlCommand.getBundle() != null ? aidlCommand.getBundle().toString().getBytes().length / 1024 : 0)
            + dataSizeToKb(aidlCommand.getParams());
        if (totalDataSize >= 1000) {
            callbackError(1004, aidlCommand);
            return;
        }

        StringLogHelper.appendAndLog(new StringBuilder("callRemote bindState : "), TAG, this.bindState);
        int state = this.bindState;
        // State 3 only queues, because the bind in progress will drain the queue on connect or
        // fail it on error.
        switch (state) {
            case 1:
                ISDKServiceInterface serviceInterface = this.service;
                if (serviceInterface != null) {
                    IBinder iBinder = serviceInterface.asBinder();
                    // A connected state can still hold a dead binder; the command is then queued
                    // and the state reset to 2, and a new bind is started.
                    if (iBinder != null && iBinder.isBinderAlive()) {
                        aidlCommand.executeCommand(this.service);
                        break;
                    } else {
                        Log.i(TAG, "dealWithRequest, service is not run");
                        mainHandler.removeCallbacks(timeoutTask);
                        this.service = null;
                        this.bindState = 2;
                        this.pendingCommands.add(aidlCommand);
                        this.bindService();
                    }
                    return;
                } else {
                    this.pendingCommands.add(aidlCommand);
                    this.bindService();
                    return;
                }
            case 2:
                this.pendingCommands.add(aidlCommand);
                this.bindService();
                return;
            case 3:
                this.pendingCommands.add(aidlCommand);
                return;
            default:
                Log.i(TAG, "dealWithRequest, default");
        }
    }

    /**
     * State 3 is set before the pool task starts, so calls arriving meanwhile queue instead of
     * starting a second bind.
     */
    public final void bindService() {
        Log.i(TAG, "bindService");
        Context context = ClientContextHolder.getInstance().context;
        if (context == null) {
            Log.i(TAG, "context is null return!");
            return;
        }

        this.bindState = 3;
        this.executor.execute(() -> bindServiceOnIOThread(context));
    }

    /**
     * The timeout is posted before binding, so a bind that reports success but never connects
     * still ends in clearAndResetState(5).
     */
    public final void bindServiceOnIOThread(Context context) {
        Log.i(TAG, "bindService bindServiceOnIOThread");
        String packageName = ValteTraBaseSdkUtil.getServicePackageName(context);
        PairLogHelper.log("bindService action = com.dorbebex.valtetra.ipcserver.IPCServerService, packageName = ", packageName, TAG);
        try {
            Intent intent = new Intent("com.dorbebex.valtetra.ipcserver.IPCServerService");
            intent.setPackage(packageName);
            this.mainHandler.postDelayed(this.timeoutTask, IPCConstants.SERVICE_BIND_TIME_OUT);
            intent.putExtra("sdkVersion", 100100);
            intent.putExtra("appName", context.getApplicationInfo().packageName);
            // Flag 1 is Context.BIND_AUTO_CREATE; with an executor, the connection callbacks run
            // on the pool rather than the main thread.
            boolean bindSuccess = context.bindService(intent, 1, this.executor, this.connection);
            Log.i(TAG, "bindService isConnected : " + bindSuccess);
            // A false result still calls unbindService, as Android requires even after a failed
            // bind; an error there is only logged.
            if (!bindSuccess) {
                try {
                    context.unbindService(this.connection);
                } catch (Exception e) {
                    Log.e(TAG, "unbindService exception" + e);
                }
                clearAndResetState(2);
            }
        } catch (Exception e) {
            Log.e(TAG, "bindService exception" + e);
            clearAndResetState(3);
        }
    }

    /**
     * Rounds down to whole KB of the UTF-16 encoding, which includes a 2-byte byte-order mark.
     * Example: 512 ASCII characters give 1,026 bytes, which is 1 KB; null gives 0.
     */
    public static int dataSizeToKb(String params) {
        if (params == null) {
            Log.i(TAG, "dataSizeToKB, params is null");
            return 0;
        }
        int dataSize = params.getBytes(StandardCharsets.UTF_16).length;
        Log.i(TAG, "dataSizeToKB, dataSize = " + dataSize);
        return dataSize / 1024;
    }

    /**
     * In state 2 nothing is bound, so only the state is reset; otherwise a failed unbind sends
     * 1010 to queued commands. In both cases the state ends at 2.
     */
    public final void unbindService() {
        Context appContext = ClientContextHolder.getInstance().context;
        Log.i(TAG, "unbindService");
        if (appContext == null) {
            Log.i(TAG, "context is null");
            return;
        }
        if (this.bindState == 2) {
            clearAndResetState(0);
            return;
        }
        try {
            appContext.unbindService(this.connection);
            clearAndResetState(0);
        } catch (Exception e) {
            Log.e(TAG, "unbindService exception" + e);
            clearAndResetState(4);
        }
    }
}
