package com.wx.desktop.common.ini.bean;

/**
 * A scene row of the wallpaper config: which role and scene type it belongs to, its group and its draw weight.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniScene {
    private int sceneID;
    private int roleID;
    private int sceneType;
    private int group;
    private int weight;
    /** The charge scene's videos: comma-separated video paths. */
    private String chargeVideo = "";

    public int getSceneID() {
        return sceneID;
    }

    public int getRoleID() {
        return roleID;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getGroup() {
        return group;
    }

    public int getWeight() {
        return weight;
    }

    public String getChargeVideo() {
        return chargeVideo;
    }
}
