package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

/**
 * Server message (code 3) that the player was signed out: type 1 or 2, another login; 3, the server's own reason.
 */
@Keep
public class KickPlayerProtoOut {
    @Tag(1)
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
