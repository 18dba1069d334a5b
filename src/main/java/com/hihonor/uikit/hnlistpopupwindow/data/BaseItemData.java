/*
 * Abstract base that gives header item data an id, an icon and an icon-tint flag starting true.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 标题基类
 */
public abstract class BaseItemData {
    public int mId;

    public Drawable mIcon;

    public boolean mNeedsIconTint = true;

    public BaseItemData(int id, Drawable icon) {
        mId = id;
        mIcon = icon;
    }
}
