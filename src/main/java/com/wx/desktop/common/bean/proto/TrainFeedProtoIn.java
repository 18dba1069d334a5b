/*
 * Pairs an item ID with a role ID as two public protostuff fields, tags 1 and 2.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class TrainFeedProtoIn implements Serializable {
    /**
     * 物品id
     */
    @Tag(1)
    public int itemID;

    /**
     * 角色id
     */
    @Tag(2)
    public int roleID;
}
