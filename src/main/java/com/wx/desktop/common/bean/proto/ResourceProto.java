/*
 * Serializable snapshot of one user's gold, money, energy and score, plus an isPop flag, with
 * plain accessors. isPop is declared first but uses tag 5; only the tag numbers tie fields to the
 * serialized form.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import com.misadex.magic.LogMaskUtil;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class ResourceProto implements Serializable {

    /**
     * 1为自己 0表示别人
     */
    @Tag(5)
    private boolean isPop;
    /**
     * 所属者的用户id
     */
    @Tag(1)
    private int userID;
    /**
     * 金币
     */
    @Tag(2)
    private int gold;
    /**
     * 金钱
     */
    @Tag(3)
    private int money;
    /**
     * 精力
     */
    @Tag(4)
    private int energy;

    /**
     * 一品爱豆
     */
    @Tag(6)
    private int score;

    public int getEnergy() {
        return energy;
    }

    public int getGold() {
        return gold;
    }

    public int getMoney() {
        return money;
    }

    public int getScore() {
        return score;
    }

    public int getUserID() {
        return userID;
    }

    public boolean isPop() {
        return isPop;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("ResourceProto{");
        // userID goes through LogMaskUtil.maskAccountIdForLog instead of being appended raw, the
        // only field handled this way. New fields or format changes should keep this treatment.
        sb.append("userID=").append(LogMaskUtil.maskAccountIdForLog(userID));
        sb.append(", gold=").append(gold);
        sb.append(", money=").append(money);
        sb.append(", energy=").append(energy);
        sb.append(", isPop=").append(isPop);
        sb.append(", score=").append(score);
        sb.append('}');
        return sb.toString();
    }
}
