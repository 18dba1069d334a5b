// Stand-in for the PowerKit client adapter (com.hihonor.android.powerkit.adapter, served by no
// registry), the binder client of the system PowerKit service. That service is not on this host
// (plain stand-in): the adapter never connects, so its connection listener is never called, and
// every remote call throws RemoteException as a call over a missing connection does.
package com.hihonor.android.powerkit.adapter;

import android.content.Context;
import android.os.RemoteException;

import unnamed.PowerStateListener;
import unnamed.ServiceConnectionListener2;

import java.util.List;
import java.util.Map;

/**
 * Builds nothing and keeps neither constructor argument, so an instance holds no state; every
 * public method throws a new RemoteException from notConnected() and never returns a value or
 * null. RemoteException is checked, so each caller already has a catch path, which is the only
 * path it will take here.
 */
public class DataSource2 {
    public DataSource2(Context context, ServiceConnectionListener2 connectionListener) {
    }

    private static RemoteException notConnected() {
        return new RemoteException("PowerKit service is not connected");
    }

    public String getPowerKitVersion(Context context) throws RemoteException {
        throw notConnected();
    }

    public boolean enableStateEvent(PowerStateListener listener, int event) throws RemoteException {
        throw notConnected();
    }

    public boolean disableStateEvent(PowerStateListener listener, int event) throws RemoteException {
        throw notConnected();
    }

    public int getPowerOptimizeType(Context context) throws RemoteException {
        throw notConnected();
    }

    public boolean applyForResourceUse(Context context, boolean apply, String packageName, int resType,
            long duration, String reason) throws RemoteException {
        throw notConnected();
    }

    public boolean isUserSleeping(Context context) throws RemoteException {
        throw notConnected();
    }

    public boolean notifyCallingModules(String packageName, String filter, List<String> data)
            throws RemoteException {
        throw notConnected();
    }

    public boolean setPowerOptimizeType(Context context, int type, int pid, int tid) throws RemoteException {
        throw notConnected();
    }

    public boolean setActiveState(Context context, int state, int action) throws RemoteException {
        throw notConnected();
    }

    public int getPowerMode(Context context) throws RemoteException {
        throw notConnected();
    }

    public boolean registerMaintenanceTime(Context context, boolean register, String pkg, long startTime,
            long endTime) throws RemoteException {
        throw notConnected();
    }

    public boolean applyForAlarmAdjustInterval(Context context, List<String> packageNames, boolean apply,
            long interval) throws RemoteException {
        throw notConnected();
    }

    public boolean applyForAlarmExemption(Context context, List<String> packageNames, boolean apply)
            throws RemoteException {
        throw notConnected();
    }

    public boolean applyForAlarmExemption(Context context, String clientIdentifier, List<String> packageNames,
            boolean apply) throws RemoteException {
        throw notConnected();
    }

    public List<AppCycleUsedInfo> getAppsCycleUsedInfo(Context context, List<String> packages)
            throws RemoteException {
        throw notConnected();
    }

    public void clearCycleUsedInfo(Context context) throws RemoteException {
        throw notConnected();
    }

    public Map<String, Long> getAppsUnusedTime(Context context) throws RemoteException {
        throw notConnected();
    }

    public boolean applyDeviceIdleWhitelistTemp(Context context, String packageName, long duration, String why)
            throws RemoteException {
        throw notConnected();
    }

    public List<PowerUsageState> getAppPowerUsage(Context context, String packageName, long startTimestamp,
            long endTimestamp) throws RemoteException {
        throw notConnected();
    }
}
