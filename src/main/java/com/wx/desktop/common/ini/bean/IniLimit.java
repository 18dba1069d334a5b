package com.wx.desktop.common.ini.bean;

/**
 * A limit row: what it locks (type, subType and the two type params) and the up to four conditions that unlock it, joined by relationType.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniLimit {
    private int iD;
    private int type;
    private int subType;
    private int typeParam1;
    private String typeParam2 = "";
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    private String param4 = "";
    private int relationType;

    public int getID() {
        return iD;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public int getTypeParam1() {
        return typeParam1;
    }

    public String getTypeParam2() {
        return typeParam2;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public int getRelationType() {
        return relationType;
    }
}
