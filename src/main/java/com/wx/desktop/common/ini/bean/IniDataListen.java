/*
 * Holds one data listen row of the config: an id, nine slots that each pair an int data type with
 * a string parameter, and relationType. Gson fills the fields, the getters only expose them, and
 * nothing here checks their values.
 */
package com.wx.desktop.common.ini.bean;

/**
 * A data listen row: up to nine data types with their parameters, joined by relationType.
 * Filled by Gson from the wallpaper/pendant config; text fields read "" when absent.
 */
public final class IniDataListen {
    /**
     * Left at 0 by Gson when the row gives no id.
     */
    private int dataListenID;
    /**
     * A slot whose type the config omits keeps the int default 0, and its parameter keeps the ""
     * from the initializer, so a caller never sees null for an absent parameter.
     */
    private int dataType1;
    /**
     * An explicit JSON null would still overwrite this "" with null, since Gson sets every field
     * the row names.
     */
    private String dataParam1 = "";
    private int dataType2;
    private String dataParam2 = "";
    private int dataType3;
    private String dataParam3 = "";
    private int dataType4;
    private String dataParam4 = "";
    private int dataType5;
    private String dataParam5 = "";
    private int dataType6;
    private String dataParam6 = "";
    private int dataType7;
    private String dataParam7 = "";
    private int dataType8;
    private String dataParam8 = "";
    private int dataType9;
    private String dataParam9 = "";
    /**
     * Read by callers through getRelationType; as an int it is 0 when the config omits it.
     */
    private int relationType;

    public int getDataListenID() {
        return dataListenID;
    }

    public int getDataType1() {
        return dataType1;
    }

    public String getDataParam1() {
        return dataParam1;
    }

    public int getDataType2() {
        return dataType2;
    }

    public String getDataParam2() {
        return dataParam2;
    }

    public int getDataType3() {
        return dataType3;
    }

    public String getDataParam3() {
        return dataParam3;
    }

    public int getDataType4() {
        return dataType4;
    }

    public String getDataParam4() {
        return dataParam4;
    }

    public int getDataType5() {
        return dataType5;
    }

    public String getDataParam5() {
        return dataParam5;
    }

    public int getDataType6() {
        return dataType6;
    }

    public String getDataParam6() {
        return dataParam6;
    }

    public int getDataType7() {
        return dataType7;
    }

    public String getDataParam7() {
        return dataParam7;
    }

    public int getDataType8() {
        return dataType8;
    }

    public String getDataParam8() {
        return dataParam8;
    }

    public int getDataType9() {
        return dataType9;
    }

    public String getDataParam9() {
        return dataParam9;
    }

    public int getRelationType() {
        return relationType;
    }
}
