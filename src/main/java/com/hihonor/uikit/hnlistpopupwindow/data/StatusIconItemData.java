/*
 * Status icon header item that carries only the id and icon from BaseItemData.
 */
package com.hihonor.uikit.hnlistpopupwindow.data;

import android.graphics.drawable.Drawable;

/**
 * 头部图标状态型数据结构
 */
public class StatusIconItemData extends BaseItemData {
    public StatusIconItemData(int id, Drawable icon) {
        super(id, icon);
    }
}
