/*
 * Maps the manager's current thermal level to a VFXThermalLevel and reports it to the listener, if
 * one is set.
 */
package com.dorbebex.mage;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ThermalLevelRunnable implements Runnable {

    public ThermalLevelRunnable(ThermalCallback thermalCallback) {
        this.callback = thermalCallback;
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The level is read when this runs, not when posted, so a newer value stored in between is
        // the one reported.
        Log.i("MAGEADPFManager", "[iAware] Thermal change level:" + this.callback.manager.currentTemperatureLevel);
        // With no listener set, no mapping or notification happens.
        if (this.callback.manager.onThermalLevelChangeListener != null) {
            // Levels 2 and 3 give LightImpact, 4 gives SignificantImpact, and any other value,
            // such as 0, 1 or 5, stays NoImpact.
            com.dorbebex.mage.MAGEADPFManager.VFXThermalLevel thermalLevel = MAGEADPFManager.VFXThermalLevel.NoImpact;

            if (this.callback.manager.currentTemperatureLevel == 2 || this.callback.manager.currentTemperatureLevel == 3) {
                thermalLevel = MAGEADPFManager.VFXThermalLevel.LightImpact;

            } else if (this.callback.manager.currentTemperatureLevel == 4) {
                thermalLevel = MAGEADPFManager.VFXThermalLevel.SignificantImpact;
            }
            this.callback.manager.onThermalLevelChangeListener.onThermalLevelChanged(thermalLevel);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public final ThermalCallback callback;
    public transient NBSRunnableInspect nbsHandler;
}
