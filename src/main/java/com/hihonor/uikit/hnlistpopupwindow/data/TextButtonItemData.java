/*
 * Standalone text button item holding an id, title and icon; it is not a BaseItemData, so it has
 * no tint flag.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 文字按钮项数据结构，包含标题和图标
 */
public class TextButtonItemData {
    public String mTitle;
    public Drawable mIcon;
    public int mId;

    public TextButtonItemData(int id, String title, Drawable icon) {
        mId = id;
        mTitle = title;
        mIcon = icon;
    }
}
