/*
 * Reports a box ID together with a list of NewItemDetail entries. It uses the same tag numbers as
 * the first two fields of TrainBoxDetail, items at 1 and boxID at 2, but has no boxState field.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class TrainBoxRewardProtoOut implements Serializable {
    @Tag(1)
    private List<NewItemDetail> items;
    @Tag(2)
    private int boxID;

    public int getBoxID() {
        return boxID;
    }

    public List<NewItemDetail> getItems() {
        return items;
    }

    public void setBoxID(int boxID) {
        this.boxID = boxID;
    }

    public void setItems(List<NewItemDetail> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "TrainBoxRewardProtoOut{" +
                "items=" + items +
                ", boxID=" + boxID +
                '}';
    }
}
