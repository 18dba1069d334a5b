/*
 * Holds one push-plan record as public fields. Three are strings that start null, and ten are ints
 * explicitly set to 0. There are no accessors or checks, and toString prints all thirteen fields.
 */
package com.wx.desktop.common.ini.bean;

public class IniPushPlanData {
    public String supportModel;
    public String supportState;
    public String triggerEvent;
    /**
     * Each "= 0" matches Java's default int value, so removing these initializers would not change
     * behaviour.
     */
    public int planDataID = 0;
    public int authorityId = 0;
    public int roleId = 0;
    public int performIds = 0;
    public int showTimesOnDay = 0;
    public int showTimesHistory = 0;
    public int priority = 0;
    public int randomWeight = 0;
    public int triggerType = 0;
    public int triggerCt = 0;

    @Override
    public String toString() {
        // The strings are quoted, so an unset trigger event prints as triggerEvent='null'.
        return "IniPushPlanData{planDataID=" + this.planDataID + ", authorityId=" + this.authorityId + ", roleId=" +
                this.roleId + ", performIds=" + this.performIds + ", showTimesOnDay=" + this.showTimesOnDay +
                ", showTimesHistory=" + this.showTimesHistory + ", priority=" + this.priority +
                ", randomWeight=" + this.randomWeight + ", supportState='" + this.supportState + '\'' +
                ", supportModel='" + this.supportModel + '\'' + ", triggerEvent='" + this.triggerEvent +
                '\'' + ", triggerType=" + this.triggerType + ", triggerCt=" + this.triggerCt + '}';
    }
}
