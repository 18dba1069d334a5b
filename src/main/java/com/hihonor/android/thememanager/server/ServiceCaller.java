/*
 * Binds the theme app's call service and sends each call through the binder it hands back,
 * attaching one shared callback binder to the call's params. Results and progress that the service
 * later reports on that binder are wrapped with the caller's config version and reach
 * HnThemeCallerImpl through its executor, then its handler. Connection changes are passed on
 * through onConnected2 and onDisconnected2. bindServiceConn must have connected before call can
 * succeed, and release unbinds and forgets the remote.
 */
package com.hihonor.android.thememanager.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.android.thememanager.aidl.IThemeServerCall;
import com.hihonor.android.thememanager.aidl.IThemeServerCallback;

/**
 * CallTransport over the theme app's bound ThemeCallService. Each call carries a "callback"
 * binder through which the service reports the async result and progress, keyed by the call's tag.
 */
final class ServiceCaller implements CallTransport {
    private static final String TAG = "ServiceCaller";

    private final Context context;

    private final HnThemeCallerImpl callerImpl;

    /**
     * Written by the connection callbacks and read by call without a lock, so it is volatile.
     */
    private volatile IThemeServerCall remote;

    /**
     * True only when bindService accepted the request; it stops a second bind and an unbind of a
     * connection that was never made.
     */
    private boolean bound;

    /**
     * A single stub serves every call, so the tag in each report is the only link back to the call
     * it belongs to.
     */
    private final IThemeServerCallback.Stub callback = new IThemeServerCallback.Stub() {
        @Override
        public void onResult(String tag, int code, String msg, String data) {
            final ThemeCall.CallResult2 result =
                    new ThemeCall.CallResult2(callerImpl.getConfig().version, code, msg, data, tag);
            // Queued behind the call on its executor: a result the service sends while its call is
            // still running reaches the handler after doCall has registered the call's task.
            callerImpl.getExecutor().execute(() -> callerImpl.getHandler().post(() -> callerImpl.asyncCallbackResult(result)));
        }

        @Override
        public void onProgress(String tag, int progress) {
            final ThemeCall.CallProgress callProgress =
                    new ThemeCall.CallProgress(callerImpl.getConfig().version, progress, tag);
            // Progress travels the same executor-then-handler path as results.
            callerImpl.getExecutor().execute(() -> callerImpl.getHandler().post(() -> callerImpl.asyncCallbackProgress(callProgress)));
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ThemeCallLog.logInfo(TAG, "onServiceConnected");
            remote = IThemeServerCall.Stub.asInterface(service);
            callerImpl.onConnected2(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThemeCallLog.logWarn(TAG, "onServiceDisconnected");
            // With remote cleared, every call throws until the service connects again.
            remote = null;
            callerImpl.onDisconnected2();
        }
    };

    ServiceCaller(Context context, HnThemeCallerImpl callerImpl) {
        this.context = context;
        this.callerImpl = callerImpl;
    }

    void bindServiceConn() {
        if (bound) {
            return;
        }
        Intent intent = new Intent().setComponent(
                new ComponentName(ThemeAppChecker.THEME_PACKAGE, ThemeAppChecker.THEME_CALL_SERVICE));
        // If bindService returns false, bound stays false, so a later bindServiceConn tries again.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        ThemeCallLog.logInfo(TAG, "bindService result=" + bound);
    }

    @Override
    public Bundle call(String method, Bundle params) throws Exception {
        // Read once into a local, so a disconnect between the null check and the call cannot null
        // the reference in between.
        IThemeServerCall server = remote;
        if (server == null) {
            throw new RemoteException("Remote not connect");
        }
        // params must be non-null, and the caller's own Bundle gains the callback binder under the
        // key "callback".
        params.putBinder("callback", callback);
        return server.call(method, null, params);
    }

    @Override
    public void release() {
        ThemeCallLog.logInfo(TAG, "release");
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        // Cleared even when nothing was bound, so call fails fast after release.
        remote = null;
    }
}
