/*
 * Header icon item data: the id and icon from BaseItemData plus a plain title string.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 头部图标型数据结构
 */
public class QuickAccessItemData extends BaseItemData {
    public String mTitle;

    public QuickAccessItemData(int id, String title, Drawable icon) {
        super(id, icon);
        mTitle = title;
    }
}
