/*
 * Serializable message holding an icon's string id and numeric type. This is the same pair that
 * RedUpdateProtoOut carries alongside its RedDetail.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 老板界面左下角气泡
 */
@Keep
public class RedUpdateProtoIn implements Serializable {
    /**
     * 目前 传 6-4  6-5  6-6 而已
     */
    @Tag(1)
    private String iconId;
    @Tag(2)
    private int iconType;

    public String getIconId() {
        return iconId;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RedUpdateProtoIn{");
        sb.append("iconId='").append(iconId).append('\'');
        // iconType is an int, but it is printed inside quotes just like the string id.
        sb.append(", iconType='").append(iconType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
