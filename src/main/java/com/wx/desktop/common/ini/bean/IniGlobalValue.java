package com.wx.desktop.common.ini.bean;

/**
 * One global value of the wallpaper config.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniGlobalValue {
    private int value;

    public int getValue() {
        return value;
    }
}
