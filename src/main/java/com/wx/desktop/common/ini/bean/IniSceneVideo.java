package com.wx.desktop.common.ini.bean;

/**
 * A scene video: its resource, the change rows (changeID) that follow it and the open-screen content it starts.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniSceneVideo {
    private int iD;
    private String res = "";
    private int changeID;
    private int openContentID;

    public int getID() {
        return iD;
    }

    public String getRes() {
        return res;
    }

    public int getChangeID() {
        return changeID;
    }

    public int getOpenContentID() {
        return openContentID;
    }
}
