/*
 * Reports one change to a role's work-waiting states: isAdd chooses between adding and removing
 * the state given by stateType and stateID. All four fields are public and set directly.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

//等待打工状态变化
@Keep
public class TrainWaitChangeProtoOut implements Serializable {
    //角色id
    @Tag(1)
    public int roleID;
    //增加或删除
    @Tag(2)
    public boolean isAdd;
    //状态类型
    @Tag(3)
    public int stateType;
    //状态Id
    @Tag(4)
    public int stateID;

    @Override
    public String toString() {
        return "TrainWaitChangeProtoOut{" +
                "roleID=" + roleID +
                ", isAdd=" + isAdd +
                ", stateType=" + stateType +
                ", stateID=" + stateID +
                '}';
    }
}
