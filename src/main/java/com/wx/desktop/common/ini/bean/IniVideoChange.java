package com.wx.desktop.common.ini.bean;

/**
 * A change row: the trigger ids that start it and up to six lists of videos it may switch to.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniVideoChange {
    private int iD;
    private String triggerID = "";
    private int needSecondRes;
    private String checkParam1 = "";
    private String checkParam2 = "";
    private String checkParam3 = "";
    private String checkParam4 = "";
    private String checkParam5 = "";
    private String checkParam6 = "";

    public int getID() {
        return iD;
    }

    public String getTriggerID() {
        return triggerID;
    }

    public int getNeedSecondRes() {
        return needSecondRes;
    }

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

    public String getCheckParam5() {
        return checkParam5;
    }

    public String getCheckParam6() {
        return checkParam6;
    }
}
