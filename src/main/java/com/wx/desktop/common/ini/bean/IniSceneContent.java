package com.wx.desktop.common.ini.bean;

/**
 * What a scene shows: content1 lists the scene video as comma-separated fields; only rows with chargeStatus 0 are used.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniSceneContent {
    private int sceneID;
    private int chargeStatus;
    private String content1 = "";

    public int getSceneID() {
        return sceneID;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public String getContent1() {
        return content1;
    }
}
