/*
 * Holds points figures as a serializable bean with a getter and setter per field: total balance,
 * points to deduct, gift value, the deducted amount as a string, status, service unit, trade
 * number and member ID.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization ID is derived from the class shape and
 * changes whenever members change.
 */
public class PointsInfo implements Serializable {
    private int totalPointsBalance;
    private int deductPointsNum;
    private int pointGiftValue;
    // 积分抵扣金额
    private String deductAmount;
    // 积分状态
    private String pointsStatus;
    // 积分服务单位
    private String serviceUnit;
    // 积分交易单号
    private String pointsTradeNo;
    // 会员ID
    private String memberId;

    public String getDeductAmount() {
        return deductAmount;
    }

    public int getDeductPointsNum() {
        return deductPointsNum;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getPointGiftValue() {
        return pointGiftValue;
    }

    public String getPointsStatus() {
        return pointsStatus;
    }

    public String getPointsTradeNo() {
        return pointsTradeNo;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public int getTotalPointsBalance() {
        return totalPointsBalance;
    }

    /**
     * True only for a strictly positive deductPointsNum; the default 0 and any negative value give
     * false. For example, 0 gives false and 1 gives true.
     */
    public boolean isDeductPointsNumValid() {
        return deductPointsNum > 0;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setDeductPointsNum(int deductPointsNum) {
        this.deductPointsNum = deductPointsNum;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPointGiftValue(int pointGiftValue) {
        this.pointGiftValue = pointGiftValue;
    }

    public void setPointsStatus(String pointsStatus) {
        this.pointsStatus = pointsStatus;
    }

    public void setPointsTradeNo(String pointsTradeNo) {
        this.pointsTradeNo = pointsTradeNo;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public void setTotalPointsBalance(int totalPointsBalance) {
        this.totalPointsBalance = totalPointsBalance;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the three counts, the deducted amount, the status and the unit;
        // pointsTradeNo and memberId are left out. The @NonNull mark holds because string
        // concatenation never yields null.
        return "PointsInfo{" + "totalPointsBalance=" + totalPointsBalance + ", deductPointsNum="
            + deductPointsNum + ", pointGiftValue=" + pointGiftValue + ", deductAmount='" + deductAmount + '\''
            + ", pointsStatus='" + pointsStatus + '\'' + ", serviceUnit='" + serviceUnit + '\'' + '}';
    }
}
