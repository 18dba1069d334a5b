/*
 * Public entry point that forwards a request to the theme app when the app supports the requested
 * feature. The constructor checks support against the given HnThemeAppInfo and, if supported,
 * creates an HnThemeCallerImpl and binds it. That impl reports back through an inner
 * ConnectionListener, which keeps connected current and forwards to the caller's own listener.
 * call forwards only when the caller is not released, has an impl and is connected; otherwise it
 * posts an error to the main thread. After release, every call fails.
 */
package com.hihonor.android.thememanager.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.CompositeCallbacks;
import unnamed.CallerPolicy;

/**
 * main class for calling Theme but the class is not thread safe.
 */
@NBSInstrumented
public class HnThemeCaller implements ThemeCall {
    private final Context context;

    /**
     * Runs the impl's work; a new single-thread executor is made per caller when none is supplied.
     */
    private final Executor executor;

    private final ConnectionListener listener;
    private final int apiFeature;
    /**
     * Main-looper handler, so posted errors always reach listeners on the main thread.
     */
    private final Handler handler;
    private HnThemeAppInfo appInfo;
    /**
     * Null when the feature is unsupported or after release; call treats null as unsupported.
     */
    private HnThemeCallerImpl callerImpl;
    private boolean connected = false;
    private boolean released = false;
    private final CallerPolicy retryPolicy;

    public HnThemeCaller(Context context, HnThemeAppInfo appInfo, int apiFeature) {
        this(context, appInfo, apiFeature, null, null);
    }

    public HnThemeCaller(Context context, HnThemeAppInfo appInfo, int apiFeature, CallerPolicy policy) {
        this(context, appInfo, apiFeature, policy, null);
    }

    public HnThemeCaller(Context context, HnThemeAppInfo appInfo, int apiFeature, Executor executor) {
        this(context, appInfo, apiFeature, null, executor);
    }

    public HnThemeCaller(Context context, HnThemeAppInfo appInfo, int apiFeature,
                         CallerPolicy policy, Executor executor) {
        this(context, appInfo, apiFeature, policy, executor, null);
    }

    /**
     * constructor
     */
    public HnThemeCaller(@NonNull Context context, @NonNull HnThemeAppInfo appInfo, int apiFeature,
                         CallerPolicy policy, Executor executor, ConnectionListener listener) {
        // Keeps the application context rather than the component it was given.
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.appInfo = appInfo;
        this.apiFeature = apiFeature;
        this.listener = listener;
        // let an init listener know about this caller before binding
        if (listener instanceof InitListener) {
            ((InitListener) listener).onInit(this);
        }
        // Defaults when nothing is supplied are CallerPolicy(1, true) and a private single-thread
        // executor.
        if (policy == null) {
            policy = new CallerPolicy(1, true);
        }
        this.retryPolicy = policy;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        this.executor = executor;
        // When unsupported, callerImpl stays null, and every call gets a RemoteException saying
        // the remote does not support the feature.
        if (ThemeAppChecker.isSupportFeature(appInfo, apiFeature)) {
            callerImpl = createCallerImpl();
            if (callerImpl != null) {
                callerImpl.bindServiceConn();
            }
        } else {
            ThemeCallLog.logError("HnThemeCaller", CompositeCallbacks.formatIntSuffix(apiFeature, "not support the features="));
        }
    }

    // Delivers a posted error unless the caller has been released meanwhile.
    private static void doCallbackErrorNow(final HnThemeCaller themeCaller, final CallRequest request, final ResultListener callback, final Exception e) {
        // Checked when the post runs, not when it was queued, so errors queued before release are
        // dropped.
        if (themeCaller.released) {
            ThemeCallLog.logWarn("HnThemeCaller", "doCallbackError ignore call=" + request);
            return;
        }
        callback.onError(request, e);
    }

    private HnThemeCallerImpl createCallerImpl() {
        ThemeCallLog.logInfo("HnThemeCaller", "createCallerImpl");
        // Reports callType 0 when an impl is created; onConnected reports callType 1 with
        // callResult 0 under the same event id.
        LinkedHashMap<String, String> mapEvent = new LinkedHashMap<String, String>();
        mapEvent.put("callType", "0");
        AnalyticsReporter.getInstance().reportEvent("6000030", mapEvent);

        Log.i("HnThemeCaller", "reportEvent createCallerImpl");
        final HnThemeAppInfo info = appInfo;
        return new HnThemeCallerImpl(context, retryPolicy, info, executor, new ConnectionListener() {
            @Override
            public void onConnected() {
                ThemeCallLog.logInfo("HnThemeCaller", "onConnected");
                // connected gates call(); onDisconnected and release clear it again.
                connected = true;
                LinkedHashMap<String, String> mapEvent = new LinkedHashMap<String, String>();
                mapEvent.put("callType", "1");
                mapEvent.put("callResult", "0");
                AnalyticsReporter.getInstance().reportEvent("6000030", mapEvent);
                Log.i("HnThemeCaller", "reportEvent onConnected");
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onDisconnected() {
                ThemeCallLog.logInfo("HnThemeCaller", "onDisconnected");
                connected = false;
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        });
    }

    private void doCallbackError(final ResultListener callback, final CallRequest request, final Exception e) {
        // Posted rather than invoked, so the listener never runs inside call() and always runs on
        // the main thread.
        handler.post(() -> doCallbackErrorNow(this, request, callback, e));
    }

    private void recreateCallerImpl() {
        ThemeCallLog.logInfo("HnThemeCaller", "recreateCallerImpl");
        if (callerImpl != null) {
            // The old impl is released before its replacement is created.
            callerImpl.release();
        }
        HnThemeAppInfo info = getAppInfo();
        if (ThemeAppChecker.isSupportFeature(info, apiFeature)) {
            callerImpl = createCallerImpl();
        } else {
            ThemeCallLog.logError("HnThemeCaller", "not support the features=" + apiFeature);
        }
    }

    /**
     * Re-reads the app info and rebuilds only when the API version, either flag or the features
     * changed. A change in app version alone leaves appInfo and the impl as they are, and a null
     * read keeps the current state.
     */
    private void recreateCallerImplIfNeed() {
        HnThemeAppInfo info = ThemeAppChecker.getHnThemeAppInfo(context);
        if (info == null) {
            ThemeCallLog.logError("HnThemeCaller", "getHnThemeAppInfo error");
            return;
        }
        ThemeCallLog.logInfo("HnThemeCaller", "app info changed newInfo=" + info);
        HnThemeAppInfo curInfo = getAppInfo();
        if (info.equals(curInfo)) {
            return;
        }
        if (info.getApiVersion() != curInfo.getApiVersion()
                || info.isServiceEnable() != curInfo.isServiceEnable()
                || info.isCpEnable() != curInfo.isCpEnable()
                || info.getSupportFeatures() != curInfo.getSupportFeatures()) {
            appInfo = info;
            recreateCallerImpl();
        }
    }

    @Override
    public void call(@NonNull CallRequest request, @NonNull ResultListener callback) {
        NBSRunnableInstrumentation.preRunMethod(this);
        ThemeCallLog.logInfo("HnThemeCaller", "call");
        if (released) {
            ThemeCallLog.logError("HnThemeCaller", "call error released");
            // Posted directly, bypassing doCallbackErrorNow, whose released check would drop it.
            handler.post(() -> callback.onError(request, new IllegalStateException("ThemeCaller is released")));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        if (callerImpl == null) {
            ThemeCallLog.logError("HnThemeCaller", "call error feature not support");
            doCallbackError(callback, request, new RemoteException("Remote not support the feature"));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        if (!connected) {
            ThemeCallLog.logError("HnThemeCaller", "call error not connect");
            doCallbackError(callback, request, new RemoteException("Remote not connect"));
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        callerImpl.call(request, callback);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    @NonNull
    @Override
    public HnThemeAppInfo getAppInfo() {
        return appInfo;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void release() {
        ThemeCallLog.logInfo("HnThemeCaller", "release");
        // The impl is released first, then released is set and queued posts are removed, so no
        // pending error is delivered afterwards.
        if (callerImpl != null) {
            callerImpl.release();
            callerImpl = null;
            connected = false;
        }
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
