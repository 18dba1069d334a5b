/*
 * Header title data built on BaseItemData: title, subtitle, integer end-icon and title-type codes,
 * an optional icon colour resource, and a shared label. The three constructors fill the same
 * fields; the six-argument form leaves mIconColorResId at -1, meaning no colour was given.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 头部数据结构
 */
public class TitleData extends BaseItemData {
    public String mTitle;
    public String mSubTitle;
    public int mEndIconType;
    public int mTitleType;

    // 图标颜色资源ID，-1表示未指定
    public int mIconColorResId = -1;

    // 共享标签
    public String mSharedName;

    public TitleData(int id, String title, String subTitle, Drawable icon, int endIconType, int titleType) {
        super(id, icon);
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mEndIconType = endIconType;
        this.mTitleType = titleType;
    }

    public TitleData(int id, String title, String subTitle, Drawable icon, int endIconType, int titleType,
            int iconColorResId) {
        super(id, icon);
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mEndIconType = endIconType;
        this.mTitleType = titleType;
        mIconColorResId = iconColorResId;
    }

    public TitleData(int id, String title, String subTitle, Drawable icon, int endIconType, int titleType,
            int iconColorResId, boolean isHnTypeUI) {
        super(id, icon);
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mEndIconType = endIconType;
        this.mTitleType = titleType;
        mIconColorResId = iconColorResId;
    }


    /**
     * Stores the shared label; the cascading window passes the parent list item's toString() here,
     * so the label reflects every field that toString prints.
     */
    public void setSharedName(String sharedName) {
        mSharedName = sharedName;
    }
}
