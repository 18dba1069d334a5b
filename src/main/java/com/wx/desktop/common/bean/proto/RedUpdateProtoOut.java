/*
 * Serializable message that pairs an icon, identified by iconId and iconType, with its RedDetail.
 * The constants are icon ids written as "type-index" strings, plus numeric types. For example,
 * "7-1" to "7-3" share the prefix of ICON_TYPE_TRAIN (7), and "37-1" shares that of
 * ICON_TYPE_NEW_SPRITE (37).
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 老板界面左下角气泡
 */
@Keep
public class RedUpdateProtoOut implements Serializable {
    public static final String ICON_LEFT_TRAIN_TYPE = "7-3";
    public static final String ICON_MIDDLE_TRAIN_TYPE = "7-1";
    public static final String ICON_RIGHT_TRAIN_TYPE = "7-2";
    public static final int ICON_TYPE_NEW_SPRITE = 37;
    //店里面小黑板的icon类型
    public static final int ICON_TYPE_STORE = 6;
    public static final int ICON_TYPE_TRAIN = 7;
    public static final String TYPE_NEW_SPRITE_ID = "37-1";

    // 哪一个小黑板
    @Tag(1)
    private String iconId;
    // 哪一类接口
    @Tag(2)
    private int iconType;
    @Tag(3)
    private RedDetail red;

    public String getIconId() {
        return iconId;
    }

    public int getIconType() {
        return iconType;
    }

    @Nullable
    public RedDetail getRed() {
        return red;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setRed(RedDetail red) {
        this.red = red;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RedUpdateProtoOut{");
        sb.append("iconId='").append(iconId).append('\'');
        sb.append(", iconType=").append(iconType);
        sb.append(", red=").append(red);
        sb.append('}');
        return sb.toString();
    }
}
