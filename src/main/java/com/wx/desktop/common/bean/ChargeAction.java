package com.wx.desktop.common.bean;

/**
 * How the device is plugged in, from BatteryManager's EXTRA_PLUGGED: USB, AC charger, wireless.
 */
public enum ChargeAction {
    CHARGE_USB,
    CHARGE_ACTION,
    CHARGE_WIRELESS
}
