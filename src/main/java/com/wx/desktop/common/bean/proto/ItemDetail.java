/*
 * Pairs an item ID with an item count under protostuff tags 1 and 2, with plain accessors and a
 * toString.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class ItemDetail implements Serializable {

    @Tag(1)
    private int itemID;

    @Tag(2)
    private int itemCount;


    public int getItemCount() {
        return this.itemCount;
    }

    public int getItemID() {
        return this.itemID;
    }

    /**
     * No check is made, so zero or a negative count is stored as given.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    @Override
    public String toString() {
        return "ItemDetail{" + "itemID=" + itemID + ", itemCount=" + itemCount + '}';
    }
}
