package com.wx.desktop.common.bean;

/**
 * Charging speed the scenes react to: quick charge, slow charge, or not charging. JS compares the
 * names.
 */
public enum ChargeSpeedAction {
    CHARGE_QUICK,
    CHARGE_SLOW,
    CHARGE_OUT
}
