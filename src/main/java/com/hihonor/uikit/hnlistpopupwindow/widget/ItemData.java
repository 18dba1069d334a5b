package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;

/**
 * Plain item holder. Its fields are public and mutable, and mBadge stays null until assigned.
 */
public class ItemData {
    /**
     * id of the item
     */
    public int mId;

    /**
     * image of the item
     */
    public Drawable mImage;

    /**
     * text title
     */
    public String mTitle;

    /**
     * badge data of the item
     */
    public EventBadgeData mBadge;

    public ItemData(int id, Drawable image, String title) {
        mId = id;
        mImage = image;
        mTitle = title;
    }
}
