/*
 * Gives each vision API one binder session with an engine in the vision engine package. open binds
 * the service and sends the open transaction, process and cancel send requests, and close sends
 * the close transaction and unbinds. Every request is merged by request and sent as a parceled
 * Bundle through Connection.transact. open, process, close and getEngineAbility synchronize on the
 * client around the shared opened flag and connection. cancel takes no lock, so a process call in
 * progress doesn't block it. query uses the same binder for one-off questions without a session.
 */
package com.hihonor.mcs.intelligence.visionkit.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The base of the on-device vision APIs: binds to the vision service of the engine package, opens an
 * engine session there and sends it requests as Bundles. Without the service, open answers -1.
 */
public class VisionBinderClient {
    public static final int CODE_SUCCESS = 0;

    /**
     * Returned when the service can't be bound, doesn't answer, or gives no resultCode.
     */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    static final String VISION_ENGINE_PACKAGE = "com.hihonor.visionengine";

    static final String ACTION_VISION_SERVICE = VISION_ENGINE_PACKAGE + ".action.VISION_SERVICE";

    private static final String DESCRIPTOR = "com.hihonor.mcs.intelligence.visionkit.IVisionService";

    /**
     * The transaction codes must match the service's numbering: open is the first call code, and
     * process, cancel, close and query follow it in steps of one.
     */
    static final int TRANSACTION_OPEN = IBinder.FIRST_CALL_TRANSACTION;

    static final int TRANSACTION_PROCESS = IBinder.FIRST_CALL_TRANSACTION + 1;

    static final int TRANSACTION_CANCEL = IBinder.FIRST_CALL_TRANSACTION + 2;

    static final int TRANSACTION_CLOSE = IBinder.FIRST_CALL_TRANSACTION + 3;

    static final int TRANSACTION_QUERY = IBinder.FIRST_CALL_TRANSACTION + 4;

    private static final int BIND_WAIT_TIME = 5000;

    private static final String TAG = "VisionBinderClient";

    protected final Context appContext;

    protected final String engineName;

    protected final int keepAliveTime;

    protected final Map<Object, Object> extraInfo;

    /**
     * Parameters sent with every request of this client; subclasses fill it in their constructor.
     */
    protected final Bundle baseBundle = new Bundle();

    /**
     * Set by open and cleared by unbind; volatile because cancel reads it without holding the
     * client's lock.
     */
    private volatile Connection connection;

    /**
     * True only between an open that got resultCode 0 and the next close.
     */
    private volatile boolean opened;

    protected VisionBinderClient(Context context, String engineName, int keepAliveTime,
        Map<Object, Object> extraInfo) {
        // The application context outlives the caller's activity. A null context is kept as null,
        // so bind later logs the problem and fails instead of throwing here.
        this.appContext = context == null ? null : context.getApplicationContext();
        this.engineName = engineName;
        this.keepAliveTime = keepAliveTime;
        this.extraInfo = extraInfo;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The image's bitmap in the ARGB_8888 form the engines read; null without a usable bitmap.
     */
    protected Bitmap getTargetBitmap(VisionImage image) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A bitmap that is already ARGB_8888 is returned as it is; any other config gets an
        // immutable copy, which is null if the conversion isn't supported.
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    protected synchronized int open(Bundle params, int waitTimeMs) {
        // A second open on an open client succeeds at once without binding again, so the
        // keepAliveTime and params of the later call are ignored.
        if (opened) {
            return CODE_SUCCESS;
        }
        connection = bind(appContext, extraInfo == null ? null : extraInfo.get("serviceNameKey"), waitTimeMs);
        if (connection == null) {
            VisionLog.warn(getTag(), "vision service is not available, engine " + engineName + " can't be opened");
            return CODE_SERVICE_UNAVAILABLE;
        }
        Bundle request = request(params);
        request.putInt("keepAliveTime", keepAliveTime);
        Bundle reply = connection.transact(TRANSACTION_OPEN, request);
        int code = reply == null ? CODE_SERVICE_UNAVAILABLE : reply.getInt("resultCode", CODE_SERVICE_UNAVAILABLE);
        opened = code == CODE_SUCCESS;
        if (!opened) {
            // Any failure drops the binding at once, so a later open starts from a fresh bind.
            unbind();
        }
        return code;
    }

    protected synchronized Bundle process(Bundle params, int waitTimeMs) {
        // opened implies a live connection, because only open sets it true and only after binding;
        // a closed or never-opened client gets null.
        if (!opened) {
            VisionLog.warn(getTag(), "engine " + engineName + " is not open");
            return null;
        }
        return connection.transact(TRANSACTION_PROCESS, request(params));
    }

    protected int cancel(Bundle params) {
        // The field is read once, because a concurrent close can set it to null between the check
        // and the call.
        Connection conn = connection;
        if (!opened || conn == null) {
            return CODE_SERVICE_UNAVAILABLE;
        }
        Bundle reply = conn.transact(TRANSACTION_CANCEL, request(params));
        return reply == null ? CODE_SERVICE_UNAVAILABLE : reply.getInt("resultCode", CODE_SERVICE_UNAVAILABLE);
    }

    protected synchronized int close(Bundle params) {
        // The close transaction goes only to an open engine, but unbinding runs anyway, so close
        // on a client that never opened still returns 0.
        if (opened) {
            connection.transact(TRANSACTION_CLOSE, request(params));
        }
        opened = false;
        unbind();
        return CODE_SUCCESS;
    }

    /**
     * The log tag of the client; each API names its own.
     */
    protected String getTag() {
        return TAG;
    }

    public synchronized Bundle getEngineAbility() {
        Bundle query = new Bundle();
        query.putString("method", "getEngineAbility");
        Bundle reply = opened ? connection.transact(TRANSACTION_QUERY, request(query)) : null;
        return reply == null ? new Bundle() : reply;
    }

    // The base bundle, the call's own parameters, the engine and the string entries of the extra info.
    private Bundle request(Bundle params) {
        // Copying baseBundle keeps per-call parameters out of it. Later puts win: params override
        // base entries, engineName overrides both, and extra info overrides everything. Non-String
        // keys are skipped, and a value such as Integer 3 under "level" arrives as the string "3".
        Bundle request = new Bundle(baseBundle);
        if (params != null) {
            request.putAll(params);
        }
        request.putString("engineName", engineName);
        if (extraInfo != null) {
            extraInfo.forEach((key, value) -> {
                if (key instanceof String && value != null) {
                    request.putString((String) key, String.valueOf(value));
                }
            });
        }
        return request;
    }

    private void unbind() {
        if (connection != null) {
            connection.unbind();
            connection = null;
        }
    }

    /**
     * One question to the vision service (bind, ask, unbind); null when the service is not there.
     */
    static Bundle query(Context context, Bundle question) {
        Connection conn = bind(context == null ? null : context.getApplicationContext(), null, BIND_WAIT_TIME);
        if (conn == null) {
            return null;
        }
        try {
            return conn.transact(TRANSACTION_QUERY, question);
        } finally {
            conn.unbind();
        }
    }

    // Binds the vision service (the sub-service named by serviceNameKey, if any) and waits for it.
    private static Connection bind(Context context, Object subService, int waitTimeMs) {
        if (context == null) {
            VisionLog.error(TAG, "context is null");
            return null;
        }
        Intent intent = new Intent(ACTION_VISION_SERVICE).setPackage(VISION_ENGINE_PACKAGE);
        if (subService != null) {
            intent.putExtra("serviceNameKey", String.valueOf(subService));
        }
        // Resolving first means a device without the vision engine fails at once, with no bind
        // attempt and no wait.
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            VisionLog.warn(TAG, "no vision service on this device");
            return null;
        }
        // Connection callbacks are delivered on the main thread, so waiting on the latch there
        // would block until the timeout without ever connecting.
        if (isMainThread()) {
            VisionLog.error(TAG, "don't bind the vision service in main thread");
            return null;
        }
        Connection conn = new Connection(context);
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            VisionLog.warn(TAG, "bind vision service failed");
            // bindService can leave the connection registered even when it returns false, so it is
            // unbound here as well.
            conn.unbind();
            return null;
        }
        try {
            // A negative wait becomes 0, which checks the latch once. A connection that dropped
            // before the check leaves binder null and counts as a failure.
            if (conn.connected.await(Math.max(waitTimeMs, 0), TimeUnit.MILLISECONDS) && conn.binder != null) {
                return conn;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        VisionLog.warn(TAG, "vision service did not connect in " + waitTimeMs + " ms");
        conn.unbind();
        return null;
    }

    private static final class Connection implements ServiceConnection {
        private final Context context;

        /**
         * Counted down on the first onServiceConnected; a reconnect after a disconnect sets binder
         * again, but the latch stays at zero.
         */
        private final CountDownLatch connected = new CountDownLatch(1);

        private volatile IBinder binder;

        Connection(Context context) {
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }

        Bundle transact(int code, Bundle request) {
            IBinder service = binder;
            if (service == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeBundle(request);
                service.transact(code, data, reply, 0);
                // readException rethrows an exception the service wrote into the reply, and the
                // catch below logs it and turns it into null.
                reply.readException();
                return reply.readBundle(VisionBinderClient.class.getClassLoader());
            } catch (RemoteException | RuntimeException e) {
                VisionLog.error(TAG, "vision service call " + code + " failed: " + e.getMessage());
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

        void unbind() {
            try {
                context.unbindService(this);
            } catch (IllegalArgumentException e) {
                VisionLog.warn(TAG, "vision service was not bound");
            }
        }
    }
}
