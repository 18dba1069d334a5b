/*
 * Pairs an item ID with a count as a two-field protostuff message, with tag 1 for the ID and tag 2
 * for the count. Both are primitive ints, so an unset field reads 0 and toString prints that 0.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class NewItemDetail implements Serializable {
    @Tag(1)
    private int itemID;     //道具ID
    @Tag(2)
    private int itemCount;  // 道具数量

    public int getItemCount() {
        return itemCount;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    @Override
    public String toString() {
        return "NewItemDetail{" +
                "itemID=" + itemID +
                ", itemCount=" + itemCount +
                '}';
    }
}
