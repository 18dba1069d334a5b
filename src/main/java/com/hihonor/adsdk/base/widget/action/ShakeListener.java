/*
 * Bridges ShakeDetector callbacks to the manager that created it. A shake is passed as action code
 * 2 to the manager's current listener, and a detector error or missing sensors become an error
 * report for the bound ad. The listener is read from the manager at each event, so setting or
 * clearing it later takes effect without a new ShakeListener.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NullUtils;
import com.hihonor.adsdk.common.utils.ShakeDetector;

class ShakeListener implements ShakeDetector.OnShakeListener {
    private static void notifyAction(SensorActionManager.ActionListener it) {
        it.onSensorAction(2);
    }

    final BaseAd ad;

    @Override
    public void onShakeError(String error) {
        outer.reportError(ad, 30132, "register sensor but has err:", error);
    }

    final SensorActionManager outer;

    @Override
    public void onShake() {
            AdLogger.debug("SensorActionManager", (Object) "onShake");
            NullUtils.ifNotNull(outer.listener, ShakeListener::notifyAction);
    }

    ShakeListener(SensorActionManager outer, BaseAd ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void onShakeUnavailable() {
            AdLogger.debug("SensorActionManager", (Object) "Shake onUnavailable");
            outer.reportError(ad, 30184, "The accelerometer and magnetic field sensors are unavailable.", "");
    }
}
