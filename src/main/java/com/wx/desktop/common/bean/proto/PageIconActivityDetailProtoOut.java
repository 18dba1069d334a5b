/*
 * Holds an activity id and type as ints under tags 1 and 2, and PageIconDetail nests it under tag
 * 20. Both fields read 0 when unset, and toString is marked NonNull because it always returns a
 * newly built string.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.protostuff.Tag;

@Keep
public class PageIconActivityDetailProtoOut {

    //活动id
    @Tag(1)
    private int activityId;

    //活动类型
    @Tag(2)
    private int activityType;

    public int getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    @NonNull
    @Override
    public String toString() {
        return "PageIconActivityDetailProtoOut{" +
                "activityId='" + activityId + '\'' +
                ", activityType=" + activityType +
                '}';
    }
}
