/*
 * Pairs a bag type number with a list of UserItemProto entries for protostuff, through plain
 * accessors.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class BagItemListProtoOut implements Serializable {

    @Tag(1)
    private int bagType;

    @Tag(2)
    private List<UserItemProto> items;


    public int getBagType() {
        return this.bagType;
    }

    public List<UserItemProto> getItems() {
        return this.items;
    }

    public void setBagType(int bagType) {
        this.bagType = bagType;
    }

    public void setItems(List<UserItemProto> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "BagItemListProtoOut{" + "bagType=" + bagType + ", items=" + items + '}';
    }
}
