/*
 * Holds one content entry's settings as int fields plus a resource string, each with a getter and
 * a setter. Most accessors are plain, but contentGroupCd and groupCd mirror each other: each
 * setter copies a nonzero value into the other field, and each getter falls back to the other
 * field when its own is 0. As a result, either getter returns the nonzero value that was set. The
 * setter for res also turns null into an empty string.
 */
package com.wx.desktop.common.ini.bean;

public final class IniOpenContent {
    private int priorityGroup;
    private int dayFirstMustPlay;
    private int contentGroupCd;
    private int groupCd;
    private int iD;
    private int cD;
    private int skipGeneralCd;
    private int weight;
    private int dataCheckId;
    private int order;

    private int groupRank;
    private int changeType;
    private int dialogueID;


    private String res;

    public int getPriorityGroup() {
        return priorityGroup;
    }

    public int getDayFirstMustPlay() {
        return dayFirstMustPlay;
    }

    /**
     * When only groupCd was set, for example groupCd 30 and contentGroupCd 0, this returns 30.
     */
    public int getContentGroupCd() {
        return contentGroupCd==0?groupCd:contentGroupCd;
    }

    public int getGroupCd() {
        return groupCd==0?contentGroupCd:groupCd;
    }

    public int getID() {
        return iD;
    }

    public int getCD() {
        return cD;
    }

    public int getSkipGeneralCd() {
        return skipGeneralCd;
    }

    public int getWeight() {
        return weight;
    }

    public int getDataCheckId() {
        return dataCheckId;
    }

    public int getOrder() {
        return order;
    }

    public int getGroupRank() {
        return groupRank;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getDialogueID() {
        return dialogueID;
    }

    public void setPriorityGroup(int PriorityGroup) {
        this.priorityGroup = PriorityGroup;
    }

    public void setDayFirstMustPlay(int DayFirstMustPlay) {
        this.dayFirstMustPlay = DayFirstMustPlay;
    }

    /**
     * A zero leaves groupCd untouched, so setGroupCd(30) followed by setContentGroupCd(0) keeps
     * groupCd at 30, and getContentGroupCd still returns 30. With two nonzero values the later
     * setter wins for both fields, so setContentGroupCd(10) followed by setGroupCd(20) leaves both
     * at 20.
     */
    public void setContentGroupCd(int ContentGroupCd) {
        this.contentGroupCd = ContentGroupCd;
        if (ContentGroupCd != 0) {
            groupCd=ContentGroupCd;
        }
    }

    public void setGroupCd(int GroupCd) {
        this.groupCd = GroupCd;
        // This tests the field just assigned, which equals GroupCd, so any nonzero value
        // overwrites contentGroupCd.
        if (groupCd != 0) {
            contentGroupCd=GroupCd;
        }
    }

    public void setID(int ID) {
        this.iD = ID;
    }

    public void setCD(int CD) {
        this.cD = CD;
    }

    public void setSkipGeneralCd(int skipGeneralCd) {
        this.skipGeneralCd = skipGeneralCd;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDataCheckId(int dataCheckId) {
        this.dataCheckId = dataCheckId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setGroupRank(int groupRank) {
        this.groupRank = groupRank;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        // Null becomes the empty string, so getRes returns null only if this setter has never run.
        if (res == null) {
            this.res = "";
        } else {
            this.res = res;
        }
    }
}
