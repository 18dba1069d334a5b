/*
 * Data holder for one train item: a role and sub ID, two show IDs, bubble and dialog group IDs, a
 * log icon and begin and end log strings, exposed through plain getters and setters. Nothing links
 * or validates the fields, and toString prints all nine for logging.
 */
package com.wx.desktop.bathmos.bean;

import androidx.annotation.Keep;

@Keep
public class TrainItemData {

    private int RoleID;
    private int SubID;
    /**
     * ShowID and RunShowID are strings and default to null, while the int IDs default to 0.
     */
    private String ShowID;
    private int BubbleGroupID;
    private int DialogGroupID;
    private String LogIcon;
    private String BeginLog;
    private String EndLog;
    private String RunShowID;

    public String getBeginLog() {
        return BeginLog;
    }

    public int getBubbleGroupID() {
        return BubbleGroupID;
    }

    public int getDialogGroupID() {
        return DialogGroupID;
    }

    public String getEndLog() {
        return EndLog;
    }

    public String getLogIcon() {
        return LogIcon;
    }

    public int getRoleID() {
        return RoleID;
    }

    public String getRunShowID() {
        return RunShowID;
    }

    public String getShowID() {
        return ShowID;
    }

    public int getSubID() {
        return SubID;
    }

    public void setBeginLog(String BeginLog) {
        this.BeginLog = BeginLog;
    }

    public void setBubbleGroupID(int BubbleGroupID) {
        this.BubbleGroupID = BubbleGroupID;
    }

    public void setDialogGroupID(int DialogGroupID) {
        this.DialogGroupID = DialogGroupID;
    }

    public void setEndLog(String EndLog) {
        this.EndLog = EndLog;
    }

    public void setLogIcon(String LogIcon) {
        this.LogIcon = LogIcon;
    }

    public void setRoleID(int RoleID) {
        this.RoleID = RoleID;
    }

    public void setRunShowID(String RunShowID) {
        this.RunShowID = RunShowID;
    }

    public void setShowID(String ShowID) {
        this.ShowID = ShowID;
    }

    public void setSubID(int SubID) {
        this.SubID = SubID;
    }

    /**
     * String fields are wrapped in single quotes and ints are not; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "TrainItemData{" +
                "RoleID=" + RoleID +
                ", SubID=" + SubID +
                ", ShowID='" + ShowID + '\'' +
                ", BubbleGroupID=" + BubbleGroupID +
                ", DialogGroupID=" + DialogGroupID +
                ", LogIcon='" + LogIcon + '\'' +
                ", BeginLog='" + BeginLog + '\'' +
                ", EndLog='" + EndLog + '\'' +
                ", RunShowID='" + RunShowID + '\'' +
                '}';
    }
}
