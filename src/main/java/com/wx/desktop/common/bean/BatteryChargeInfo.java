package com.wx.desktop.common.bean;

import androidx.annotation.NonNull;

/**
 * Battery state that BatteryHelper reads from the sticky battery broadcast and hands to the
 * pendant and wallpaper scenes (also as JSON to JS): charging or not, how plugged, the level as a
 * fraction 0..1, low power (level at most 20%) and the charging speed.
 */
public class BatteryChargeInfo {
    public boolean isCharge;
    public ChargeAction chargeAction;
    public float batteryPct;
    public boolean isLowPower;
    public ChargeSpeedAction chargeSpeedAction;

    @NonNull
    @Override
    public String toString() {
        return "BatteryChargeInfo{isCharge=" + isCharge + ", chargeAction=" + chargeAction
            + ", batteryPct=" + batteryPct + ", isLowPower=" + isLowPower
            + ", chargeSpeedAction=" + chargeSpeedAction + '}';
    }
}
