/*
 * Client-side proxy for a measurement service: each method writes its arguments into the parcel
 * returned by g() and passes that parcel to i() together with a method-specific integer code.
 * Parcel values are read back in the order they were written, so the write sequence in each
 * method, together with its code, fixes the layout the receiving side must expect. Reordering
 * writes or reusing a code changes that contract for every caller.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.a_2;
import com.google.android.gms.internal.measurement.zzcl;

import java.util.Map;

public final class MeasurementServiceProxy extends a_2 implements MeasurementService {
    /**
     * The descriptor and binder go straight to the superclass; this class keeps no fields of its
     * own.
     */
    public MeasurementServiceProxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }

    /**
     * Code 23 carries the ad unit id then the time; endAdUnitExposure uses the same layout with
     * 24.
     */
    @Override
    public final void beginAdUnitExposure(String adUnitId, long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(adUnitId);
        parcel.writeLong(time);
        i(parcel, 23);
    }

    /**
     * Code 9: name and event name strings, then the bundle via ParcelHelper.
     */
    @Override
    public final void clearConditionalUserProperty(String name, String eventName, Bundle bundle) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(name);
        parcel.writeString(eventName);
        ParcelHelper.writeParcelable(parcel, bundle);
        i(parcel, 9);
    }

    /**
     * Code 43 carries only the timestamp.
     */
    @Override
    public final void clearMeasurementEnabled(long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeLong(time);
        i(parcel, 43);
    }

    /**
     * Same string-then-long layout as beginAdUnitExposure, under code 24.
     */
    @Override
    public final void endAdUnitExposure(String adUnitId, long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(adUnitId);
        parcel.writeLong(time);
        i(parcel, 24);
    }

    /**
     * Code 22; the callback is the only payload.
     */
    @Override
    public final void generateEventId(BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 22);
    }

    /**
     * Code 20 with just the callback; the cached variant below uses 19.
     */
    @Override
    public final void getAppInstanceId(BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 20);
    }

    /**
     * Code 19, callback only; differs from getAppInstanceId solely by its code.
     */
    @Override
    public final void getCachedAppInstanceId(BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 19);
    }

    /**
     * Code 10: origin, name, then the callback last.
     */
    @Override
    public final void getConditionalUserProperties(String origin, String name, BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 10);
    }

    /**
     * Code 17, callback only; the screen-name query uses the adjacent code 16.
     */
    @Override
    public final void getCurrentScreenClass(BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 17);
    }

    /**
     * Code 16 with the callback as sole argument.
     */
    @Override
    public final void getCurrentScreenName(BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 16);
    }

    /**
     * Code 21, callback only.
     */
    @Override
    public final void getGmpAppId(BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 21);
    }

    /**
     * Code 6: origin string followed by the callback.
     */
    @Override
    public final void getMaxUserProperties(String origin, BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(origin);
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 6);
    }

    /**
     * Code 38; unlike most methods here, the callback is written before the int argument.
     */
    @Override
    public final void getTestFlag(BundleCallback2 callback, int type) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, callback);
        parcel.writeInt(type);
        i(parcel, 38);
    }

    /**
     * Code 5: origin, name, the includeInternal boolean, then the callback, in that order.
     */
    @Override
    public final void getUserProperties(String origin, String name, boolean includeInternal, BundleCallback2 callback) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeBoolean(parcel, includeInternal);
        ParcelHelper.writeStrongInterface(parcel, callback);
        i(parcel, 5);
    }

    @Override
    public final void initForTests(Map map) throws RemoteException {
        throw null;
    }

    /**
     * Code 1: wrapper interface, params parcelable, then the time.
     */
    @Override
    public final void initialize(IObjectWrapper wrapper, zzcl params, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        ParcelHelper.writeParcelable(parcel, params);
        parcel.writeLong(time);
        i(parcel, 1);
    }

    @Override
    public final void isDataCollectionEnabled(BundleCallback2 callback) throws RemoteException {
        throw null;
    }

    /**
     * Code 2 has the longest layout here: two strings, the bundle, two booleans and the time.
     */
    @Override
    public final void logEvent(String origin, String name, Bundle bundle, boolean autoLogging, boolean mustPersist, long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeBoolean(parcel, autoLogging);
        ParcelHelper.writeBoolean(parcel, mustPersist);
        parcel.writeLong(time);
        i(parcel, 2);
    }

    @Override
    public final void logEventAndBundle(String origin, String name, Bundle bundle, BundleCallback2 callback, long time) throws RemoteException {
        throw null;
    }

    @Override
    public final void logHealthData(int level, String message, IObjectWrapper wrapper, IObjectWrapper secondWrapper, IObjectWrapper thirdWrapper) throws RemoteException {
        Parcel parcel = g();
        parcel.writeInt(5);
        parcel.writeString(message);
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        ParcelHelper.writeStrongInterface(parcel, secondWrapper);
        ParcelHelper.writeStrongInterface(parcel, thirdWrapper);
        i(parcel, 33);
    }

    /**
     * Code 27: wrapper, bundle, time; the other lifecycle calls carry no bundle.
     */
    @Override
    public final void onActivityCreated(IObjectWrapper wrapper, Bundle bundle, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(time);
        i(parcel, 27);
    }

    /**
     * Code 28; wrapper then time, the layout shared by the started, stopped, paused, resumed and
     * destroyed calls.
     */
    @Override
    public final void onActivityDestroyed(IObjectWrapper wrapper, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        parcel.writeLong(time);
        i(parcel, 28);
    }

    /**
     * Code 29, wrapper then time.
     */
    @Override
    public final void onActivityPaused(IObjectWrapper wrapper, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        parcel.writeLong(time);
        i(parcel, 29);
    }

    /**
     * Code 30, same two-field layout.
     */
    @Override
    public final void onActivityResumed(IObjectWrapper wrapper, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        parcel.writeLong(time);
        i(parcel, 30);
    }

    /**
     * Code 31: the wrapper precedes the callback, and the time comes last.
     */
    @Override
    public final void onActivitySaveInstanceState(IObjectWrapper wrapper, BundleCallback2 callback, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        ParcelHelper.writeStrongInterface(parcel, callback);
        parcel.writeLong(time);
        i(parcel, 31);
    }

    /**
     * Code 25 opens the lifecycle range that runs through 31.
     */
    @Override
    public final void onActivityStarted(IObjectWrapper wrapper, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        parcel.writeLong(time);
        i(parcel, 25);
    }

    /**
     * Code 26, wrapper then time.
     */
    @Override
    public final void onActivityStopped(IObjectWrapper wrapper, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        parcel.writeLong(time);
        i(parcel, 26);
    }

    /**
     * Code 32: bundle, callback, then time.
     */
    @Override
    public final void performAction(Bundle bundle, BundleCallback2 callback, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeStrongInterface(parcel, callback);
        parcel.writeLong(time);
        i(parcel, 32);
    }

    /**
     * Code 35 registers the listener; unregistering uses 36 with the identical layout.
     */
    @Override
    public final void registerOnMeasurementEventListener(IEventService iEventService) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, iEventService);
        i(parcel, 35);
    }

    /**
     * Code 12 with only the timestamp.
     */
    @Override
    public final void resetAnalyticsData(long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeLong(time);
        i(parcel, 12);
    }

    /**
     * Code 8: bundle followed by the time.
     */
    @Override
    public final void setConditionalUserProperty(Bundle bundle, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(time);
        i(parcel, 8);
    }

    /**
     * Code 44; same bundle-then-time layout as the third-party variant, which uses 45.
     */
    @Override
    public final void setConsent(Bundle bundle, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(time);
        i(parcel, 44);
    }

    /**
     * Code 45, bundle then time.
     */
    @Override
    public final void setConsentThirdParty(Bundle bundle, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(time);
        i(parcel, 45);
    }

    /**
     * Code 15: wrapper, screen name, screen class, then time.
     */
    @Override
    public final void setCurrentScreen(IObjectWrapper wrapper, String screenName, String screenClass, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        parcel.writeString(screenName);
        parcel.writeString(screenClass);
        parcel.writeLong(time);
        i(parcel, 15);
    }

    /**
     * Code 39 carries a single boolean written through ParcelHelper.
     */
    @Override
    public final void setDataCollectionEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeBoolean(parcel, enabled);
        i(parcel, 39);
    }

    /**
     * Code 42 with the bundle as its only payload.
     */
    @Override
    public final void setDefaultEventParameters(Bundle bundle) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeParcelable(parcel, bundle);
        i(parcel, 42);
    }

    /**
     * Code 34; the interceptor is written as a strong interface, like the listener registration
     * calls.
     */
    @Override
    public final void setEventInterceptor(IEventService iEventService) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, iEventService);
        i(parcel, 34);
    }

    @Override
    public final void setInstanceIdProvider(RemoteInterface remoteInterface) throws RemoteException {
        throw null;
    }

    /**
     * Code 11: boolean then time; clearMeasurementEnabled uses 43 with only the time.
     */
    @Override
    public final void setMeasurementEnabled(boolean enabled, long time) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeBoolean(parcel, enabled);
        parcel.writeLong(time);
        i(parcel, 11);
    }

    @Override
    public final void setMinimumSessionDuration(long duration) throws RemoteException {
        throw null;
    }

    /**
     * Code 14 carries the duration as a long.
     */
    @Override
    public final void setSessionTimeoutDuration(long duration) throws RemoteException {
        Parcel parcel = g();
        parcel.writeLong(duration);
        i(parcel, 14);
    }

    /**
     * Code 7: user id string then time.
     */
    @Override
    public final void setUserId(String userId, long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(userId);
        parcel.writeLong(time);
        i(parcel, 7);
    }

    /**
     * Code 4: origin, name, wrapper, boolean flag, then time, in that order.
     */
    @Override
    public final void setUserProperty(String origin, String name, IObjectWrapper wrapper, boolean flag, long time) throws RemoteException {
        Parcel parcel = g();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        ParcelHelper.writeBoolean(parcel, flag);
        parcel.writeLong(time);
        i(parcel, 4);
    }

    /**
     * Code 36, matching the layout of registration code 35.
     */
    @Override
    public final void unregisterOnMeasurementEventListener(IEventService iEventService) throws RemoteException {
        Parcel parcel = g();
        ParcelHelper.writeStrongInterface(parcel, iEventService);
        i(parcel, 36);
    }
}
