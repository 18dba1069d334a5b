/*
 * Holds a resource type, an award amount and an award ID under protostuff tags 1 to 3, with plain
 * accessors.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * The fields are package-private, so same-package code can read them without the getters; with no
 * toString override, printing shows only the class name and hash code.
 */
@Keep
public class HonorRewardDetail implements Serializable {

    @Tag(1)
    int resourceType;

    @Tag(2)
    int awardAmount;


    @Tag(3)
    String awardId;

    public int getAwardAmount() {
        return awardAmount;
    }

    public String getAwardId() {
        return awardId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
