package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.powerkit.adapter.AppCycleUsedInfo;
import com.hihonor.android.powerkit.adapter.DataSource2;
import com.hihonor.android.powerkit.adapter.PowerUsageState;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper over one DataSource2. Every method forwards to the adapter, and most pass the
 * context stored by the first getInstance call. Remote failures reach the caller as
 * RemoteException.
 */
public class PowerKitManager {

    /**
     * Thermal state.
     */
    public static final int STATE_THERMAL = 9;
    /**
     * Night state.
     */
    public static final int STATE_NIGHT = 20;
    /**
     * Abnormal resource state.
     */
    public static final int STATE_RESOURCE_ABNORMAL = 50;
    /**
     * Resource Type. Resource is CPU.
     */
    public static final int RES_TYPE_CPU = 0x01;
    /**
     * Resource Type. Resource is WAKELOCK.
     */
    public static final int RES_TYPE_WAKELOCK = 0x02;
    /**
     * Resource Type. Resource is GPS.
     */
    public static final int RES_TYPE_GPS = 0x04;
    /**
     * Resource Type. Resource is BT_SCN.
     */
    public static final int RES_TYPE_BT_SCN = 0x08;
    /**
     * Resource Type. Resource is WIFI_SCN.
     */
    public static final int RES_TYPE_WIFI_SCN = 0x10;
    /**
     * Resource Type. Resource is NET_LOCATION.
     */
    public static final int RES_TYPE_NETLOCATION = 0x20;
    /**
     * Resource Type. Resource is AUTO_START.
     */
    public static final int RES_TYPE_AUTOSTART = 0x40;
    /**
     * Resource Type. Resource is HIGH_CURRENT.
     */
    public static final int RES_TYPE_HIGH_CURRENT = 0x80;
    /**
     * Resource Type. The resource is ALARM.
     */
    public static final int RES_TYPE_ALARM = 0x100;
    /**
     * Resource Type. The resource is NETWORK.
     */
    public static final int RES_TYPE_NETWORK = 0x200;
    /**
     * Resource Type. Resource is KWAKELOCK.
     */
    public static final int RES_TYPE_KWAKELOCK = 0x400;
    /**
     * Resource Type. Resource is all resource.
     */
    public static final int RES_TYPE_ALL = 0xFFFF;
    /**
     * PowerKit event type, enter.
     */
    public static final int EVENT_TYPE_ENTER = 1;
    /**
     * PowerKit event type, exit.
     */
    public static final int EVENT_TYPE_EXIT = 2;
    // proxy gps state
    public static final int STATE_PROXY_GPS = 13;

    /**
     * volatile so a thread that sees a non-null instance also sees its fields fully set.
     */
    private static volatile PowerKitManager instance = null;
    private DataSource2 adapter = null;
    /**
     * Kept from the first getInstance call; the context and listener given to later calls are
     * ignored.
     */
    private Context context;

    private PowerKitManager(Context context, ServiceConnectionListener2 connectionListener) {
        this.context = context;
        // One adapter per manager, created with the listener that reports connection state
        // changes.
        this.adapter = new DataSource2(context, connectionListener);
    }

    /**
     * get exist instance or new instance.
     *
     * @param context            context
     * @param connectionListener listen up the connection state change
     * @return return instance of PowerKitManager
     */
    public static PowerKitManager getInstance(Context context, ServiceConnectionListener2 connectionListener) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (PowerKitManager.class) {
                if (instance == null) {
                    instance = new PowerKitManager(context, connectionListener);
                }
            }
        }
        return instance;
    }

    /**
     * Get the version of PowerKit.
     *
     * @return PowerKit version.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public String getPowerKitVersion() throws RemoteException {
        // Uses the stored context, not one passed by the caller.
        return adapter.getPowerKitVersion(context);
    }

    /**
     * Get the version of the powerkit jar.
     *
     * @return PowerKit jar version.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public String getPowerKitJarVersion() throws RemoteException {
        // Fixed string with no remote call, although the signature declares RemoteException.
        return "8.3.0.0";
    }

    /**
     * Activates the listening of status change events.
     *
     * @param stateListener Listener interface
     * @param event         the event(s) to listen to.
     * @return true if the listener was successfully added to listen status(ies), false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean registerListener(PowerStateListener stateListener, int event) throws RemoteException {
        // event may name more than one event; the adapter's result is returned unchanged.
        return adapter.enableStateEvent(stateListener, event);
    }

    /**
     * Deactivates the listening of status change events.
     *
     * @param stateListener Listener interface
     * @param event         the event(s) to stop listening to.
     * @return true if the listener was successfully cancelled in listening state(s), false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unregisterListener(PowerStateListener stateListener, int event) throws RemoteException {
        return adapter.disableStateEvent(stateListener, event);
    }

    /**
     * Get the current power optimization type.
     *
     * @return the current power optimization type.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public int getPowerOptimizeType() throws RemoteException {
        return adapter.getPowerOptimizeType(context);
    }

    /**
     * Applies for background resource use.
     *
     * @param packageName The package name of the application.
     * @param resType     {@link #RES_TYPE_CPU}, {@link #RES_TYPE_WAKELOCK}, {@link #RES_TYPE_GPS},
     *                    {@link #RES_TYPE_BT_SCN}, {@link #RES_TYPE_WIFI_SCN}, {@link #RES_TYPE_NETLOCATION},
     *                    {@link #RES_TYPE_AUTOSTART}, {@link #RES_TYPE_HIGH_CURRENT},{@link #RES_TYPE_ALARM},
     *                    {@link #RES_TYPE_NETWORK},{@link #RES_TYPE_KWAKELOCK},{@link #RES_TYPE_ALL}.
     * @param duration    duration of the resource use.
     * @param reason      reason for applying.
     * @return Boolean true if success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean applyForResourceUse(String packageName, int resType, long duration,
                                       String reason) throws RemoteException {
        // true marks an application. resType values are single bits that can be ORed, e.g.
        // RES_TYPE_CPU | RES_TYPE_GPS = 0x05; RES_TYPE_ALL = 0xFFFF sets all 16 low bits.
        return adapter.applyForResourceUse(context, true, packageName, resType, duration, reason);
    }

    /**
     * Cancels the background resource use.
     *
     * @param packageName The package name of the application.
     * @param resType     {@link #RES_TYPE_CPU}, {@link #RES_TYPE_WAKELOCK}, {@link #RES_TYPE_GPS},
     *                    {@link #RES_TYPE_BT_SCN}, {@link #RES_TYPE_WIFI_SCN}, {@link #RES_TYPE_NETLOCATION},
     *                    {@link #RES_TYPE_AUTOSTART}, {@link #RES_TYPE_HIGH_CURRENT},{@link #RES_TYPE_ALARM},
     *                    {@link #RES_TYPE_NETWORK},{@link #RES_TYPE_KWAKELOCK},{@link #RES_TYPE_ALL}.
     * @return Boolean true if success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unapplyForResourceUse(String packageName, int resType) throws RemoteException {
        // Same adapter call as applying, with the flag false, duration -1 and no reason.
        return adapter.applyForResourceUse(context, false, packageName, resType, -1, null);
    }

    /**
     * Cancels the background resource use.
     *
     * @param packageName The package name of the application.
     * @param resType     {@link #RES_TYPE_CPU}, {@link #RES_TYPE_WAKELOCK}, {@link #RES_TYPE_GPS},
     *                    {@link #RES_TYPE_BT_SCN}, {@link #RES_TYPE_WIFI_SCN}, {@link #RES_TYPE_NETLOCATION},
     *                    {@link #RES_TYPE_AUTOSTART}, {@link #RES_TYPE_HIGH_CURRENT},{@link #RES_TYPE_ALARM},
     *                    {@link #RES_TYPE_NETWORK},{@link #RES_TYPE_KWAKELOCK},{@link #RES_TYPE_ALL}.
     * @param reason      reason for cancelling.
     * @return Boolean true if success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unapplyForResourceUse(String packageName, int resType, String reason) throws RemoteException {
        // Differs from the two-argument overload only in passing the reason.
        return adapter.applyForResourceUse(context, false, packageName, resType, -1, reason);
    }

    /**
     * Whether the user is sleeping.
     *
     * @return true if the user is sleeping.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean isUserSleeping() throws RemoteException {
        return adapter.isUserSleeping(context);
    }

    /**
     * Notifies calling modules.
     *
     * @param context context whose package name is passed on.
     * @param filter  filter.
     * @param data    data.
     * @return true success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean notifyCallingModules(Context context, String filter, List<String> data) throws RemoteException {
        // Uses the package name of the context argument, not the stored context.
        return adapter.notifyCallingModules(context.getPackageName(), filter, data);
    }

    /**
     * Sets the power optimization type.
     *
     * @param type power optimization type.
     * @param pid  process id.
     * @param tid  thread id.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean setPowerOptimizeType(int type, int pid, int tid) throws RemoteException {
        // type, pid and tid go to the adapter unchanged together with the stored context.
        return adapter.setPowerOptimizeType(context, type, pid, tid);
    }

    /**
     * Sets an active state.
     *
     * @param state  stateType.
     * @param action setting action.
     * @return Boolean true if success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean setActiveState(int state, int action) throws RemoteException {
        // state and action are passed unchanged. The STATE_ constants are plain values, not single
        // bits like the RES_TYPE_ constants, so they can't be ORed together.
        return adapter.setActiveState(context, state, action);
    }

    /**
     * Gets the current power mode.
     *
     * @return the power mode.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public int getPowerMode() throws RemoteException {
        return adapter.getPowerMode(context);
    }

    /**
     * Registers a maintenance time period for the application.
     *
     * @param pkg       The package name of the application.
     * @param startTime Start time of the period.
     * @param endTime   End time of the period.
     * @return Boolean true if success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean registerMaintenanceTime(String pkg, long startTime, long endTime) throws RemoteException {
        // true registers the period; the adapter gets the stored context.
        return adapter.registerMaintenanceTime(context, true, pkg, startTime, endTime);
    }

    /**
     * UnRegister the time period for the application.
     *
     * @param pkg The package name of the application.
     * @return Boolean true if success, false otherwise.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unRegisterMaintenanceTime(String pkg) throws RemoteException {
        // false unregisters and passes -1 for both times.
        return adapter.registerMaintenanceTime(context, false, pkg, -1, -1);
    }

    /**
     * Adjust alarms interval time.
     *
     * @param packageName alarm package name.
     * @param interval    interval time.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean applyForAlarmAdjustInterval(List<String> packageName, long interval)
            throws RemoteException {
        // true applies the interval adjustment to every listed package.
        return adapter.applyForAlarmAdjustInterval(context, packageName, true, interval);
    }

    /**
     * Cancel Adjust alarms interval time.
     *
     * @param packageName alarm package name.
     * @param interval    interval time.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unapplyForAlarmAdjustInterval(List<String> packageName, long interval)
            throws RemoteException {
        // false cancels the adjustment; the interval is still passed on.
        return adapter.applyForAlarmAdjustInterval(context, packageName, false, interval);
    }

    /**
     * Apply for alarm exemption.
     *
     * @param packageName exemption package name.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean applyForAlarmExemption(List<String> packageName) throws RemoteException {
        // true applies the exemption for every listed package.
        return adapter.applyForAlarmExemption(context, packageName, true);
    }

    /**
     * Cancel alarm exemption.
     *
     * @param packageName exemption package name.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unapplyForAlarmExemption(List<String> packageName) throws RemoteException {
        // false cancels the exemption for the listed packages.
        return adapter.applyForAlarmExemption(context, packageName, false);
    }

    /**
     * Apply for alarm exemption.
     *
     * @param clientIdentifier exemption Identifier.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean applyForAlarmExemption(String clientIdentifier, List<String> packageName)
            throws RemoteException {
        // Same as the one-argument overload, with the exemption tied to clientIdentifier.
        return adapter.applyForAlarmExemption(context, clientIdentifier, packageName, true);
    }

    /**
     * Cancel alarm exemption.
     *
     * @param clientIdentifier exemption Identifier.
     * @return true if success.
     * @throws RemoteException the exception if remote invoke powerkit failed.
     */
    public boolean unapplyForAlarmExemption(String clientIdentifier, List<String> packageName)
            throws RemoteException {
        // false cancels the exemption made under clientIdentifier.
        return adapter.applyForAlarmExemption(context, clientIdentifier, packageName, false);
    }

    /**
     * query app resource usage.
     *
     * @param packages package names.
     * @return AppCycleUsedInfo list.
     * @throws RemoteException remote exception.
     */
    public List<AppCycleUsedInfo> getAppsCycleUsedInfo(List<String> packages)
            throws RemoteException {
        return adapter.getAppsCycleUsedInfo(context, packages);
    }

    /**
     * clear app resource usage.
     *
     * @throws RemoteException remote exception.
     */
    public void clearCycleUsedInfo() throws RemoteException {
        // Clearing happens only through the adapter; this class keeps no usage data of its own.
        adapter.clearCycleUsedInfo(context);
    }

    /**
     * Gets apps unused time.
     *
     * @return apps unused time Map(pkg,unusedTime).
     * @throws RemoteException remote exception.
     */
    public Map<String, Long> getAppsUnusedTime() throws RemoteException {
        return adapter.getAppsUnusedTime(context);
    }

    /**
     * Applies for device idle whitelist temp.
     *
     * @param packageName package name.
     * @param duration    duration.
     * @param why         why.
     * @return true, if successful.
     * @throws RemoteException remote exception.
     */
    public boolean applyDeviceIdleWhitelistTemp(String packageName, long duration, String why)
            throws RemoteException {
        // duration and why go to the adapter unchanged.
        return adapter.applyDeviceIdleWhitelistTemp(context, packageName, duration, why);
    }

    /**
     * Gets application power usage.
     *
     * @return application power usage list.
     * @throws RemoteException remote exception.
     */
    public List<PowerUsageState> getAppPowerUsage(String packageName, long startTimestamp,
                                                  long endTimestamp) throws RemoteException {
        // The time range is passed unchanged; the adapter decides how its bounds apply.
        return adapter.getAppPowerUsage(context, packageName, startTimestamp, endTimestamp);
    }

}
