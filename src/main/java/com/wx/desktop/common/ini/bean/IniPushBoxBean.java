/*
 * Holds one push-box entry as public fields with no accessors, checks or null handling. Strings
 * start null and numbers start 0. Callers write and read the fields directly, and toString renders
 * all 24 fields for logging, in an order that differs from the declarations.
 */
package com.wx.desktop.common.ini.bean;

/**
 * Unlike the pendant beans, this class is not final, so it can be subclassed.
 */
public class IniPushBoxBean {
    public String animRes;
    public String bgImg;
    public String btnFun1;
    public String btnFun2;
    public String btnImg1;
    public String btnImg2;
    public String btnTxt1;
    public String btnTxt2;
    public int closeToShowId;
    public String cornerImg;
    public String emoticonTxt;
    public String functionOneType;
    public String functionTwoType;
    public int index;
    public int indexId;
    public String msgStr;
    public int overlayBottomResId;
    public int overlayTopResId;
    public int planId;
    public int priority;
    public int roleId;
    public int showId;
    /**
     * This is the only long field; the others are int or String.
     */
    public long showTime;
    public int style;

    @Override
    public String toString() {
        // Null strings appear as 'null' inside the quotes, because concatenation turns null into
        // that text.
        return "IniPushBoxBean{indexId=" + this.indexId + ", showId=" + this.showId + ", roleId=" + this.roleId +
                ", index=" + this.index + ", style=" + this.style + ", msgStr='" + this.msgStr + '\'' +
                ", bgImg='" + this.bgImg + '\'' + ", cornerImg='" + this.cornerImg + '\'' +
                ", btnImg1='" + this.btnImg1 + '\'' + ", btnImg2='" + this.btnImg2 + '\'' +
                ", btnTxt1='" + this.btnTxt1 + '\'' + ", btnTxt2='" + this.btnTxt2 + '\'' +
                ", functionOneType='" + this.functionOneType + '\'' + ", functionTwoType='" +
                this.functionTwoType + '\'' + ", btnFun1='" + this.btnFun1 + '\'' +
                ", btnFun2='" + this.btnFun2 + '\'' + ", showTime=" + this.showTime +
                ", planId=" + this.planId + ", animRes='" + this.animRes + '\'' +
                ", overlayTopResId=" + this.overlayTopResId + ", overlayBottomResId=" +
                this.overlayBottomResId + ", priority=" + this.priority + ", closeToShowId=" +
                this.closeToShowId + ", emoticonTxt='" + this.emoticonTxt + '\'' + '}';
    }
}
