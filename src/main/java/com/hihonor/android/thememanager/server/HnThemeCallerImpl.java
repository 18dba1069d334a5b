/*
 * Sends theme calls to a remote side through one transport chosen at construction, either a bound
 * service or a content provider, and returns outcomes to listeners on the main looper. A call
 * starts on the main thread and runs its blocking transport call on the executor. It ends from the
 * direct reply or, for asynchronous calls the remote accepts, later in asyncCallbackResult.
 * Pending asynchronous calls sit in callTasks under a generated id, and whichever path removes the
 * entry delivers the final callback, so a call is not reported twice. Once released, new calls are
 * not run and queued callbacks are dropped.
 */
package com.hihonor.android.thememanager.server;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import unnamed.ComponentAdapter;
import unnamed.DispatchRunnable8;
import unnamed.CallerPolicy;
import unnamed.ValidatorDispatcher;

@NBSInstrumented
class HnThemeCallerImpl implements ThemeCall, LifecycleEventObserver {
    /**
     * Shared by all instances and changed only inside generateId's class lock, so ids stay
     * distinct across callers.
     */
    private static int callCounter;

    private final CallerPolicy config;

    private final HnThemeAppInfo appInfo;

    private final ThemeCall.ConnectionListener connectionListener;

    private final Handler handler;

    private final CallTransport transport;

    private final LifecycleOwner lifecycleOwner;

    private final Executor executor;

    /**
     * Holds asynchronous calls only; synchronous calls are never registered. Every access goes
     * through the synchronized helpers below, because doCall runs on the executor while timeouts
     * and release run on the main thread.
     */
    @GuardedBy("this")
    private final HashMap<String, CallTask> callTasks = new HashMap<>();

    /**
     * Volatile because it is written on the main thread and read on the executor thread in
     * callIfActive and in the callback paths.
     */
    private volatile boolean released;

    public HnThemeCallerImpl(@NonNull Context context, @NonNull CallerPolicy policy, @NonNull HnThemeAppInfo themeAppInfo, @NonNull Executor callExecutor, @NonNull ThemeCall.ConnectionListener listener) {
        this(context, policy, themeAppInfo, callExecutor, listener, null);
    }

    /**
     * Picks the transport from the app info flags: the service first, unless a force setting asks
     * for the content provider and the provider is enabled. Registering as a lifecycle observer
     * ties release to the owner's ON_DESTROY.
     */
    public HnThemeCallerImpl(@NonNull Context context, @NonNull CallerPolicy policy, @NonNull HnThemeAppInfo themeAppInfo, @NonNull Executor callExecutor, @NonNull ThemeCall.ConnectionListener listener, @Nullable LifecycleOwner owner) {
        this.released = false;
        this.config = policy;
        this.appInfo = themeAppInfo;
        this.executor = callExecutor;
        this.connectionListener = listener;
        this.lifecycleOwner = owner;
        // Bound to the main looper, so every posted listener callback and every timeout runs on
        // the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        ThemeCallLog.logInfo("HnThemeCallerImpl", "HnThemeAppInfo: " + themeAppInfo);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null)
            lifecycleOwner.getLifecycle().addObserver(this);
        boolean useService = themeAppInfo.isServiceEnable();
        boolean useProvider = themeAppInfo.isCpEnable();
        boolean forceProvider = (ThemeCallSettings.isForceUseContentProvider() || ThemeCallSettings.isForceUseOldApi()) ? true : false;
        // A forced content provider wins over the service when the provider is available
        if (useProvider && forceProvider) {
            useService = false;
            useProvider = true;
        }
        // Examples: with service and provider enabled and no force setting, the service is used;
        // the same with either force setting uses the provider; with only the provider enabled, it
        // is used regardless of settings.
        if (useService) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "Connect use service");
            this.transport = new ServiceCaller(context.getApplicationContext(), this);
        } else if (useProvider) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "Connect use contentProvider");
            this.transport = new ContentProviderCaller(context.getApplicationContext(), this);
            // The provider needs no binding, so connection is reported right away, always posted
            // rather than run inline, even on the main thread.
            onConnected2(true);
        } else {
            // With neither transport the instance starts released: call posts an error,
            // callIfActive ignores work, and release returns before touching the null transport.
            this.released = true;
            this.transport = null;
            Log.e("HnThemeCallerImpl", "Service and ContentProvider all disabled");
        }
    }

    /**
     * Static bridges to the private callback and disconnect helpers, each calling straight through
     * on the given caller.
     */
    public static void runProgress(HnThemeCallerImpl caller, ThemeCall.CallRequest request, ThemeCall.ProgressListener2 listener, ThemeCall.CallProgress progress) {
        caller.callbackProgressIfActive(request, listener, progress);
    }

    public static void runDisconnect(CallTask task, HnThemeCallerImpl caller) {
        caller.disconnectCallTask(task);
    }

    public static void runError(HnThemeCallerImpl caller, ThemeCall.CallRequest request, ThemeCall.ResultListener listener, Exception exception) {
        caller.callbackErrorIfActive(request, listener, exception);
    }

    /**
     * Runs on the executor thread via runCall, since transport.call blocks until the remote
     * replies.
     */
    private void doCall(ThemeCall.CallRequest request, ThemeCall.ResultListener listener) {
        CallerPolicy config = this.config;
        ThemeCallLog.logDebug("HnThemeCallerImpl", "doCall call=" + request);
        String method = request.method;
        Bundle bundle = request.params;
        boolean sync = request.sync;
        String id = generateId(request.tag);
        ThemeCallLog.logInfo("HnThemeCallerImpl", ComponentAdapter.concatStrings("doCall id=", id));
        // Async tasks are registered before the remote call so an early result finds its task.
        CallTask callTask = sync ? null : new CallTask(request, listener, id);
        if (callTask != null)
            addCallTask(callTask);
    
        try {
            BaseBundle baseBundle;
            // The request's own Bundle is filled with protocol fields before sending. Its tag
            // field carries the generated id, not the caller's tag, so asynchronous replies can be
            // matched to callTasks.
            bundle.putInt("version", config.version);
            bundle.putString("tag", id);
            bundle.putLong("timeout", request.timeout);
            if (!sync)
                bundle.putBoolean("progress_enable", config.progressEnable); 
            baseBundle = this.transport.call(method, bundle);
            long elapsed = SystemClock.elapsedRealtime() - request.createdAt;
            ThemeCallLog.logInfo("HnThemeCallerImpl", "remote call finish duration=" + elapsed + "ms");
            // A null reply is reported as the "Remote not implements" RemoteException.
            if (baseBundle == null) {
                ThemeCallLog.logWarn("HnThemeCallerImpl", "callTask finish id=" + id + " duration=" + elapsed + "ms");
                // For an asynchronous call, an empty removal means another path already took the
                // task, so this one stays silent.
                if (callTask != null && removeCallTask(id) == null)
                    return;
                doCallbackError(listener, request, remoteNotImplException());
                return;
            } 
            // Missing keys default to -1, so a reply without "code" is treated as a failure
            // result, not as success.
            int version = baseBundle.getInt("version", -1);
            int code = baseBundle.getInt("code", -1);
            String msg = baseBundle.getString("msg");
            String data = baseBundle.getString("data");
            String tag = request.tag;
            ThemeCall.CallResult2 callResult2 = new ThemeCall.CallResult2(version, code, msg, data, tag);
            // A successful asynchronous call waits for its result through asyncCallbackResult
            if (isCallSuccess(callResult2) && !sync) {
                // The task can already be gone, for example when asyncCallbackResult ran before
                // transport.call returned; then no timeout is scheduled.
                if (getCallTask(id) != null)
                    callTask.scheduleTimeout();
                return;
            } 
            // Reached by every synchronous reply and by asynchronous replies with a non-zero code,
            // which end the call here instead of waiting.
            ThemeCallLog.logInfo("HnThemeCallerImpl", "callTask finish id=" + id + " duration=" + elapsed + "ms");
            if (callTask != null && removeCallTask(id) == null)
                return;
            doCallbackResult(listener, request, callResult2);
            return;
        } catch (Exception exception) {
            // Transport failures follow the same ownership rule before the exception is passed on.
            if (callTask != null && removeCallTask(id) == null)
                return;
            doCallbackError(listener, request, exception);
        } 
    }

    public static void runCall(HnThemeCallerImpl caller, ThemeCall.CallRequest request, ThemeCall.ResultListener listener) {
        caller.callIfActive(request, listener);
    }

    /**
     * Example: tag "apply", a counter of 3 after the increment and an elapsedRealtime of 86400
     * give "apply-3-86400"; a null or empty tag gives "3-86400".
     */
    private static String generateId(String tag) {
        synchronized (HnThemeCallerImpl.class) {
            callCounter++;
            long now = SystemClock.elapsedRealtime();
            if (tag == null || tag.isEmpty())
                return callCounter + "-" + now; 
            return tag + "-" + callCounter + "-" + now;
        } 
    }

    private void addCallTask(CallTask task) {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "addCallTask");
        synchronized (this) {
            this.callTasks.put(task.callId, task);
            return;
        } 
    }

    /**
     * Compares the current thread's looper with the main looper; a thread without a looper gets
     * null and fails the check.
     */
    private static boolean checkMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Rechecked on the executor because release may run between call queueing the job and this
     * point.
     */
    private void callIfActive(ThemeCall.CallRequest request, ThemeCall.ResultListener listener) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCall ignore " + request);
            return;
        }
        doCall(request, listener);
    }

    /**
     * These three gates drop the callback once released, so no listener is invoked after release,
     * even for work already in flight.
     */
    private void callbackErrorIfActive(ThemeCall.CallRequest request, ThemeCall.ResultListener listener, Exception exception) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCallbackError ignore call=" + request);
            return;
        }
        listener.onError(request, exception);
    }

    private void callbackProgressIfActive(ThemeCall.CallRequest request, ThemeCall.ProgressListener2 listener, ThemeCall.CallProgress progress) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCallbackProgress ignore call=" + request);
            return;
        }
        listener.onProgress(request, progress);
    }

    private void callbackResultIfActive(ThemeCall.CallRequest request, ThemeCall.ResultListener listener, ThemeCall.CallResult2 result) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCallbackResult ignore call=" + request);
            return;
        }
        listener.onResult(request, result);
    }

    /**
     * Stops the task's pending timeout and reports a "Connect intercept" RemoteException; it does
     * not touch callTasks.
     */
    private void disconnectCallTask(CallTask task) {
        task.cancelTimeout();
        long now = SystemClock.elapsedRealtime();
        ThemeCall.CallRequest callRequest = task.call;
        long duration = now - callRequest.createdAt;
        ThemeCallLog.logWarn("HnThemeCallerImpl", "callTask finish id=" + task.callId + " duration=" + duration + "ms");
        doCallbackError(task.callback, callRequest, connectInterceptException());
    }

    /**
     * Error and progress deliveries are wrapped in CallbackRunnable and posted to the main-looper
     * handler, so they run on the main thread rather than the executor.
     */
    private void doCallbackError(ThemeCall.ResultListener listener, ThemeCall.CallRequest request, Exception exception) {
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, request, listener, exception, 1);
        this.handler.post(callbackRunnable);
    }

    private void doCallbackProgress(ThemeCall.ProgressListener2 listener, ThemeCall.CallRequest request, ThemeCall.CallProgress progress) {
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, request, listener, progress, 0);
        this.handler.post(callbackRunnable);
    }

    /**
     * Posts a lambda that re-checks released when it runs, so a result queued just before release
     * is dropped.
     */
    private void doCallbackResult(ThemeCall.ResultListener listener, ThemeCall.CallRequest request, ThemeCall.CallResult2 result) {
        Runnable runnable = () -> callbackResultIfActive(request, listener, result);
        this.handler.post(runnable);
    }

    @Nullable
    private CallTask getCallTask(String id) {
        synchronized (this) {
            return this.callTasks.get(id);
        } 
    }

    private static RemoteException connectInterceptException() {
        return new RemoteException("Connect intercept");
    }

    private static boolean isCallSuccess(ThemeCall.CallResult2 result) {
        return (result.code == 0);
    }

    private static RemoteException remoteNotImplException() {
        return new RemoteException("Remote not implements");
    }

    @Nullable
    private CallTask removeCallTask(String id) {
        ThemeCallLog.logDebug("HnThemeCallerImpl", ComponentAdapter.concatStrings("removeCallTask id=", id));
        synchronized (this) {
            return this.callTasks.remove(id);
        } 
    }

    private static TimeoutException timeoutException() {
        return new TimeoutException("callTask timeout");
    }

    /**
     * Copies and empties the map under one lock, then hands back the copy so the caller can notify
     * each task without holding the lock.
     */
    @NonNull
    private List<CallTask> clearCallTask() {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "clearCallTask");
        synchronized (this) {
            List<CallTask> list = new ArrayList<>(this.callTasks.values());
            this.callTasks.clear();
            return list;
        } 
    }

    /**
     * Runs on the main thread from TimeoutRunnable. Removing the task settles the race with
     * asyncCallbackResult: whichever removes it first reports, and a late timeout only logs.
     */
    private void onTimeout(CallTask task) {
        ThemeCallLog.logInfo("HnThemeCallerImpl", "onTimeout id=" + task.callId);
        if (this.released) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "onTimeout ignore");
            return;
        } 
        CallTask callTask = removeCallTask(task.callId);
        if (callTask != null) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "onTimeout callback");
            ThemeCall.CallRequest callRequest = task.call;
            doCallbackError(task.callback, callRequest, timeoutException());
        } else {
            ThemeCallLog.logError("HnThemeCallerImpl", "onTimeout task is null");
        } 
    }

    /**
     * Looks the task up without removing it, so repeated progress updates and the final result
     * still find it. Progress is forwarded only when the call's listener also implements
     * ProgressListener2; otherwise only a warning is logged.
     */
    final void asyncCallbackProgress(ThemeCall.CallProgress progress) {
        ThemeCallLog.logInfo("HnThemeCallerImpl", "asyncCallbackProgress: " + progress);
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackProgress ignore isReleased");
            return;
        } 
        String id = progress.tag;
        ThemeCallLog.logInfo("HnThemeCallerImpl", ComponentAdapter.concatStrings("asyncCallbackProgress id=", id));
        CallTask callTask = getCallTask(id);
        if (callTask != null) {
            ThemeCall.ResultListener resultListener = callTask.callback;
            if (resultListener instanceof ThemeCall.ProgressListener2) {
                ThemeCall.CallRequest callRequest = callTask.call;
                ThemeCall.ProgressListener2 progressListener = (ThemeCall.ProgressListener2) resultListener;
                int version = progress.version;
                int percent = progress.progress;
                String tag = callRequest.tag;
                // Rebuilt with the caller's original tag in place of the generated id carried back
                // by the remote.
                ThemeCall.CallProgress callProgress = new ThemeCall.CallProgress(version, percent, tag);
                doCallbackProgress(progressListener, callRequest, callProgress);
                return;
            } 
        } 
        ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackResult call task is null");
    }

    /**
     * Ends an accepted asynchronous call. The reply's tag is the generated id; the task is removed
     * so no timeout or teardown reports it again, and its timeout is cancelled.
     */
    final void asyncCallbackResult(ThemeCall.CallResult2 result) {
        if (ThemeCallSettings.isDebuggable()) {
            ThemeCallLog.logDebug("HnThemeCallerImpl", "asyncCallbackResult: " + result.toString());
        } else {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "asyncCallbackResult: " + result.dumpString());
        } 
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackResult ignore isReleased");
            return;
        } 
        String id = result.tag;
        ThemeCallLog.logInfo("HnThemeCallerImpl", ComponentAdapter.concatStrings("asyncCallbackResult id=", id));
        CallTask callTask = removeCallTask(id);
        if (callTask != null) {
            long now = SystemClock.elapsedRealtime();
            ThemeCall.CallRequest pendingRequest = callTask.call;
            long duration = now - pendingRequest.createdAt;
            ThemeCallLog.logInfo("HnThemeCallerImpl", ValidatorDispatcher.concatWithLong("async callTask finish id=", id, " duration=", duration).append("ms").toString());
            callTask.cancelTimeout();
            ThemeCall.CallRequest request = callTask.call;
            ThemeCall.ResultListener resultListener = callTask.callback;
            int version = result.version;
            int code = result.code;
            String msg = result.msg;
            String data = result.data;
            // As with progress, the listener sees request.tag rather than the internal id.
            String tag = request.tag;
            ThemeCall.CallResult2 callResult2 = new ThemeCall.CallResult2(version, code, msg, data, tag);
            doCallbackResult(resultListener, request, callResult2);
        } else {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackResult callTask is null");
        } 
    }

    @Override
    public void call(@NonNull ThemeCall.CallRequest request, @NonNull ThemeCall.ResultListener listener) {
        NBSRunnableInstrumentation.preRunMethod(this);
        ThemeCallLog.logInfo("HnThemeCallerImpl", "call");
        if (!checkMainThread()) {
            doCallbackError(listener, request, new IllegalStateException("Must call from main thread"));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        } 
        if (this.released) {
            doCallbackError(listener, request, new IllegalStateException("ThemeCaller is released"));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        } 
        // Kind 1 makes DispatchRunnable call runCall, which leads to callIfActive and doCall on
        // the executor.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1, request, listener);
        this.executor.execute(dispatchRunnable);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    @Override
    @NonNull
    public HnThemeAppInfo getAppInfo() {
        return this.appInfo;
    }

    final CallerPolicy getConfig() {
        return this.config;
    }

    final Handler getHandler() {
        return this.handler;
    }

    final Executor getExecutor() {
        return this.executor;
    }

    final boolean isReleased() {
        return this.released;
    }

    /**
     * Calls the listener inline only on the handler's looper and when alwaysPost is false; true
     * always posts.
     */
    final void onConnected2(boolean alwaysPost) {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "onConnected");
        Looper looper = Looper.myLooper();
        Handler handler = this.handler;
        Looper handlerLooper = handler.getLooper();
        ThemeCall.ConnectionListener connectionListener = this.connectionListener;
        if (looper == handlerLooper && !alwaysPost) {
            connectionListener.onConnected();
        } else {
            handler.post(connectionListener::onConnected);
        } 
    }

    /**
     * Unlike onConnected2, this calls the listener inline whenever it is already on the handler's
     * looper.
     */
    final void onDisconnected2() {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "onDisconnected");
        Looper looper = Looper.myLooper();
        Handler handler = this.handler;
        Looper handlerLooper = handler.getLooper();
        ThemeCall.ConnectionListener connectionListener = this.connectionListener;
        if (looper == handlerLooper) {
            connectionListener.onDisconnected();
        } else {
            DispatchRunnable8 dispatchRunnable8 = new DispatchRunnable8(connectionListener, 28);
            handler.post(dispatchRunnable8);
        } 
        // Then every pending task is taken out of callTasks and handed to ImplConsumer, so none
        // stays registered.
        ImplConsumer implConsumer = new ImplConsumer(this);
        clearCallTask().forEach(implConsumer);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "Lifecycle onDestroy");
            release();
        } 
    }

    @Override
    public void release() {
        ThemeCallLog.logInfo("HnThemeCallerImpl", "release");
        if (!checkMainThread())
            return;
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "release ignore");
            return;
        } 
        this.released = true;
        CallbackConsumer callbackConsumer = new CallbackConsumer();
        clearCallTask().forEach(callbackConsumer);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null)
            lifecycleOwner.getLifecycle().removeObserver(this);
        this.handler.removeCallbacksAndMessages(null);
        this.transport.release();
    }

    /**
     * Only a service transport has a connection to bind; with a content provider or no transport
     * this does nothing.
     */
    public void bindServiceConn() {
        CallTransport callTransport = this.transport;
        if (callTransport instanceof ServiceCaller)
            ((ServiceCaller) callTransport).bindServiceConn();
    }

    @NBSInstrumented
    private static class TimeoutRunnable implements Runnable {
        final HnThemeCallerImpl.CallTask mCallTask;

        final HnThemeCallerImpl mCaller;

        TimeoutRunnable(HnThemeCallerImpl.CallTask callTask, HnThemeCallerImpl caller) {
            this.mCallTask = callTask;
            this.mCaller = caller;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            HnThemeCallerImpl hnThemeCallerImpl = this.mCaller;
            hnThemeCallerImpl.onTimeout(this.mCallTask);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    }

    /**
     * One pending asynchronous call: its request, listener, generated id and the single timeout
     * runnable that cancelTimeout and scheduleTimeout share.
     */
    final class CallTask {
        final ThemeCall.CallRequest call;

        final ThemeCall.ResultListener callback;

        private final HnThemeCallerImpl.TimeoutRunnable timeoutRunnable;

        final String callId;

        CallTask(ThemeCall.CallRequest request, ThemeCall.ResultListener listener, String id) {
            this.call = request;
            this.callback = listener;
            this.timeoutRunnable = new HnThemeCallerImpl.TimeoutRunnable(this, HnThemeCallerImpl.this);
            this.callId = id;
        }

        final void cancelTimeout() {
            HnThemeCallerImpl.this.getHandler().removeCallbacks(this.timeoutRunnable);
        }

        /**
         * The delay is request.timeout in milliseconds on the main looper; for example, 5000 fires
         * onTimeout about 5 s later unless cancelTimeout runs first.
         */
        final void scheduleTimeout() {
            HnThemeCallerImpl.this.getHandler().postDelayed(this.timeoutRunnable, this.call.timeout);
        }
    }
}
