package com.hihonor.android.thememanager.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide entry to the theme app's call API. It builds one HnThemeCaller on first use, holds
 * calls made before the connection is up and sends them once it is, and rebuilds the caller after
 * a disconnect. Calls may come from any thread; they are sent on the main thread.
 */
public final class ThemeCallerSdk {
    private static final String TAG = "ThemeCallerSdk";

    /**
     * The call API feature bit every request of this app needs.
     */
    private static final int FEATURE_CALL = 1;

    private static volatile ThemeCallerSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<PendingCall> pendingCalls = new ArrayList<>();

    private HnThemeCaller caller;

    private ThemeCallerSdk() {
    }

    public static ThemeCallerSdk getInstance() {
        if (instance == null) {
            synchronized (ThemeCallerSdk.class) {
                if (instance == null) {
                    instance = new ThemeCallerSdk();
                }
            }
        }
        return instance;
    }

    public void doCall(@NonNull ThemeCall.CallRequest request, @NonNull ThemeCall.ResultListener listener) {
        if (Looper.myLooper() == handler.getLooper()) {
            doCallOnMain(request, listener);
        } else {
            handler.post(() -> doCallOnMain(request, listener));
        }
    }

    private void doCallOnMain(ThemeCall.CallRequest request, ThemeCall.ResultListener listener) {
        if (caller == null) {
            Context context = ThemeManagerApp.getApp();
            HnThemeAppInfo appInfo = ThemeAppChecker.getHnThemeAppInfo(context);
            if (appInfo == null) {
                ThemeCallLog.logError(TAG, "theme app info unavailable");
                listener.onError(request, new RemoteException("Remote not found"));
                return;
            }
            caller = new HnThemeCaller(context, appInfo, FEATURE_CALL, null, null, new ThemeCall.ConnectionListener() {
                @Override
                public void onConnected() {
                    flushPending();
                }

                @Override
                public void onDisconnected() {
                    ThemeCallLog.logWarn(TAG, "disconnected, caller rebuilt on next call");
                    HnThemeCaller old = caller;
                    caller = null;
                    if (old != null) {
                        old.release();
                    }
                }
            });
        }
        if (caller.isConnected()) {
            caller.call(request, listener);
        } else {
            pendingCalls.add(new PendingCall(request, listener));
            // Without the feature no connection ever comes: the caller reports the error itself.
            if (!ThemeAppChecker.isSupportFeature(caller.getAppInfo(), FEATURE_CALL)) {
                flushPending();
            }
        }
    }

    private void flushPending() {
        List<PendingCall> calls = new ArrayList<>(pendingCalls);
        pendingCalls.clear();
        for (PendingCall pending : calls) {
            caller.call(pending.request, pending.listener);
        }
    }

    private static final class PendingCall {
        final ThemeCall.CallRequest request;

        final ThemeCall.ResultListener listener;

        PendingCall(ThemeCall.CallRequest request, ThemeCall.ResultListener listener) {
            this.request = request;
            this.listener = listener;
        }
    }
}
