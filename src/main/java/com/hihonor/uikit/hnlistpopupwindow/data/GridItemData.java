/*
 * Grid header cell data: the base icon is the unselected image, mGridIconChosen the selected one,
 * plus a cell title and a linked TitleData.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 头部九宫格型数据结构，包括选中样式，非选中样式
 */
public class GridItemData extends BaseItemData {
    public Drawable mGridIconChosen;

    public String mGridTitle;

    public TitleData mTitleData;

    public GridItemData(int id, TitleData titleData, String gridTitle, Drawable gridIcon,
            Drawable gridIconChosen) {
        super(id, gridIcon);
        mTitleData = titleData;
        mGridTitle = gridTitle;
        mGridIconChosen = gridIconChosen;
    }
}
