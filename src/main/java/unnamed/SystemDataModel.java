/*
 * Connects a SystemDataManager to one registered StatusReceiver. setContext creates the manager
 * and sets this object as its callback. Pushed CPU-rate, device-time, flashlight and auto-rotation
 * updates are then forwarded to the receiver, if one is set. Getters query the manager and turn
 * its results into strings by appending "". Lifecycle calls go to the manager, and onDestroy also
 * drops the receiver.
 */
package unnamed;

import android.content.Context;

public class SystemDataModel implements SystemDataProvider, SystemDataManager.SystemDataCallback {
    private Context context;

    private StatusReceiver dataCallback;

    private SystemDataManager systemDataManager;

    @Override
    public void setContext(Context context) {
        this.context = context;
        // Getters other than getStorageTotalNum and getDarkMode, and also setDevicePollingTime,
        // use the manager without a null check, so setContext must run first.
        this.systemDataManager = new SystemDataManager(context);
        AbstractLogger.getInstance().info("SystemDataModel",
                "SystemDataModel: " + this + " setContext --- mSystemDataManager: " + this.systemDataManager);
        this.systemDataManager.setSystemDataCallback(this);
    }

    @Override
    public void setCpuUseRate(String cpuUseRate) {
        AbstractLogger.getInstance().info("SystemDataModel", "setCpuUseRate: " + cpuUseRate);
        // Updates that arrive before registerISystemData, or after unregister or onDestroy, are
        // dropped, not queued.
        if (this.dataCallback != null) {
            AbstractLogger.getInstance().info("SystemDataModel", "setCpuUseRate mISystemData != null");
            this.dataCallback.setCpuUseRate(cpuUseRate);
        }
    }

    @Override
    public void setDeviceTime(String deviceTime) {
        if (this.dataCallback != null) {
            this.dataCallback.setDeviceTime(deviceTime);
        }
    }

    @Override
    public void setFlashlightState(int state) {
        if (this.dataCallback != null) {
            this.dataCallback.setFlashlightState(state);
        }
    }

    @Override
    public void setAutomaticRotaryState(int state) {
        if (this.dataCallback != null) {
            this.dataCallback.setAutomaticRotaryState(state);
        }
    }

    @Override
    public String getStorageTotal() {
        // Appending "" converts the manager's result to text. For example, a result of 128 becomes
        // "128".
        return systemDataManager.getStorageTotal(context) + "";
    }

    @Override
    public void setDevicePollingTime(int millis) {
        this.systemDataManager.setDeviceTimePollingTime(millis);
    }

    @Override
    public String getAutomaticRotaryState() {
        return this.systemDataManager.getAutomaticRotary(this.context) + "";
    }

    @Override
    public String getStorageTotalNum() {
        // Returns null, rather than a string, while setContext has not yet created the manager.
        if (systemDataManager != null) {
            return systemDataManager.getStorageTotalNum(this.context) + "";
        } else {
            return null;
        }
    }

    @Override
    public String getDarkMode() {
        if (systemDataManager != null) {
            return systemDataManager.getDarkMode() + "";
        } else {
            return null;
        }
    }

    @Override
    public String getFlashlightState() {
        return this.systemDataManager.getflashlightState(this.context) + "";
    }

    @Override
    public String getProcessCpuRate(String processName) {
        return this.systemDataManager.getCpuUsedRate(processName) + "";
    }

    @Override
    public String getSoundMode() {
        return this.systemDataManager.getRingerMode(this.context) + "";
    }

    @Override
    public String getStorageFree() {
        return this.systemDataManager.getStorageFree() + "";
    }

    @Override
    public String getDeviceTime(String style) {
        return this.systemDataManager.getDeviceTime(style);
    }

    @Override
    public String getStorageFreeNum() {
        return this.systemDataManager.getStorageFreeNum() + "";
    }

    @Override
    public String getSystemVersion() {
        return this.systemDataManager.getSystemVersion();
    }

    @Override
    public void registerISystemData(StatusReceiver iSystemDataDelegate) {
        // Holds only one receiver, so registering another replaces the first.
        this.dataCallback = iSystemDataDelegate;
    }

    @Override
    public void unregisterISystemData(StatusReceiver iSystemDataDelegate) {
        // Clears the receiver only when the same instance is passed, so a late unregister from an
        // old receiver cannot remove a newer one.
        if (this.dataCallback == iSystemDataDelegate) {
            this.dataCallback = null;
        }
    }

    @Override
    public void onResume() {
        // Lifecycle calls made before setContext do nothing because the manager does not exist
        // yet.
        if (this.systemDataManager != null) {
            this.systemDataManager.resume();
        }
    }

    @Override
    public void onPause() {
        if (this.systemDataManager != null) {
            this.systemDataManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (this.systemDataManager != null) {
            this.systemDataManager.destroy();
        }
        // The receiver is cleared even if no manager was ever created, so any later pushed updates
        // are dropped.
        this.dataCallback = null;
    }
}
