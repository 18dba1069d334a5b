/*
 * Watches device thermal state from two sources: the platform PowerManager thermal headroom and
 * status listener, and the iAware SDK service reached through a binder. onCreate adds the platform
 * listener only when headroom reads as supported, and registers an iAware callback if none exists;
 * onDestroy undoes both, replacing the listener object with a fresh one and unlinking the death
 * recipient. Headroom reads are cached for 500 ms behind an atomic timestamp. checkAwareSdkService
 * retries finding the service through delayed handler messages. One OnThermalLevelChangeListener
 * field holds the consumer of level changes.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.hihonor.android.iaware.IAwareSdkEx;
import com.hihonor.android.os.ServiceManagerEx;
import com.hihonor.android.util.NoExtAPIException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

public class MAGEADPFManager {
    public enum VFXThermalLevel {
        NoImpact,
        LightImpact,
        SignificantImpact,
    };

    public interface OnThermalLevelChangeListener {
        public void onThermalLevelChanged(VFXThermalLevel newLevel);
    }

    Context applicationContext;
    Handler uiHandler;
    PowerManager powerManager;
    OnThermalLevelChangeListener onThermalLevelChangeListener = null;
    /**
     * Resource id passed to IAwareSdkEx.registerCallback both when registering and, with a null
     * callback, when unregistering.
     */
    int awareResId = 3034;
    int currentTemperatureLevel = 0;
    /**
     * Keeps the platform listener from being added twice or removed when it was never added.
     */
    boolean listenerAdded = false;
    PowerManager.OnThermalStatusChangedListener listener;
    ThermalCallback thermalCallback;

    private static final String TAG = "MAGEADPFManager";
    private static final int MINIMUM_HEADROOM_TIME_MILLIS = 500;
    /**
     * Time of the last real headroom query in elapsedRealtime millis; starting at zero makes the
     * first call normally query.
     */
    private final AtomicLong mLastHeadroomUpdate = new AtomicLong(0);
    /**
     * Holds the raw reading, NaN included, and is what the cached path returns.
     */
    private float lastHeadroomValue = 0.f;

    public MAGEADPFManager(Context context) {
        applicationContext = context.getApplicationContext();
        uiHandler = new Handler(applicationContext.getMainLooper());
        powerManager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        listener = new ThermalStatusListener(this);
    }

    private static final int MSG_CHECK_SDK_SERVICE = 101;
    private static final int MSG_THERMAL_EXCEED = 102;
    // The count number of retrying to get IAwareSdkService
    private static final int RETRY_TIMES = 3;

    private static final int RETRY_INTERVAL = 5000;
    private static final int THERMAL_EXCEED_LEVEL = 4;

    final AwareHandler awareCheckHandler = new AwareHandler(this);

    /**
     * Retry step: a count above RETRY_TIMES stops at once; if the binder is found the iAware
     * callback is registered, otherwise a MSG_CHECK_SDK_SERVICE message carrying count + 1 in arg1
     * is posted RETRY_INTERVAL ms later. Starting at 1, lookups happen with counts 1, 2 and 3, and
     * a count of 4 stops without looking.
     */
    final void checkAwareSdkService(int funcRetryCount) {
        if (applicationContext == null) {
            return;
        }

        if (funcRetryCount > RETRY_TIMES) {
            Log.e(TAG, "failed to get IAwareSdkService. Out of count " + RETRY_TIMES);
            return;
        }

        Log.e(TAG, "checkSdkService retry time: " + funcRetryCount);
        if (getSdkService() != null) {
            Log.e(TAG, "IAwareSdkService on");
            registerAwareThermalCallback(applicationContext);
        } else {
            Message msg = awareCheckHandler.obtainMessage(MSG_CHECK_SDK_SERVICE, funcRetryCount + 1, 0);
            awareCheckHandler.sendMessageDelayed(msg, RETRY_INTERVAL);
        }
    }

    /**
     * Calls the hidden static ServiceManager.getService by reflection, so the receiver object
     * handed to invoke is ignored. Each reflection failure is logged and yields null, as does a
     * result that is not an IBinder.
     */
    private IBinder getSdkService() {
        try {
            Object binderService = new Object();
            Class<?> serviceManagerCls = Class.forName("android.os.ServiceManager");
            Method getSvrMethod = serviceManagerCls.getMethod("getService", String.class);
            Object getInvoke = getSvrMethod.invoke(binderService, "IAwareSdkService");
            if (getInvoke instanceof IBinder) {
                return (IBinder) getInvoke;
            } else {
                Log.e(TAG, "failed to get IAwareSdkService.");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Initialize sdkService class name invalid!");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Initialize sdkService method name invalid!");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Initialize sdkService target invalid!");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Initialize sdkService operation inaccessible!");
        }
        return null;
    }

    /**
     * Headroom from PowerManager with a one-second forecast; calls within 500 ms of the last real
     * query reuse the cached value. Example: a query at 1000 ms makes calls at 1200 ms return the
     * cached reading, while a call at 1500 ms queries again.
     */
    public float getThermalHeadroom() {
        final long now = SystemClock.elapsedRealtime();
        if (now - mLastHeadroomUpdate.get() < MINIMUM_HEADROOM_TIME_MILLIS) {
            return lastHeadroomValue;
        }
        float headroom = powerManager.getThermalHeadroom(1);
        // The timestamp is taken after the query, so the 500 ms window starts when the reading
        // arrived.
        mLastHeadroomUpdate.set(SystemClock.elapsedRealtime());
        lastHeadroomValue = headroom;
        // NaN means no headroom is available; callers get 0 instead, while the cache keeps NaN.
        if (Float.isNaN(headroom)) {
            return 0.f;
        } else {
            return headroom;
        }
    }

    public boolean isAPISupported() {
        float thermalHeadroom = getThermalHeadroom();
        // A fresh NaN already arrives here as 0, while a cached NaN is caught by the isNaN check.
        if (thermalHeadroom == 0.f || Float.isNaN(thermalHeadroom)) {
            Log.w(TAG, "ThermalStatus isAPISupported Not Supported !!!");
            return false;
        }
        Log.d(TAG, "isAPISupported ThermalHeadroom:" + thermalHeadroom);
        return true;
    }

    public void onCreate() {
        // The listener is added at most once; listenerAdded is cleared only in onDestroy.
        if (!listenerAdded && isAPISupported()) {
            powerManager.addThermalStatusListener(listener);
            listenerAdded = true;
        }

        // When the iAware service is absent, registerAwareThermalCallback does nothing and
        // thermalCallback stays null, so a later onCreate tries again.
        if (thermalCallback == null) {
            // register aware stub to handle thermal callback
            registerAwareThermalCallback(applicationContext);
        }
    }

    public void onDestroy() {
        if (listenerAdded) {
            powerManager.removeThermalStatusListener(listener);
            listenerAdded = false;
            // A fresh listener object replaces the removed one, so the next onCreate adds a new
            // instance.
            listener = new ThermalStatusListener(this);
        }

        if (thermalCallback != null) {
            if (ServiceManagerEx.getService("IAwareSdkService") != null) {
                Log.i(TAG, "[iAware] unregister iaware callback");
                try {
                    // A null callback under the same resource id and package is used to
                    // unregister.
                    IAwareSdkEx.registerCallback(awareResId, applicationContext.getPackageName(), null);
                } catch (NoExtAPIException exception) {
                    Log.i(TAG, "registerCallback iaware NoExtAPIException.");
                } catch (NoSuchMethodError exception) {
                    Log.i(TAG, "registerCallback iaware NoSuchMethodError.");
                }
            }

            if (thermalCallback.remote != null) {
                IBinder remote = thermalCallback.remote;
                thermalCallback.remote = remote;
                if (remote != null) {
                    // Removes the death recipient linked in registerAwareThermalCallback, using
                    // the same flags value 0.
                    thermalCallback.remote.unlinkToDeath(thermalCallback, 0);
                } else {
                    Log.d(TAG, "unLinkToSdkService failed to get IAwareSdkService.");
                }
            }
            // Clearing the field lets a later onCreate build and register a new callback.
            thermalCallback = null;
        }
    }

    /**
     * Makes sure one ThermalCallback exists, links it as death recipient of the iAware binder only
     * while its remote is null, then registers it with IAwareSdkEx for awareResId and the
     * context's package. A repeated call reuses the same callback and link but registers again; if
     * the service lookup returns null, nothing happens.
     */
    public void registerAwareThermalCallback(Context context) {
        if (ServiceManagerEx.getService("IAwareSdkService") != null) {
            Log.i(TAG, "[iAware] register iaware callback");
            if (thermalCallback == null) {
                thermalCallback = new ThermalCallback(this);
            }

            if (thermalCallback.remote == null) {
                try {
                    IBinder remote = ServiceManagerEx.getService("IAwareSdkService");
                    thermalCallback.remote = remote;
                    if (remote != null) {
                        thermalCallback.remote.linkToDeath(thermalCallback, 0);
                    } else {
                        Log.d(TAG, "linkToSdkService failed to get IAwareSdkService.");
                    }
                } catch (RemoteException e) {
                    Log.d(TAG, "RemoteException:" + e.getLocalizedMessage());
                }
            }

            try {
                IAwareSdkEx.registerCallback(awareResId, context.getPackageName(),
                        thermalCallback);
            } catch (NoExtAPIException exception) {
                Log.i(TAG, "registerCallback iaware NoExtAPIException.");
            } catch (NoSuchMethodError exception) {
                Log.i(TAG, "registerCallback iaware NoSuchMethodError.");
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one and null removes it.
     */
    public void setThermalLevelChangeListener(OnThermalLevelChangeListener listener) {
        this.onThermalLevelChangeListener = listener;
    }
}
