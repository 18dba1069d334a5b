/*
 * Holds the settings of one pendant entry as plain values: resource and border strings, plus
 * integer sizes, ids, flags and weights. Callers fill an instance through the setters and read it
 * back through the getters. No method here parses, validates or derives anything, and no method
 * reads a field other than its own. Each String setter turns null into "", so a String field set
 * that way never reads back as null. A field whose setter was never called still holds null, and
 * int fields start at 0.
 */
package com.wx.desktop.common.ini.bean;

/**
 * Because the class is final, no subclass can override the setters' null-to-empty handling.
 */
public final class IniPendant {
    /**
     * This String and the int below are set and read separately, and nothing here keeps them
     * consistent with each other.
     */
    private String activatIngRes;
    private int activatIngTxt;

    private String badMoodRes;
    /**
     * These eight border strings are public and have no accessors, so callers assign them directly
     * and skip the null-to-empty rule. Each one stays null until assigned and can be set back to
     * null at any time.
     */
    public String borderJeLeft;
    public String borderJeTop;
    public String borderJeRight;
    public String borderJeDown;
    public String borderXqLeft;
    public String borderXqTop;
    public String borderXqRight;
    public String borderXqDown;
    /**
     * These border strings change only through their setters, so once set they hold either the
     * given text or "".
     */
    private String borderDown;
    private String borderJkDown;
    private String borderJkLeft;
    private String borderJkRight;
    private String borderJkTop;
    private String borderLeft;
    private String borderRight;
    /**
     * No setter checks the range of this int, so any value, including a negative one, is stored.
     * It reads 0 until set.
     */
    private int borderShow;
    private String borderSleepDown;
    private String borderSleepLeft;
    private String borderSleepRight;
    private String borderSleepUp;
    private String borderUp;
    private String clearRes;
    private int clearTxt;
    private String dragLoop;
    private String eatFoodRes;
    /**
     * The width and height are stored unchecked, and nothing keeps them positive. Both read 0
     * until set, so code that scales or divides by them has to handle 0 itself.
     */
    private int resHeigth;
    private String resPath;
    private int resWidth;
    private int roleID;
    private String roleName;
    private int roleType;
    private String runLoop;
    private String sickRes;
    private String simpleCharge;
    private String simpleLowBattery;
    private String simpleSleep;
    /**
     * The three weights are stored exactly as given. Nothing here sums them, normalizes them or
     * rejects zero or negative values, so all three may be 0 at once.
     */
    private int simpleWeight1;
    private int simpleWeight2;
    private int simpleWeight3;
    private String simpleRes1;
    private String simpleRes2;
    private String simpleRes3;
    private int simpleShow;
    private String upgradeRes;
    private String workRewardRes;
    private String waitActivateRes;
    private String monthCardRes;

    /**
     * These three offsets are kept as text and never parsed in this class, so a malformed value is
     * only found by whoever reads and interprets it.
     */
    private String sxHostAreaOffset;
    private String zyHostAreaOffset;
    private String bottomHostAreaOffset;
    private String wantToTravelRes;
    private String travelFinishRes;

    /**
     * Each getter returns the field as it stands. A String field returns null before its setter
     * has run, and "" if the setter was given null.
     */
    public String getActivatIngRes() {
        return activatIngRes;
    }

    public int getActivatIngTxt() {
        return activatIngTxt;
    }

    public String getBadMoodRes() {
        return badMoodRes;
    }

    public String getBorderDown() {
        return borderDown;
    }

    public String getBorderJkDown() {
        return borderJkDown;
    }

    public String getBorderJkLeft() {
        return borderJkLeft;
    }

    public String getBorderJkRight() {
        return borderJkRight;
    }

    public String getBorderJkTop() {
        return borderJkTop;
    }

    public String getBorderLeft() {
        return borderLeft;
    }

    public String getBorderRight() {
        return borderRight;
    }

    /**
     * Returns 0 when setBorderShow was never called, the same as an explicit setBorderShow(0), so
     * the two cases can't be told apart.
     */
    public int getBorderShow() {
        return borderShow;
    }

    public String getBorderSleepDown() {
        return borderSleepDown;
    }

    public String getBorderSleepLeft() {
        return borderSleepLeft;
    }

    public String getBorderSleepRight() {
        return borderSleepRight;
    }

    public String getBorderSleepUp() {
        return borderSleepUp;
    }

    public String getBorderUp() {
        return borderUp;
    }

    /**
     * Returns the raw offset text, so any numeric use needs the caller's own parsing and error
     * handling.
     */
    public String getBottomHostAreaOffset() {
        return bottomHostAreaOffset;
    }

    public String getClearRes() {
        return clearRes;
    }

    public int getClearTxt() {
        return clearTxt;
    }

    public String getDragLoop() {
        return dragLoop;
    }

    public String getEatFoodRes() {
        return eatFoodRes;
    }

    public String getMonthCardRes() {
        return monthCardRes;
    }

    /**
     * Reads 0 until setResHeigth is called, and likewise getResWidth below.
     */
    public int getResHeigth() {
        return resHeigth;
    }

    public String getResPath() {
        return resPath;
    }

    public int getResWidth() {
        return resWidth;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getRunLoop() {
        return runLoop;
    }

    public String getSickRes() {
        return sickRes;
    }

    public String getSimpleCharge() {
        return simpleCharge;
    }

    public String getSimpleLowBattery() {
        return simpleLowBattery;
    }

    public String getSimpleRes1() {
        return simpleRes1;
    }

    public String getSimpleRes2() {
        return simpleRes2;
    }

    public String getSimpleRes3() {
        return simpleRes3;
    }

    public int getSimpleShow() {
        return simpleShow;
    }

    public String getSimpleSleep() {
        return simpleSleep;
    }

    /**
     * The three weight getters return the stored ints unchanged; any total or probability has to
     * be computed by the caller.
     */
    public int getSimpleWeight1() {
        return simpleWeight1;
    }

    public int getSimpleWeight2() {
        return simpleWeight2;
    }

    public int getSimpleWeight3() {
        return simpleWeight3;
    }

    public String getSxHostAreaOffset() {
        return sxHostAreaOffset;
    }

    public String getTravelFinishRes() {
        return travelFinishRes;
    }

    public String getUpgradeRes() {
        return upgradeRes;
    }

    public String getWaitActivateRes() {
        return waitActivateRes;
    }

    public String getWantToTravelRes() {
        return wantToTravelRes;
    }

    public String getWorkRewardRes() {
        return workRewardRes;
    }

    public String getZyHostAreaOffset() {
        return zyHostAreaOffset;
    }

    /**
     * String setters share one pattern: null is stored as "", and any other value, including blank
     * or whitespace text, is stored as is without trimming. For example, setActivatIngRes(null)
     * followed by getActivatIngRes() yields "".
     */
    public void setActivatIngRes(String activatIngRes) {
        if (activatIngRes == null) {
            this.activatIngRes = "";
        } else {
            this.activatIngRes = activatIngRes;
        }
    }

    /**
     * Int setters store the argument directly, with no bounds check, so repeated calls simply
     * overwrite the earlier value.
     */
    public void setActivatIngTxt(int activatIngTxt) {
        this.activatIngTxt = activatIngTxt;
    }

    public void setBadMoodRes(String badMoodRes) {
        if (badMoodRes == null) {
            this.badMoodRes = "";
        } else {
            this.badMoodRes = badMoodRes;
        }
    }

    public void setBorderDown(String borderDown) {
        if (borderDown == null) {
            this.borderDown = "";
        } else {
            this.borderDown = borderDown;
        }
    }

    public void setBorderJkDown(String borderJkDown) {
        if (borderJkDown == null) {
            this.borderJkDown = "";
        } else {
            this.borderJkDown = borderJkDown;
        }
    }

    public void setBorderJkLeft(String borderJkLeft) {
        if (borderJkLeft == null) {
            this.borderJkLeft = "";
        } else {
            this.borderJkLeft = borderJkLeft;
        }
    }

    public void setBorderJkRight(String borderJkRight) {
        if (borderJkRight == null) {
            this.borderJkRight = "";
        } else {
            this.borderJkRight = borderJkRight;
        }
    }

    public void setBorderJkTop(String borderJkTop) {
        if (borderJkTop == null) {
            this.borderJkTop = "";
        } else {
            this.borderJkTop = borderJkTop;
        }
    }

    public void setBorderLeft(String borderLeft) {
        if (borderLeft == null) {
            this.borderLeft = "";
        } else {
            this.borderLeft = borderLeft;
        }
    }

    public void setBorderRight(String borderRight) {
        if (borderRight == null) {
            this.borderRight = "";
        } else {
            this.borderRight = borderRight;
        }
    }

    /**
     * Any int is kept, and nothing restricts the value to a fixed set of flags.
     */
    public void setBorderShow(int borderShow) {
        this.borderShow = borderShow;
    }

    public void setBorderSleepDown(String borderSleepDown) {
        if (borderSleepDown == null) {
            this.borderSleepDown = "";
        } else {
            this.borderSleepDown = borderSleepDown;
        }
    }

    public void setBorderSleepLeft(String borderSleepLeft) {
        if (borderSleepLeft == null) {
            this.borderSleepLeft = "";
        } else {
            this.borderSleepLeft = borderSleepLeft;
        }
    }

    public void setBorderSleepRight(String borderSleepRight) {
        if (borderSleepRight == null) {
            this.borderSleepRight = "";
        } else {
            this.borderSleepRight = borderSleepRight;
        }
    }

    public void setBorderSleepUp(String borderSleepUp) {
        if (borderSleepUp == null) {
            this.borderSleepUp = "";
        } else {
            this.borderSleepUp = borderSleepUp;
        }
    }

    /**
     * Follows the same null-to-empty rule. A later call with null clears a previously stored value
     * to "" rather than leaving it unchanged.
     */
    public void setBorderUp(String borderUp) {
        if (borderUp == null) {
            this.borderUp = "";
        } else {
            this.borderUp = borderUp;
        }
    }

    public void setBottomHostAreaOffset(String bottomHostAreaOffset) {
        if (bottomHostAreaOffset == null) {
            this.bottomHostAreaOffset = "";
        } else {
            this.bottomHostAreaOffset = bottomHostAreaOffset;
        }
    }

    public void setClearRes(String clearRes) {
        if (clearRes == null) {
            this.clearRes = "";
        } else {
            this.clearRes = clearRes;
        }
    }

    public void setClearTxt(int clearTxt) {
        this.clearTxt = clearTxt;
    }

    public void setDragLoop(String dragLoop) {
        if (dragLoop == null) {
            this.dragLoop = "";
        } else {
            this.dragLoop = dragLoop;
        }
    }

    public void setEatFoodRes(String eatFoodRes) {
        if (eatFoodRes == null) {
            this.eatFoodRes = "";
        } else {
            this.eatFoodRes = eatFoodRes;
        }
    }

    public void setMonthCardRes(String monthCardRes) {
        if (monthCardRes == null) {
            this.monthCardRes = "";
        } else {
            this.monthCardRes = monthCardRes;
        }
    }

    /**
     * A zero or negative height is accepted without complaint.
     */
    public void setResHeigth(int resHeigth) {
        this.resHeigth = resHeigth;
    }

    public void setResPath(String resPath) {
        if (resPath == null) {
            this.resPath = "";
        } else {
            this.resPath = resPath;
        }
    }

    public void setResWidth(int resWidth) {
        this.resWidth = resWidth;
    }

    /**
     * Nothing here detects duplicate ids across instances; any uniqueness has to be enforced by
     * whoever builds the collection.
     */
    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        if (roleName == null) {
            this.roleName = "";
        } else {
            this.roleName = roleName;
        }
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setRunLoop(String runLoop) {
        if (runLoop == null) {
            this.runLoop = "";
        } else {
            this.runLoop = runLoop;
        }
    }

    public void setSickRes(String sickRes) {
        if (sickRes == null) {
            this.sickRes = "";
        } else {
            this.sickRes = sickRes;
        }
    }

    public void setSimpleCharge(String simpleCharge) {
        if (simpleCharge == null) {
            this.simpleCharge = "";
        } else {
            this.simpleCharge = simpleCharge;
        }
    }

    public void setSimpleLowBattery(String simpleLowBattery) {
        if (simpleLowBattery == null) {
            this.simpleLowBattery = "";
        } else {
            this.simpleLowBattery = simpleLowBattery;
        }
    }

    public void setSimpleRes1(String simpleRes1) {
        if (simpleRes1 == null) {
            this.simpleRes1 = "";
        } else {
            this.simpleRes1 = simpleRes1;
        }
    }

    public void setSimpleRes2(String simpleRes2) {
        if (simpleRes2 == null) {
            this.simpleRes2 = "";
        } else {
            this.simpleRes2 = simpleRes2;
        }
    }

    public void setSimpleRes3(String simpleRes3) {
        if (simpleRes3 == null) {
            this.simpleRes3 = "";
        } else {
            this.simpleRes3 = simpleRes3;
        }
    }

    /**
     * Any int is accepted, and the value is independent of the weights and resource strings set
     * elsewhere.
     */
    public void setSimpleShow(int simpleShow) {
        this.simpleShow = simpleShow;
    }

    public void setSimpleSleep(String simpleSleep) {
        if (simpleSleep == null) {
            this.simpleSleep = "";
        } else {
            this.simpleSleep = simpleSleep;
        }
    }

    /**
     * A weight is stored without checking it against the other two weights.
     */
    public void setSimpleWeight1(int simpleWeight1) {
        this.simpleWeight1 = simpleWeight1;
    }

    public void setSimpleWeight2(int simpleWeight2) {
        this.simpleWeight2 = simpleWeight2;
    }

    public void setSimpleWeight3(int simpleWeight3) {
        this.simpleWeight3 = simpleWeight3;
    }

    /**
     * The offset text is stored unparsed, so a value such as "abc" is accepted here just like a
     * numeric one.
     */
    public void setSxHostAreaOffset(String sxHostAreaOffset) {
        if (sxHostAreaOffset == null) {
            this.sxHostAreaOffset = "";
        } else {
            this.sxHostAreaOffset = sxHostAreaOffset;
        }
    }

    public void setTravelFinishRes(String travelFinishRes) {
        if (travelFinishRes == null) {
            this.travelFinishRes = "";
        } else {
            this.travelFinishRes = travelFinishRes;
        }
    }

    public void setUpgradeRes(String upgradeRes) {
        if (upgradeRes == null) {
            this.upgradeRes = "";
        } else {
            this.upgradeRes = upgradeRes;
        }
    }

    public void setWaitActivateRes(String waitActivateRes) {
        if (waitActivateRes == null) {
            this.waitActivateRes = "";
        } else {
            this.waitActivateRes = waitActivateRes;
        }
    }

    public void setWantToTravelRes(String wantToTravelRes) {
        if (wantToTravelRes == null) {
            this.wantToTravelRes = "";
        } else {
            this.wantToTravelRes = wantToTravelRes;
        }
    }

    public void setWorkRewardRes(String workRewardRes) {
        if (workRewardRes == null) {
            this.workRewardRes = "";
        } else {
            this.workRewardRes = workRewardRes;
        }
    }

    /**
     * The last setter follows the same rule: null becomes "" and other text is kept verbatim.
     */
    public void setZyHostAreaOffset(String zyHostAreaOffset) {
        if (zyHostAreaOffset == null) {
            this.zyHostAreaOffset = "";
        } else {
            this.zyHostAreaOffset = zyHostAreaOffset;
        }
    }
}
