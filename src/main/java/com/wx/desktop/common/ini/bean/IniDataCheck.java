package com.wx.desktop.common.ini.bean;

/**
 * A data check: up to four conditions joined by relationType, play-count caps (-1 for none) and a percent chance.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniDataCheck {
    private String checkParam1 = "";
    private String checkParam2 = "";
    private String checkParam3 = "";
    private String checkParam4 = "";
    private int relationType;
    private int totalNum;
    private int dayNum;
    private int sceneNum;
    private int playNum;
    private int percent;

    public String getCheckParam1() {
        return checkParam1;
    }

    public String getCheckParam2() {
        return checkParam2;
    }

    public String getCheckParam3() {
        return checkParam3;
    }

    public String getCheckParam4() {
        return checkParam4;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getPercent() {
        return percent;
    }
}
