/*
 * Builds the session manager once the process is set up in onCreate, then hands out one fixed
 * binder whose methods each forward straight to that manager. The binder is only reachable after
 * onBind, which Android calls after onCreate, so manager is already set when any binder method
 * runs. Unbinding and destruction reach the manager as onClientUnbound and destroy, each with a
 * fixed reason string.
 */
package com.misadex.ipspace.wallpaper.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Surface;

import com.misadex.ipspace.wallpaper.lockscreen.session.LockscreenSessionManager;
import com.wx.desktop.api.systemui.ISystemUiLockscreenCallback;
import com.wx.desktop.api.systemui.ISystemUiLockscreenService;
import com.wx.desktop.app.SubProcessInitializer;

/**
 * The character lock screen for SystemUI: SystemUI's RemoteLockscreenHost binds this
 * service by the action ISystemUiLockscreenService.DESCRIPTOR in this package. Each call of the
 * binder goes to this process's LockscreenSessionManager, which renders the current role into the
 * host's surface and reports back through the registered callbacks.
 */
public class LockscreenRemoteService extends Service {
    private static final String TAG = "LockscreenRemoteService";
    private LockscreenSessionManager manager;

    /**
     * Incoming binder calls run on the process's binder threads, not the main thread, so the
     * manager's methods are entered from those threads.
     */
    private final ISystemUiLockscreenService.Stub binder = new ISystemUiLockscreenService.Stub() {
        @Override
        public void attachSurface(Surface surface, int width, int height) {
            manager.attachSurface(surface, width, height);
        }

        @Override
        public void detachSurface(String reason) {
            manager.detachSurface(reason);
        }

        @Override
        public boolean isRunning() {
            return manager.isRunning();
        }

        @Override
        public void registerCallback(ISystemUiLockscreenCallback callback) {
            manager.registerCallback(callback);
        }

        @Override
        public void release(String reason) {
            manager.releaseSession(reason);
        }

        @Override
        public void reload(String reason) {
            manager.reload(reason);
        }

        @Override
        public void unregisterCallback(ISystemUiLockscreenCallback callback) {
            manager.unregisterCallback(callback);
        }

        @Override
        public void updateScreenState(boolean screenOn) {
            manager.updateScreenState(screenOn);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the manager is built and started, so the manager starts in a process that is
        // already initialized.
        SubProcessInitializer.INSTANCE.initProcess(getApplication(), TAG);
        manager = new LockscreenSessionManager(this);
        manager.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        manager.onClientUnbound("client unbound");
        // Returning false means Android will not call onRebind when a client binds again.
        return false;
    }

    @Override
    public void onDestroy() {
        // The manager is destroyed before the framework's own teardown in super.onDestroy.
        manager.destroy("service destroyed");
        super.onDestroy();
    }
}
