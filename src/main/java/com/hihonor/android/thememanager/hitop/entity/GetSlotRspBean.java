/*
 * Serializable Gson response model that adds to BaseResponse one list of SlotBean entries from the
 * list key; the list is null when that key is absent.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSlotRspBean extends BaseResponse implements Serializable {

    @SerializedName("list")
    private List<SlotBean> list;

    public List<SlotBean> getList() {
        return list;
    }

    public void setList(List<SlotBean> list) {
        this.list = list;
    }
}
