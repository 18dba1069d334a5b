/*
 * Holds the outcome of a feed as public fields that are set directly, with no accessors; toString
 * lists all six fields for logging.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class TrainFeedProtoOut implements Serializable {
    /**
     * 是否成功
     */
    @Tag(1)
    public boolean result;
    /**
     * 喂食角色
     */
    @Tag(2)
    public int roleID;

    /**
     * 咖啡币不足时，奖励钻石
     */
    @Tag(3)
    public int awardDiamondCount;
    /**
     * 奖励咖啡vip卡
     * true : 已领取
     * false : 未领取
     */
    @Tag(4)
    public boolean leftVipCount;
    /**
     * false :开通vip
     * true ：续费vip
     */
    @Tag(5)
    public boolean type;

    /**
     * GainItems is a single nested ItemDetail, not a list, and stays null until a value is
     * assigned.
     */
    @Tag(6)
    public ItemDetail GainItems;

    /**
     * Concatenation prints "null" for an unset GainItems instead of throwing.
     */
    @Override
    public String toString() {
        return "TrainFeedProtoOut{" +
                "result=" + result +
                ", roleID=" + roleID +
                ", awardDiamondCount=" + awardDiamondCount +
                ", leftVipCount=" + leftVipCount +
                ", type=" + type +
                ", GainItems=" + GainItems +
                '}';
    }
}
