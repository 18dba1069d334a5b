/*
 * Process-wide holder for the health data Binder service that forwards today-data requests for a
 * list of type ids. The service reference must be supplied through setHealthDataService before
 * registerTodayDataTypes is called. That method checks the version, the arguments and the list. It
 * then sends the types as an int array, with an adapter that passes the Binder result on to the
 * client's SportDataCallback.
 */
package com.hihonor.fitness.service;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.health.provider.HealthDataTodayCallback;
import com.health.provider.IHealthDataService;
import com.hihonor.fitness.constants.WearKitException;

import java.util.List;

import unnamed.DebugLog;
import unnamed.FeatureManager;
import unnamed.FitnessClient;

/**
 * 物理数据类型服务封装类
 * 物理数据服务类
 *
 */
public class DataServiceProxy {

    private static final String TAG = "DataServiceProxy";

    public static volatile DataServiceProxy instance = null;

    public IHealthDataService healthDataService;

    /**
     * getTag
     *
     * @return java.lang.String
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * getInstance
     *
     * @return DataServiceProxy
     */
    public static DataServiceProxy getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads after the unlocked first check.
        if (instance == null) {
            synchronized (DataServiceProxy.class) {
                if (instance == null) {
                    instance = new DataServiceProxy();
                }
            }
        }
        return instance;
    }

    /**
     * setter方法，将服务引用通过此方法赋值给本类的healthDataService
     *
     * @param service healthDataService
     */
    public void setHealthDataService(IHealthDataService service) {
        // The reference is stored even when null. registerTodayDataTypes dereferences it without a
        // check, so a non-null service must be set first.
        healthDataService = service;
        if (healthDataService == null) {
            Log.w(TAG, "null health data service");
        }
    }

    /**
     *
     * @param typeList  typeList
     * @param healthDataCallback  healthDataCallback
     * @throws WearKitException  WearKitException
     * @throws RemoteException  RemoteException
     */
    public void registerTodayDataTypes(List<Integer> typeList, FitnessClient.SportDataCallback healthDataCallback)
        throws RemoteException, WearKitException {
        // Version support is checked before the arguments, so an old service yields 15 even for
        // null input. Null or empty input yields 5.
        if (!FeatureManager.getInstance().isVersionSupported("today_data_base")) {
            DebugLog.error(TAG, "registerManyItem failed as health version is low");
            throw new WearKitException(15);
        }
        if (typeList == null || healthDataCallback == null) {
            DebugLog.error(TAG, "typeList or healthDataCallback is null");
            throw new WearKitException(5);
        }
        if (typeList.isEmpty()) {
            DebugLog.error(TAG, "typeList content is null");
            throw new WearKitException(5);
        }

        // Unboxes each element, so a null element throws NullPointerException here. Example: [1,
        // 5] becomes {1, 5}.
        int[] typeArr = typeList.stream().mapToInt(Integer::intValue).toArray();
        healthDataService.getTodayDataByTypes(typeArr, new SportDataCallbackProxy(healthDataCallback));
    }

    /**
     * Adapts the Binder callback stub to the client callback, passing the bundle, or the error
     * code and message, through unchanged.
     */
    private static class SportDataCallbackProxy extends HealthDataTodayCallback.Stub {

        private FitnessClient.SportDataCallback sportDataCallback;

        private SportDataCallbackProxy(FitnessClient.SportDataCallback callback) {
            sportDataCallback = callback;
        }

        @Override
        protected void onSuccess(Bundle bundle) {
            sportDataCallback.onSuccess(bundle);
        }

        @Override
        protected void onFail(int errorCode, String message) {
            sportDataCallback.onFail(errorCode, message);
        }
    }
}
