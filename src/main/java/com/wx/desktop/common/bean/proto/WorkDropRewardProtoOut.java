/*
 * Pairs a role ID with a list of WorkDrapDetail entries under protostuff tags 1 and 2, and prints
 * both in toString.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.util.List;

@Keep
public class WorkDropRewardProtoOut {
    @Tag(1)
    public int roleID;

    @Tag(2)
    public List<WorkDrapDetail> items;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WorkDropRewardProtoOut{");
        sb.append("roleID=").append(roleID);
        // The list prints through List.toString, which calls each entry's toString; a null list
        // appends "null".
        sb.append(", items=").append(items);
        sb.append('}');
        return sb.toString();
    }
}
