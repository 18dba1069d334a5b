package com.hihonor.adsdk.oversea.base.bean;


/**
 * Display style of an ad's material.
 */
public class Style {
    private int borderRadius;

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }
}
