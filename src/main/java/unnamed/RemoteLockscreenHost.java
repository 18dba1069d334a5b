/*
 * start posts the SurfaceView's creation to the main thread and binds the service at once, so
 * either the connection or the surface may come up first. attachSurface runs from both
 * onServiceConnected and surfaceChanged and sends the surface only once a service, a holder and a
 * positive size are all present. release marks the host released, detaches and unregisters,
 * unbinds, then posts the view's removal to the main thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.wx.desktop.api.systemui.ISystemUiLockscreenCallback;
import com.wx.desktop.api.systemui.ISystemUiLockscreenService;

/**
 * Hosts the character lockscreen of another process (the scene's Ciyuan wallpaper): a SurfaceView
 * in the given container whose surface is handed to the remote lockscreen service
 * (ISystemUiLockscreenService of the given package), which renders into it. The service's session
 * state, current role and render errors come back through the Callback on the main thread; when
 * the service can't be bound the host asks for a fallback.
 */
public class RemoteLockscreenHost {
    private static final String TAG = "RemoteLockscreenHost";
    /** The service is looked up by its interface name in the target package. */
    public static final String ACTION_BIND = ISystemUiLockscreenService.DESCRIPTOR;

    /** What the host reports to the engine. */
    public interface Callback {
        void onRoleChanged(int roleId, String reason);

        void onStateChanged(String state, String message);

        void onFallbackRequired(String reason);

        void onRenderError(String stage, String message);
    }

    private final Context context;
    private final FrameLayout container;
    private final String targetPackage;
    private final Callback callback;
    /**
     * Binder-thread callbacks and all view changes go through this handler to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int surfaceWidth;
    private int surfaceHeight;
    private ISystemUiLockscreenService service;
    /**
     * bound tracks whether bindService succeeded, so unbindService is only called for a binding
     * that exists; released stops later starts and binds.
     */
    private boolean bound;
    /**
     * Defaults to on; onServiceConnected sends the latest value, so a state set before the service
     * connects still reaches the session.
     */
    private boolean screenOn = true;
    private boolean released;

    /**
     * Binder calls arrive on a binder thread; each is reposted to the main looper, so the Callback
     * is only touched there.
     */
    private final ISystemUiLockscreenCallback.Stub remoteCallback = new ISystemUiLockscreenCallback.Stub() {
        @Override
        public void onCurrentRoleChanged(int roleId, String reason) {
            mainHandler.post(() -> callback.onRoleChanged(roleId, reason));
        }

        @Override
        public void onRenderError(String stage, String message) {
            mainHandler.post(() -> callback.onRenderError(stage, message));
        }

        @Override
        public void onSessionStateChanged(String state, String message) {
            mainHandler.post(() -> callback.onStateChanged(state, message));
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The callback is registered and the screen state sent before the surface, so the
            // session knows the screen state before it gets a surface; attachSurface does nothing
            // yet if surfaceChanged has not given a size.
            service = ISystemUiLockscreenService.Stub.asInterface(binder);
            try {
                service.registerCallback(remoteCallback);
                service.updateScreenState(screenOn);
                attachSurface();
            } catch (RemoteException e) {
                // This and onServiceDisconnected call the Callback directly, since
                // ServiceConnection methods run on the main thread.
                callback.onRenderError("connect", String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            callback.onStateChanged("service_disconnected", "remote lockscreen service died");
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            surfaceWidth = width;
            surfaceHeight = height;
            // surfaceChanged attaches rather than surfaceCreated because only it carries the size;
            // if the service is not connected yet, onServiceConnected attaches later.
            attachSurface();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared first, so an onServiceConnected that runs afterwards finds no holder and
            // skips attachSurface.
            surfaceHolder = null;
            if (service != null) {
                try {
                    service.detachSurface("surface destroyed");
                } catch (RemoteException e) {
                    AbstractLogger.getInstance().w(TAG, "detachSurface: " + e.getMessage());
                }
            }
        }
    };

    public RemoteLockscreenHost(Context context, FrameLayout container, String targetPackage, Callback callback) {
        this.context = context;
        this.container = container;
        this.targetPackage = targetPackage;
        this.callback = callback;
    }

    /** Puts the surface into the container and binds the service. */
    public void start() {
        // Views must be made on the main thread; the bind below runs right away, so the service
        // can connect before the surface exists.
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(surfaceCallback);
            container.addView(surfaceView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        });
        bindRemoteService();
    }

    public void bindRemoteService() {
        if (released) {
            return;
        }
        // A repeated bind drops the old connection first, so at most one binding is held at a
        // time.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        Intent intent = new Intent(ACTION_BIND).setPackage(targetPackage);
        try {
            // A false return and a SecurityException both leave the host unbound, which asks the
            // Callback for a fallback, e.g. when targetPackage has no such service.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            callback.onFallbackRequired("bind " + targetPackage + " failed");
        }
    }

    /** True while the bound service's binder lives and its session runs. */
    public boolean checkServiceAlive() {
        // Read once into a local, because onServiceDisconnected may set service to null between
        // the checks below.
        ISystemUiLockscreenService current = service;
        if (current == null || !current.asBinder().isBinderAlive()) {
            return false;
        }
        try {
            return current.isRunning();
        } catch (RemoteException e) {
            return false;
        }
    }

    /** The host's screen on (resumed) or off (paused), as the remote session needs it. */
    public void syncScreenState(boolean on) {
        // Stored even without a service, so onServiceConnected can send it when the connection
        // comes up.
        screenOn = on;
        if (service != null) {
            try {
                service.updateScreenState(on);
            } catch (RemoteException e) {
                AbstractLogger.getInstance().w(TAG, "updateScreenState: " + e.getMessage());
            }
        }
    }

    public void release() {
        // Set first, so a start lambda still queued on the handler or a later bindRemoteService
        // returns without doing anything.
        released = true;
        if (service != null) {
            try {
                service.detachSurface("host released");
                service.unregisterCallback(remoteCallback);
            } catch (RemoteException e) {
                AbstractLogger.getInstance().w(TAG, "release: " + e.getMessage());
            }
            service = null;
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        // Removal is posted like creation in start; a start lambda posted earlier runs first but
        // returns because released is already set.
        mainHandler.post(() -> {
            if (surfaceView != null) {
                surfaceView.getHolder().removeCallback(surfaceCallback);
                container.removeView(surfaceView);
                surfaceView = null;
            }
        });
    }

    private void attachSurface() {
        SurfaceHolder holder = surfaceHolder;
        // All four must hold: a service, a holder, and a positive width and height; a 0x0 surface
        // is not sent.
        if (service == null || holder == null || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }
        try {
            service.attachSurface(holder.getSurface(), surfaceWidth, surfaceHeight);
        } catch (RemoteException e) {
            callback.onRenderError("attachSurface", String.valueOf(e.getMessage()));
        }
    }
}
