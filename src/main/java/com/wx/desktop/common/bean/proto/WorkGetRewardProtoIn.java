/*
 * Bundles a role ID with a list of WorkItemDetail entries under protostuff tags 1 and 2, exposed
 * through getters and setters.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class WorkGetRewardProtoIn implements Serializable {

    @Tag(1)
    private int roleID;

    @Tag(2)
    private List<WorkItemDetail> items;

    /**
     * Returns the stored list itself, so any change made through it also appears in this object
     * and in its toString.
     */
    public List<WorkItemDetail> getItems() {
        return items;
    }

    public int getRoleID() {
        return roleID;
    }

    /**
     * Stores the given reference as is; null is accepted, and toString then prints items=null.
     */
    public void setItems(List<WorkItemDetail> items) {
        this.items = items;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WorkGetRewardProtoIn{");
        sb.append("roleID=").append(roleID);
        sb.append(", items=").append(items);
        sb.append('}');
        return sb.toString();
    }


}
