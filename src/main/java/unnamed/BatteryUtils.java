package unnamed;

import android.content.Intent;
import android.os.BatteryManager;

/** Battery state read from a (sticky) battery-changed intent. */
public final class BatteryUtils {
    private BatteryUtils() {
    }

    /** Charging or full; false without an intent. */
    public static boolean isCharging(Intent batteryIntent) {
        if (batteryIntent == null) {
            return false;
        }
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
