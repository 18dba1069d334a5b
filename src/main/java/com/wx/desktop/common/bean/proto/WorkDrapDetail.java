/*
 * Describes one item ID and its count under protostuff tags 1 to 3, and offers two checks that
 * compare itemID with 101.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class WorkDrapDetail implements Serializable {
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

    /**
     * Returns 0 when itemID is 101 and 1 for any other ID (itemID 7 gives 1), which is the
     * opposite sense of isDiamond2's boolean.
     */
    public int isDiamond(){
        return itemID == 101 ? 0 : 1;
    }

    public boolean isDiamond2(){
        return itemID == 101;
    }

    public void setIsWallPaper(int isWallPaper) {
        this.isWallPaper = isWallPaper;
    }

    /**
     * This field keeps tag 3 wherever it is declared in the class, because protostuff reads the
     * tag and not the field's position.
     */
    @Tag(3)
    private int isWallPaper;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WorkDrapDetail{");
        sb.append("itemID=")
                .append(itemID);
        sb.append(", itemCount=")
                .append(itemCount);
        sb.append(", isWallPaper=").append(isWallPaper);
        sb.append('}');
        return sb.toString();
    }
}
