/*
 * Holds the month, quarter, year, week, VIP and ad values named by its fields as a protostuff
 * message. It has 26 tagged public fields and no accessors, so callers read and assign the fields
 * directly. Primitives read 0 or false when unset, while the three ChargeOrderDetail fields and
 * the two lists stay null. toString prints every field and hands nested objects and lists to their
 * own toString.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class MonthSynProtoOut implements Serializable {

    /**
     * Tags run from 1 to 26 without gaps. A new field needs an unused number, and existing numbers
     * must not change, or old payloads decode into the wrong fields.
     */
    @Tag(1)
    public int monthType;

    @Tag(2)
    public int monthLeftTime;

    @Tag(3)
    public boolean isMonthContinue;

    @Tag(4)
    public int monthOverDay;

    @Tag(5)
    public int monthChoiceID;

    @Tag(6)
    public boolean isQuarterContinue;

    @Tag(7)
    public boolean isYearContinue;

    @Tag(8)
    public ChargeOrderDetail monthOrder;

    @Tag(9)
    public ChargeOrderDetail quarterOrder;

    @Tag(10)
    public ChargeOrderDetail yearOrder;

    @Tag(11)
    public boolean isCanWeek;

    @Tag(12)
    public int weekLeftTime;

    /**
     * Time values here mix int and long: tags 13, 21 and 25 are long, while the left-time values
     * are int. Copying a long into an int field needs a narrowing cast, which truncates large
     * values.
     */
    @Tag(13)
    public long weekColdFinishTime;

    @Tag(14)
    public int weekPrice;

    @Tag(15)
    public boolean isAuto;

    @Tag(16)
    public int monthChoiceLeftTime;

    @Tag(17)
    public boolean isActivityMonth;

    @Tag(18)
    public boolean isOldMonth;

    @Tag(19)
    public int vipLevel;

    @Tag(20)
    public List<VipDetail> vipRewardHistory;

    @Tag(21)
    public long monthOverTime;

    @Tag(22)
    public int continueMonthCount;

    @Tag(23)
    public int energySpeedCount;

    @Tag(24)
    public int nextVipLevel;

    @Tag(25)
    public long adOverTime;

    /**
     * Elements are boxed Integer, so an element unboxed into an int must not be null.
     */
    @Tag(26)
    public List<Integer> adPriorities;

    @Override
    public String toString() {
        return "MonthSynProtoOut{" +
                "monthType=" + monthType +
                ", monthLeftTime=" + monthLeftTime +
                ", isMonthContinue=" + isMonthContinue +
                ", monthOverDay=" + monthOverDay +
                ", monthChoiceID=" + monthChoiceID +
                ", isQuarterContinue=" + isQuarterContinue +
                ", isYearContinue=" + isYearContinue +
                ", monthOrder=" + monthOrder +
                ", quarterOrder=" + quarterOrder +
                ", yearOrder=" + yearOrder +
                ", isCanWeek=" + isCanWeek +
                ", weekLeftTime=" + weekLeftTime +
                ", weekColdFinishTime=" + weekColdFinishTime +
                ", weekPrice=" + weekPrice +
                ", isAuto=" + isAuto +
                ", monthChoiceLeftTime=" + monthChoiceLeftTime +
                ", isActivityMonth=" + isActivityMonth +
                ", isOldMonth=" + isOldMonth +
                ", vipLevel=" + vipLevel +
                ", vipRewardHistory=" + vipRewardHistory +
                ", monthOverTime=" + monthOverTime +
                ", continueMonthCount=" + continueMonthCount +
                ", energySpeedCount=" + energySpeedCount +
                ", nextVipLevel=" + nextVipLevel +
                ", adOverTime=" + adOverTime +
                ", adPriorities=" + adPriorities +
                '}';
    }
}
