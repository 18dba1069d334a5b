/*
 * Wraps a single list of UserItemProto entries under protostuff tag 1.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class BagItemUpdateProtoOut implements Serializable {

    @Tag(1)
    private List<UserItemProto> item;

    public List<UserItemProto> getItem() {
        return this.item;
    }

    /**
     * Stores the given reference without copying; null is accepted and leaves the list unset.
     */
    public void setItem(List<UserItemProto> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "BagItemUpdateProtoOut{" + "item=" + item + '}';
    }
}
