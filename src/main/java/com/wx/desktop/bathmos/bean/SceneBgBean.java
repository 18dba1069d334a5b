/*
 * Holds scene background settings: a colour string, an Android background address and two ints,
 * set and read through plain accessors, with toString for logging.
 */
package com.wx.desktop.bathmos.bean;

import androidx.annotation.Keep;

@Keep
public class SceneBgBean {
    /**
     * 默认背景颜色
     */
    private String bgColor;
    /**
     * 背景地址
     */
    private String bgForAndroid;
    /**
     * bgSpeed and bgNum default to 0 and the two strings to null when never set; toString then
     * prints 'null' inside the quotes.
     */
    private int bgSpeed;
    private int bgNum;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgForAndroid() {
        return bgForAndroid;
    }

    public int getBgNum() {
        return bgNum;
    }

    public int getBgSpeed() {
        return bgSpeed;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgForAndroid(String bgForAndroid) {
        this.bgForAndroid = bgForAndroid;
    }

    public void setBgNum(int bgNum) {
        this.bgNum = bgNum;
    }

    public void setBgSpeed(int bgSpeed) {
        this.bgSpeed = bgSpeed;
    }

    @Override
    public String toString() {
        return "SceneBgBean{" +
                "bgColor='" + bgColor + '\'' +
                ", bgForAndroid='" + bgForAndroid + '\'' +
                ", bgSpeed=" + bgSpeed +
                ", bgNum=" + bgNum +
                '}';
    }
}
