/*
 * Standalone small-icon list item holding id, title, subtitle and icon; it does not extend
 * BaseItemData, so it has no tint flag.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 小图标列表项数据
 */
public class SmallIconItemData {
    public String mTitle;
    public String mSubTitle;
    public Drawable mIcon;
    public int mId;

    public SmallIconItemData(int id, String title, String subTitle, Drawable icon) {
        mId = id;
        mTitle = title;
        mSubTitle = subTitle;
        mIcon = icon;
    }
}
