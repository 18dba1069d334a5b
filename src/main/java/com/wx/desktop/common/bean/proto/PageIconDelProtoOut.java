/*
 * Carries the id of one home page icon the server deleted, decoded by protostuff from field tag 1;
 * toString prints it for logs.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 首页图标删除通知（消息 396）：被删除的图标 id。
 */
@Keep
public class PageIconDelProtoOut implements Serializable {
    @Tag(1)
    private String iconId;

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    @Override
    public String toString() {
        return "PageIconDelProtoOut{iconId='" + iconId + "'}";
    }
}
