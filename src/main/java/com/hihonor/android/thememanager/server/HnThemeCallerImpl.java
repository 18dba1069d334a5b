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

/**
 * Client for remote theme calls over a service or a content provider. An async call is kept by
 * generated id until its result, timeout, disconnect or release ends it. Listener callbacks are
 * always posted to the main looper.
 */
@NBSInstrumented
class HnThemeCallerImpl implements ThemeCall, LifecycleEventObserver {
    /**
     * Shared by all instances; only touched inside generateId under the class lock.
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
     * Pending async calls keyed by generated id; every access is inside synchronized(this).
     */
    @GuardedBy("this")
    private final HashMap<String, CallTask> callTasks = new HashMap<>();

    /**
     * Volatile because it is set on the main thread and read on the executor thread in
     * callIfActive.
     */
    private volatile boolean released;

    public HnThemeCallerImpl(@NonNull Context paramContext, @NonNull CallerPolicy paramConfig, @NonNull HnThemeAppInfo paramHnThemeAppInfo, @NonNull Executor paramExecutor, @NonNull ThemeCall.ConnectionListener paramConnectionListener) {
        this(paramContext, paramConfig, paramHnThemeAppInfo, paramExecutor, paramConnectionListener, null);
    }

    public HnThemeCallerImpl(@NonNull Context paramContext, @NonNull CallerPolicy paramConfig, @NonNull HnThemeAppInfo paramHnThemeAppInfo, @NonNull Executor paramExecutor, @NonNull ThemeCall.ConnectionListener paramConnectionListener, @Nullable LifecycleOwner paramLifecycleOwner) {
        this.released = false;
        this.config = paramConfig;
        this.appInfo = paramHnThemeAppInfo;
        this.executor = paramExecutor;
        this.connectionListener = paramConnectionListener;
        this.lifecycleOwner = paramLifecycleOwner;
        // Main-looper handler: all callbacks and call timeouts run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        ThemeCallLog.logInfo("HnThemeCallerImpl", "HnThemeAppInfo: " + paramHnThemeAppInfo);
        // With an owner, ON_DESTROY triggers release() automatically.
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null)
            lifecycleOwner.getLifecycle().addObserver(this);
        boolean bool1 = paramHnThemeAppInfo.isServiceEnable();
        boolean bool2 = paramHnThemeAppInfo.isCpEnable();
        boolean bool3 = (ThemeCallSettings.isForceUseContentProvider() || ThemeCallSettings.isForceUseOldApi()) ? true : false;
        // A forced content provider wins over the service when the provider is available
        if (bool2 && bool3) {
            // Applies only when the provider is enabled; otherwise the force flags change nothing
            // and the service stays selected.
            bool1 = false;
            bool2 = true;
        }
        if (bool1) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "Connect use service");
            this.transport = new ServiceCaller(paramContext.getApplicationContext(), this);
        } else if (bool2) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "Connect use contentProvider");
            this.transport = new ContentProviderCaller(paramContext.getApplicationContext(), this);
            // The provider needs no binding, so the connection is reported at once. Passing true
            // forces a post, so the listener runs after the constructor returns, not inside it.
            onConnected2(true);
        } else {
            // With no transport the caller starts released. call() then fails at once, and
            // release() returns early, so the null transport is never used.
            this.released = true;
            this.transport = null;
            Log.e("HnThemeCallerImpl", "Service and ContentProvider all disabled");
        }
    }

    /**
     * Static bridge to the private progress delivery.
     */
    public static void runProgress(HnThemeCallerImpl paramHnThemeCallerImpl, ThemeCall.CallRequest paramCallRequest, ThemeCall.ProgressListener2 paramProgressListener, ThemeCall.CallProgress paramCallProgress) {
        paramHnThemeCallerImpl.callbackProgressIfActive(paramCallRequest, paramProgressListener, paramCallProgress);
    }

    /**
     * Static bridge to the private disconnect handling.
     */
    public static void runDisconnect(CallTask paramCallTask, HnThemeCallerImpl paramHnThemeCallerImpl) {
        paramHnThemeCallerImpl.disconnectCallTask(paramCallTask);
    }

    /**
     * Static bridge to the private error delivery.
     */
    public static void runError(HnThemeCallerImpl paramHnThemeCallerImpl, ThemeCall.CallRequest paramCallRequest, ThemeCall.ResultListener paramResultListener, Exception paramException) {
        paramHnThemeCallerImpl.callbackErrorIfActive(paramCallRequest, paramResultListener, paramException);
    }

    /**
     * Runs on the executor thread. The request's own params bundle gets version, tag and timeout
     * added, so the caller's bundle is changed.
     */
    private void doCall(ThemeCall.CallRequest paramCallRequest, ThemeCall.ResultListener paramResultListener) {
        CallerPolicy config = this.config;
        ThemeCallLog.logDebug("HnThemeCallerImpl", "doCall call=" + paramCallRequest);
        String method = paramCallRequest.method;
        Bundle bundle = paramCallRequest.params;
        boolean bool = paramCallRequest.sync;
        // The generated id, not the caller's tag, is what the remote side echoes back as "tag".
        String str = generateId(paramCallRequest.tag);
        ThemeCallLog.logInfo("HnThemeCallerImpl", ComponentAdapter.concatStrings("doCall id=", str));
        // Async tasks are registered before the remote call so an early result finds its task.
        CallTask callTask = bool ? null : new CallTask(paramCallRequest, paramResultListener, str);
        if (callTask != null)
            addCallTask(callTask);
    
        try {
            BaseBundle baseBundle;
            bundle.putInt("version", config.version);
            bundle.putString("tag", str);
            bundle.putLong("timeout", paramCallRequest.timeout);
            // Only async calls may report progress.
            if (!bool)
                bundle.putBoolean("progress_enable", config.progressEnable); 
            baseBundle = this.transport.call(method, bundle);
            long l = SystemClock.elapsedRealtime() - paramCallRequest.createdAt;
            ThemeCallLog.logInfo("HnThemeCallerImpl", "remote call finish duration=" + l + "ms");
            // A null reply means the remote side does not implement the method.
            if (baseBundle == null) {
                ThemeCallLog.logWarn("HnThemeCallerImpl", "callTask finish id=" + str + " duration=" + l + "ms");
                if (callTask != null && removeCallTask(str) == null)
                    return;
                doCallbackError(paramResultListener, paramCallRequest, remoteNotImplException());
                return;
            } 
            // Missing fields become -1. A missing code therefore counts as failure, since only 0
            // is success.
            int version = baseBundle.getInt("version", -1);
            int code = baseBundle.getInt("code", -1);
            String str1 = baseBundle.getString("msg");
            String str2 = baseBundle.getString("data");
            // The result handed to the listener carries the caller's tag, not the generated id.
            String str3 = paramCallRequest.tag;
            ThemeCall.CallResult2 callResult2 = new ThemeCall.CallResult2(version, code, str1, str2, str3);
            // A successful asynchronous call waits for its result through asyncCallbackResult
            if (isCallSuccess(callResult2) && !bool) {
                // The task stays in callTasks until asyncCallbackResult, onTimeout, disconnect or
                // release removes it.
                if (getCallTask(str) != null)
                    callTask.scheduleTimeout();
                return;
            } 
            // Sync calls and async calls the remote rejected (non-zero code) finish here with the
            // immediate reply.
            ThemeCallLog.logInfo("HnThemeCallerImpl", "callTask finish id=" + str + " duration=" + l + "ms");
            if (callTask != null && removeCallTask(str) == null)
                return;
            doCallbackResult(paramResultListener, paramCallRequest, callResult2);
            return;
        } catch (Exception exception) {
            // Any failure here, including a null params bundle or transport exception, is reported
            // through the main handler instead of thrown.
            if (callTask != null && removeCallTask(str) == null)
                return;
            doCallbackError(paramResultListener, paramCallRequest, exception);
        } 
    }

    public static void runCall(HnThemeCallerImpl paramHnThemeCallerImpl, ThemeCall.CallRequest paramCallRequest, ThemeCall.ResultListener paramResultListener) {
        paramHnThemeCallerImpl.callIfActive(paramCallRequest, paramResultListener);
    }

    /**
     * Builds an id unique within the process. For example, tag "apply" on the 3rd call at
     * elapsedRealtime 5000 gives "apply-3-5000"; a null or empty tag gives "3-5000".
     */
    private static String generateId(String paramString) {
        synchronized (HnThemeCallerImpl.class) {
            callCounter++;
            long l = SystemClock.elapsedRealtime();
            if (paramString == null || paramString.isEmpty())
                return callCounter + "-" + l; 
            String str = paramString + "-" + callCounter + "-" + l;
            return str;
        } 
    }

    private void addCallTask(CallTask paramCallTask) {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "addCallTask");
        synchronized (this) {
            this.callTasks.put(paramCallTask.callId, paramCallTask);
            return;
        } 
    }

    private static boolean checkMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * The released check repeats here because release can happen between posting to the executor
     * and running.
     */
    private void callIfActive(ThemeCall.CallRequest paramCallRequest, ThemeCall.ResultListener paramResultListener) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCall ignore " + paramCallRequest);
            return;
        }
        doCall(paramCallRequest, paramResultListener);
    }

    /**
     * The released check runs at delivery time, so a callback posted just before release is
     * dropped.
     */
    private void callbackErrorIfActive(ThemeCall.CallRequest paramCallRequest, ThemeCall.ResultListener paramResultListener, Exception paramException) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCallbackError ignore call=" + paramCallRequest);
            return;
        }
        paramResultListener.onError(paramCallRequest, paramException);
    }

    private void callbackProgressIfActive(ThemeCall.CallRequest paramCallRequest, ThemeCall.ProgressListener2 paramProgressListener, ThemeCall.CallProgress paramCallProgress) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCallbackProgress ignore call=" + paramCallRequest);
            return;
        }
        paramProgressListener.onProgress(paramCallRequest, paramCallProgress);
    }

    private void callbackResultIfActive(ThemeCall.CallRequest paramCallRequest, ThemeCall.ResultListener paramResultListener, ThemeCall.CallResult2 paramCallResult2) {
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "doCallbackResult ignore call=" + paramCallRequest);
            return;
        }
        paramResultListener.onResult(paramCallRequest, paramCallResult2);
    }

    /**
     * Cancels the pending timeout first, so a disconnected task gets only the "Connect intercept"
     * error and no later timeout error.
     */
    private void disconnectCallTask(CallTask paramCallTask) {
        paramCallTask.cancelTimeout();
        long l1 = SystemClock.elapsedRealtime();
        ThemeCall.CallRequest callRequest = paramCallTask.call;
        long l2 = l1 - callRequest.createdAt;
        ThemeCallLog.logWarn("HnThemeCallerImpl", "callTask finish id=" + paramCallTask.callId + " duration=" + l2 + "ms");
        doCallbackError(paramCallTask.callback, callRequest, connectInterceptException());
    }

    /**
     * Posted rather than invoked, so listeners always run on the main thread, even when the error
     * arises on the executor.
     */
    private void doCallbackError(ThemeCall.ResultListener paramResultListener, ThemeCall.CallRequest paramCallRequest, Exception paramException) {
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, paramCallRequest, paramResultListener, paramException, 1);
        this.handler.post(callbackRunnable);
    }

    private void doCallbackProgress(ThemeCall.ProgressListener2 paramProgressListener, ThemeCall.CallRequest paramCallRequest, ThemeCall.CallProgress paramCallProgress) {
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, paramCallRequest, paramProgressListener, paramCallProgress, 0);
        this.handler.post(callbackRunnable);
    }

    private void doCallbackResult(ThemeCall.ResultListener paramResultListener, ThemeCall.CallRequest paramCallRequest, ThemeCall.CallResult2 paramCallResult2) {
        Runnable runnable = () -> callbackResultIfActive(paramCallRequest, paramResultListener, paramCallResult2);
        this.handler.post(runnable);
    }

    @Nullable
    private CallTask getCallTask(String paramString) {
        synchronized (this) {
            return this.callTasks.get(paramString);
        } 
    }

    private static RemoteException connectInterceptException() {
        return new RemoteException("Connect intercept");
    }

    /**
     * Code 0 is success; any other value, including the -1 default, is failure.
     */
    private static boolean isCallSuccess(ThemeCall.CallResult2 paramCallResult2) {
        return (paramCallResult2.code == 0);
    }

    private static RemoteException remoteNotImplException() {
        return new RemoteException("Remote not implements");
    }

    @Nullable
    private CallTask removeCallTask(String paramString) {
        ThemeCallLog.logDebug("HnThemeCallerImpl", ComponentAdapter.concatStrings("removeCallTask id=", paramString));
        synchronized (this) {
            return this.callTasks.remove(paramString);
        } 
    }

    private static TimeoutException timeoutException() {
        return new TimeoutException("callTask timeout");
    }

    /**
     * Snapshots and empties the map under the lock. Callers then handle the tasks outside the
     * lock.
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
     * Runs on the main handler. Removal decides the race with asyncCallbackResult: whichever
     * removes the task first reports, and the other finds null.
     */
    private void onTimeout(CallTask paramCallTask) {
        ThemeCallLog.logInfo("HnThemeCallerImpl", "onTimeout id=" + paramCallTask.callId);
        if (this.released) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "onTimeout ignore");
            return;
        } 
        CallTask callTask = removeCallTask(paramCallTask.callId);
        if (callTask != null) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "onTimeout callback");
            ThemeCall.CallRequest callRequest = paramCallTask.call;
            doCallbackError(paramCallTask.callback, callRequest, timeoutException());
        } else {
            ThemeCallLog.logError("HnThemeCallerImpl", "onTimeout task is null");
        } 
    }

    /**
     * Progress does not remove the task. It is delivered only when the listener also implements
     * ProgressListener2, and is rebuilt with the caller's tag.
     */
    final void asyncCallbackProgress(ThemeCall.CallProgress paramCallProgress) {
        ThemeCallLog.logInfo("HnThemeCallerImpl", "asyncCallbackProgress: " + paramCallProgress);
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackProgress ignore isReleased");
            return;
        } 
        String str = paramCallProgress.tag;
        ThemeCallLog.logInfo("HnThemeCallerImpl", ComponentAdapter.concatStrings("asyncCallbackProgress id=", str));
        CallTask callTask = getCallTask(str);
        if (callTask != null) {
            ThemeCall.ResultListener resultListener = callTask.callback;
            if (resultListener instanceof ThemeCall.ProgressListener2) {
                ThemeCall.CallRequest callRequest = callTask.call;
                ThemeCall.ProgressListener2 progressListener = (ThemeCall.ProgressListener2) resultListener;
                int i = paramCallProgress.version;
                int j = paramCallProgress.progress;
                String str1 = callRequest.tag;
                ThemeCall.CallProgress callProgress = new ThemeCall.CallProgress(i, j, str1);
                doCallbackProgress(progressListener, callRequest, callProgress);
                return;
            } 
        } 
        ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackResult call task is null");
    }

    /**
     * Removing the task before cancelling its timeout means a timeout already queued finds no task
     * and reports nothing.
     */
    final void asyncCallbackResult(ThemeCall.CallResult2 paramCallResult2) {
        // The full toString is logged only in debuggable builds; otherwise dumpString is used.
        if (ThemeCallSettings.isDebuggable()) {
            ThemeCallLog.logDebug("HnThemeCallerImpl", "asyncCallbackResult: " + paramCallResult2.toString());
        } else {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "asyncCallbackResult: " + paramCallResult2.dumpString());
        } 
        if (this.released) {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackResult ignore isReleased");
            return;
        } 
        String str1 = paramCallResult2.tag;
        ThemeCallLog.logInfo("HnThemeCallerImpl", ComponentAdapter.concatStrings("asyncCallbackResult id=", str1));
        CallTask callTask = removeCallTask(str1);
        if (callTask != null) {
            long l1 = SystemClock.elapsedRealtime();
            ThemeCall.CallRequest callRequest1 = callTask.call;
            long l2 = l1 - callRequest1.createdAt;
            ThemeCallLog.logInfo("HnThemeCallerImpl", ValidatorDispatcher.concatWithLong("async callTask finish id=", str1, " duration=", l2).append("ms").toString());
            callTask.cancelTimeout();
            ThemeCall.CallRequest call1 = callTask.call;
            ThemeCall.ResultListener resultListener = callTask.callback;
            int i = paramCallResult2.version;
            int j = paramCallResult2.code;
            String str2 = paramCallResult2.msg;
            String str3 = paramCallResult2.data;
            String str4 = call1.tag;
            // Rebuilt so the listener sees the request's tag instead of the generated id.
            ThemeCall.CallResult2 callResult2 = new ThemeCall.CallResult2(i, j, str2, str3, str4);
            doCallbackResult(resultListener, call1, callResult2);
        } else {
            ThemeCallLog.logWarn("HnThemeCallerImpl", "asyncCallbackResult callTask is null");
        } 
    }

    /**
     * Must be called on the main thread. Both rejections are delivered as posted errors, never
     * thrown; the remote call itself runs on the executor.
     */
    @Override
    public void call(@NonNull ThemeCall.CallRequest paramCallRequest, @NonNull ThemeCall.ResultListener paramResultListener) {
        NBSRunnableInstrumentation.preRunMethod(this);
        ThemeCallLog.logInfo("HnThemeCallerImpl", "call");
        if (!checkMainThread()) {
            doCallbackError(paramResultListener, paramCallRequest, new IllegalStateException("Must call from main thread"));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        } 
        if (this.released) {
            doCallbackError(paramResultListener, paramCallRequest, new IllegalStateException("ThemeCaller is released"));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        } 
        // Kind 1 makes DispatchRunnable route to runCall.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1, paramCallRequest, paramResultListener);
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
     * Calls the listener inline only on the handler's looper and when paramBoolean is false; true
     * always posts.
     */
    final void onConnected2(boolean paramBoolean) {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "onConnected");
        Looper looper = Looper.myLooper();
        Handler handler = this.handler;
        Looper looper1 = handler.getLooper();
        ThemeCall.ConnectionListener connectionListener = this.connectionListener;
        if (looper == looper1 && !paramBoolean) {
            connectionListener.onConnected();
        } else {
            handler.post(connectionListener::onConnected);
        } 
    }

    /**
     * Notifies the listener first, then empties callTasks and hands every pending task to
     * ImplConsumer.
     */
    final void onDisconnected2() {
        ThemeCallLog.logDebug("HnThemeCallerImpl", "onDisconnected");
        Looper looper = Looper.myLooper();
        Handler handler = this.handler;
        Looper looper1 = handler.getLooper();
        ThemeCall.ConnectionListener connectionListener = this.connectionListener;
        if (looper == looper1) {
            connectionListener.onDisconnected();
        } else {
            DispatchRunnable8 dispatchRunnable8 = new DispatchRunnable8(connectionListener, 28);
            handler.post(dispatchRunnable8);
        } 
        ImplConsumer implConsumer = new ImplConsumer(this);
        clearCallTask().forEach(implConsumer);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner paramLifecycleOwner, @NonNull Lifecycle.Event paramEvent) {
        if (paramEvent == Lifecycle.Event.ON_DESTROY) {
            ThemeCallLog.logInfo("HnThemeCallerImpl", "Lifecycle onDestroy");
            release();
        } 
    }

    /**
     * Ignored off the main thread and after the first call. Order matters: released is set first
     * so in-flight callbacks are dropped. Pending tasks are cleared, then every posted callback
     * and timeout is removed from the handler, and the transport is released last.
     */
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
     * Only the service transport has a binding; for the content provider this does nothing.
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

        TimeoutRunnable(HnThemeCallerImpl.CallTask param1CallTask, HnThemeCallerImpl param1HnThemeCallerImpl) {
            this.mCallTask = param1CallTask;
            this.mCaller = param1HnThemeCallerImpl;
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
     * One pending async call. Each task owns its TimeoutRunnable, so removeCallbacks cancels only
     * this task's timeout.
     */
    final class CallTask {
        final ThemeCall.CallRequest call;

        final ThemeCall.ResultListener callback;

        private final HnThemeCallerImpl.TimeoutRunnable timeoutRunnable;

        final String callId;

        CallTask(ThemeCall.CallRequest param1CallRequest, ThemeCall.ResultListener param1ResultListener, String param1String) {
            this.call = param1CallRequest;
            this.callback = param1ResultListener;
            this.timeoutRunnable = new HnThemeCallerImpl.TimeoutRunnable(this, HnThemeCallerImpl.this);
            this.callId = param1String;
        }

        final void cancelTimeout() {
            HnThemeCallerImpl.this.getHandler().removeCallbacks(this.timeoutRunnable);
        }

        final void scheduleTimeout() {
            // Waits call.timeout milliseconds, the same value sent to the remote side as
            // "timeout".
            HnThemeCallerImpl.this.getHandler().postDelayed(this.timeoutRunnable, this.call.timeout);
        }
    }
}
