/*
 * Small-icon header data: title, subtitle and icon, with no id and no BaseItemData parent or tint
 * flag.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 头部小图标型数据结构
 */
public class SmallIconTitleData {
    public Drawable mIcon;
    public String mTitle;
    public String mSubTitle;

    public SmallIconTitleData(String title, String subTitle, Drawable icon) {
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mIcon = icon;
    }
}
