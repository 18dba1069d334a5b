package com.wx.desktop.common.ini.bean;

/**
 * A trigger: its type and first parameter (type 1 with param1 3 is a left swipe, 4 a right swipe).
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniTrigger {
    private int iD;
    private int type;
    private int param1;

    public int getID() {
        return iD;
    }

    public int getType() {
        return type;
    }

    public int getParam1() {
        return param1;
    }
}
