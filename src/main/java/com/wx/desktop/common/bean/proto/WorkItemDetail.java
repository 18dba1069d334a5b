/*
 * Pairs an item ID with a count under protostuff tags 1 and 2, the same first two tags as
 * WorkDrapDetail but without a third field.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class WorkItemDetail implements Serializable {
    @Tag(1)
    private int itemID;
    @Tag(2)
    private int itemCount;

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
        // For itemID 3 and count 2, the output is WorkItemDetail{itemID=3, itemCount=2}.
        final StringBuilder sb = new StringBuilder();
        sb.append("WorkItemDetail{");
        sb.append("itemID=")
                .append(itemID);
        sb.append(", itemCount=")
                .append(itemCount);
        sb.append('}');
        return sb.toString();
    }
}
