/*
 * Describes one box as protostuff fields: its ID, a state number and the NewItemDetail entries it
 * holds.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class TrainBoxDetail implements Serializable {
    /**
     * Tag numbers, not declaration order, set the encoded field numbers, so reordering these
     * declarations changes nothing in the encoded form, while editing a tag does.
     */
    @Tag(1)
    private List<NewItemDetail> items;
    @Tag(2)
    private int boxID;
    @Tag(3)
    private int boxState;

    public int getBoxID() {
        return boxID;
    }

    public int getBoxState() {
        return boxState;
    }

    public List<NewItemDetail> getItems() {
        return items;
    }

    public void setBoxID(int boxID) {
        this.boxID = boxID;
    }

    public void setBoxState(int boxState) {
        this.boxState = boxState;
    }

    public void setItems(List<NewItemDetail> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "TrainBoxDetail{" +
                "items=" + items +
                ", boxID=" + boxID +
                ", boxState=" + boxState +
                '}';
    }
}
