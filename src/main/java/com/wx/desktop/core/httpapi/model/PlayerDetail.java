package com.wx.desktop.core.httpapi.model;

import androidx.annotation.Keep;

/**
 * One DLC a player owns, as the server's ping and user info give it: its type and value.
 */
@Keep
public class PlayerDetail {
    public int type;

    public int value;

    @Override
    public String toString() {
        return "PlayerDetail{" + "type=" + type + ", value=" + value + '}';
    }
}
