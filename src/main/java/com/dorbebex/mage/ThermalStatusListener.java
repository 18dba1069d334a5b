/*
 * Translates platform thermal status changes into VFXThermalLevel notifications for a
 * MAGEADPFManager's listener, logging each status with the manager's thermal headroom.
 */
package com.dorbebex.mage;

import android.os.PowerManager;
import android.util.Log;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public ThermalStatusListener(MAGEADPFManager mageadpfManager) {
        this.manager = mageadpfManager;
    }
    @Override
    public final void onThermalStatusChanged(int status) {
        // Headroom is fetched only for the log line; a NaN value is logged as -1.0.
        float d = manager.getThermalHeadroom();

        Log.d("MAGEADPFManager", "ThermalStatus changed: " + status + "," + (Double.isNaN((double) d) ? (float) -1.0 : d));

        // Statuses map to three levels: 0 to NoImpact, 1 and 2 to LightImpact, 3 to 6 to
        // SignificantImpact; any other value is logged but reported to no one.
        if (status == 0) { // THERMAL_STATUS_NONE

            // The listener is re-read from the manager on each call, so one set or cleared later
            // takes effect on the next status change; a null listener means no report.
            MAGEADPFManager.OnThermalLevelChangeListener onThermalLevelChangeListener = this.manager.onThermalLevelChangeListener;
            if (onThermalLevelChangeListener != null) {

                onThermalLevelChangeListener.onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel.NoImpact);
            }
        } else if (status == 3 || status == 4 || status == 5 || status == 6) { // THERMAL_STATUS_SEVERE THERMAL_STATUS_CRITICAL
                                                                               // THERMAL_STATUS_EMERGENCY THERMAL_STATUS_SHUTDOWN
            MAGEADPFManager.OnThermalLevelChangeListener onThermalLevelChangeListener2 = this.manager.onThermalLevelChangeListener;
            if (onThermalLevelChangeListener2 != null) {
                onThermalLevelChangeListener2.onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel.SignificantImpact);
            }
        } else if (status == 1 || status == 2) { // THERMAL_STATUS_LIGHT THERMAL_STATUS_MODERATE
            MAGEADPFManager.OnThermalLevelChangeListener onThermalLevelChangeListener3 = this.manager.onThermalLevelChangeListener;
            if (onThermalLevelChangeListener3 != null) {
                onThermalLevelChangeListener3.onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel.LightImpact);
            }
        }
    }

    public final com.dorbebex.mage.MAGEADPFManager manager;
}
