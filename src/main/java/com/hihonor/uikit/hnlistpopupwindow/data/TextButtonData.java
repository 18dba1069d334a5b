/*
 * Header text button data: the BaseItemData id and icon plus a title, with icon tint on by
 * default.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 头部文字按钮型数据结构，包含标题和图标
 */
public class TextButtonData extends BaseItemData {
    public String mTitle;

    public TextButtonData(int id, String title, Drawable icon) {
        super(id, icon);
        this.mTitle = title;
    }
}
