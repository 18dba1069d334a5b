/*
 * Pairs a state type with a state ID as two int fields; TrainProtoOut and TrainStateProtoOut both
 * carry lists of these pairs.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class TrainProStateDetail implements Serializable {
    /**
     * The fields are package-private, so same-package code can bypass the accessors; both are 0
     * until set or decoded.
     */
    @Tag(1)
    int proStateType;
    @Tag(2)
    int proStateID;

    public int getProStateID() {
        return proStateID;
    }

    public int getProStateType() {
        return proStateType;
    }

    public void setProStateID(int proStateID) {
        this.proStateID = proStateID;
    }

    public void setProStateType(int proStateType) {
        this.proStateType = proStateType;
    }

    @Override
    public String toString() {
        return "TrainProStateDetail{" +
                "proStateType=" + proStateType +
                ", proStateID=" + proStateID +
                '}';
    }
}
