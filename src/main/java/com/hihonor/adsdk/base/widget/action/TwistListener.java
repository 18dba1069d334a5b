/*
 * Bridges TwistDetector callbacks to the manager that created it. A twist is passed as action code
 * 4 to the manager's current listener, and an error or an unusable gyroscope becomes an error
 * report for the bound ad with code 30132 or 30183. The listener is looked up at every event, so a
 * release on the manager stops delivery here too.
 */
package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NullUtils;
import com.hihonor.adsdk.common.utils.TwistDetector;

class TwistListener implements TwistDetector.OnTwistListener {
    private static void notifyAction(SensorActionManager.ActionListener it) {
        it.onSensorAction(4);
    }

    final BaseAd ad;

    @Override
    public void onTwistError(String error) {
        outer.reportError(ad, 30132, "register sensor but has err:", error);
    }


    final SensorActionManager outer;

    TwistListener(SensorActionManager outer, BaseAd ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void onTwist() {
            AdLogger.debug("SensorActionManager", (Object) "onTwisted");
            NullUtils.ifNotNull(outer.listener, TwistListener::notifyAction);
    }

    @Override
    public void onTwistUnavailable() {
            AdLogger.debug("SensorActionManager", (Object) "Twist onUnavailable");
            outer.reportError(ad, 30183, "The gyroscope sensor cannot be used.", "");
    }
}
