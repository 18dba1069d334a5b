/*
 * Contract for a battery source: level and state queries, listener registration and removal, a
 * Context setter and a teardown call.
 */
package unnamed;

import android.content.Context;

public interface BatteryMonitor2 {
    int getBatteryLevel();

    int getBatteryState();

    void onDestroy();

    void registerIBattery(BatteryListener batteryListener);

    void setContext(Context context);

    void unregisterIBattery(BatteryListener batteryListener);

    /**
     * State codes from 0 to 3, as plain ints.
     */
    int BATTERY_STATE_NORMAL = 0;
    int BATTERY_STATE_CHARGING = 1;
    int BATTERY_STATE_LOW = 2;
    int BATTERY_STATE_FULL = 3;
}
