package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

/**
 * Server message: diamonds won on the sprite's first exploration.
 */
@Keep
public class FirstExploreProtoOut {
    @Tag(1)
    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
