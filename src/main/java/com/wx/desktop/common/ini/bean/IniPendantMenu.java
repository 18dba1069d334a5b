/*
 * Holds one menu entry: an image string, a description, an extra info string, and integer ids,
 * indexes and show flags for desktop and lock-screen use. String setters map null to "", while the
 * ints are stored unchecked. toString renders every field for logging.
 */
package com.wx.desktop.common.ini.bean;

/**
 * Being final, the class keeps its setter behaviour fixed.
 */
public final class IniPendantMenu {
    private String menuImg;
    private int funType;
    private int deskTopIndex;
    private int deskTopShow;
    private String description;
    private int menuId;
    private int lockScreenIndex;
    private int lockScreenShow;
    /**
     * Starting at -1 instead of Java's default 0 lets a reader tell "never set" apart from an
     * explicit 0. A fresh instance therefore reports -1 until setTransparentBackground is called.
     */
    private int transparentBackground = -1;
    private String dpInfo;

    public String getDescription() {
        return description;
    }

    public int getDeskTopIndex() {
        return deskTopIndex;
    }

    public int getDeskTopShow() {
        return deskTopShow;
    }

    /**
     * Returns null if setDpInfo was never called, and "" if it was called with null.
     */
    public String getDpInfo() {
        return dpInfo;
    }

    public int getFunType() {
        return funType;
    }

    public int getLockScreenIndex() {
        return lockScreenIndex;
    }

    public int getLockScreenShow() {
        return lockScreenShow;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * Like the other String getters here, this returns null before its setter has run.
     */
    public String getMenuImg() {
        return menuImg;
    }

    public int getTransparentBackground() {
        return transparentBackground;
    }

    /**
     * Null becomes "" and any other text is kept verbatim. setDpInfo and setMenuImg follow the
     * same rule.
     */
    public void setDescription(String description) {
        if (description == null) {
            this.description = "";
        } else {
            this.description = description;
        }
    }

    public void setDeskTopIndex(int deskTopIndex) {
        this.deskTopIndex = deskTopIndex;
    }

    public void setDeskTopShow(int deskTopShow) {
        this.deskTopShow = deskTopShow;
    }

    public void setDpInfo(String dpInfo) {
        if (dpInfo == null) {
            this.dpInfo = "";
        } else {
            this.dpInfo = dpInfo;
        }
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public void setLockScreenIndex(int lockScreenIndex) {
        this.lockScreenIndex = lockScreenIndex;
    }

    public void setLockScreenShow(int lockScreenShow) {
        this.lockScreenShow = lockScreenShow;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuImg(String menuImg) {
        if (menuImg == null) {
            this.menuImg = "";
        } else {
            this.menuImg = menuImg;
        }
    }

    /**
     * Any int is accepted, including -1, which is indistinguishable from the unset default.
     */
    public void setTransparentBackground(int transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and an unset String shows as 'null' through
        // string concatenation. For example, a fresh instance prints menuImg='null' and
        // transparentBackground=-1.
        return "IniPendantMenu{menuImg='" + this.menuImg + "', funType=" + this.funType + ", deskTopIndex=" + this.deskTopIndex +
                ", deskTopShow=" + this.deskTopShow + ", description='" + this.description + "', menuId=" + this.menuId +
                ", lockScreenIndex=" + this.lockScreenIndex + ", lockScreenShow=" + this.lockScreenShow +
                ", transparentBackground=" + this.transparentBackground + ", dpInfo='" + this.dpInfo + "'}";
    }
}
