/*
 * Declares a source of device status readings, each returned as a string. It also covers lifecycle
 * hooks, context setup, a polling interval and the registration and removal of StatusReceiver
 * listeners.
 */
package unnamed;

import android.content.Context;

public interface SystemDataProvider {
    String getAutomaticRotaryState();

    String getDarkMode();

    /**
     * The pattern argument lets the caller choose how the device time text is formatted.
     */
    String getDeviceTime(String pattern);

    String getFlashlightState();

    String getProcessCpuRate(String processName);

    String getSoundMode();

    String getStorageFree();

    String getStorageFreeNum();

    String getStorageTotal();

    String getStorageTotalNum();

    String getSystemVersion();

    void onDestroy();

    void onPause();

    void onResume();

    void registerISystemData(StatusReceiver statusReceiver);

    void setContext(Context context);

    void setDevicePollingTime(int millis);

    void unregisterISystemData(StatusReceiver statusReceiver);
}
