/*
 * Carries one coupon's state as independent fields, plus a few derived getters. faceAmountPattern
 * is a '|'-separated string whose first three segments feed getCurrencySymbol, getCurrencyLocation
 * and getFaceAmountByPattern, and getFaceAmount falls back to the third segment when faceAmount is
 * empty. The two validity times are boxed Longs, so an unset value stays null: the getters report
 * it as 0, while isValid treats it as never expiring. No setter checks its input or updates
 * another field.
 */
package com.hihonor.iap.sdk.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;

@Keep
public class CouponInfo implements Serializable {
    private boolean available;

    private boolean overlayUsageFlag;

    private boolean recommendUse;

    private boolean preCoupon;

    private boolean couponSelected;

    private String couponDesc;

    private String couponName;

    private int couponType;

    private String currency;

    /**
     * No code here relates discountAmount to discountAmountFormat or to currency; each is set on
     * its own.
     */
    private BigDecimal discountAmount;

    private String discountAmountFormat;

    private boolean expireSoon;

    private String faceAmountPattern;

    private String faceAmount;

    private String unAvailableDesc;

    private int unAvailableDescID;

    private String validCondition;

    private String validTimeDesc;

    private String couponNo;

    private String remainAmountPattern;

    private String couponPackageId;

    /**
     * Boxed so a value that was never set stays null; the setters take a primitive long, so once
     * one is called this field can no longer become null through them.
     */
    private Long validStartTime;

    private Long validEndTime;

    private RetainCoupon retainCoupon;

    private String couponTypeName;

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponPackageId() {
        return couponPackageId;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyLocation() {
        // Uses the same split as getCurrencySymbol but needs at least two pieces, so "a" or "a|"
        // give "" while "a|b" gives "b".
        if (!TextUtils.isEmpty(faceAmountPattern)) {
            String[] strArray = faceAmountPattern.split("\\|");
            if (strArray.length > 1) {
                return strArray[1];
            }
        }
        return "";
    }

    /**
     * Splits faceAmountPattern on a literal '|' (escaped because split takes a regex) and returns
     * segment 0, so "a|b|c" gives "a". A pattern with no '|' returns the whole string, and a null
     * or empty pattern returns "".
     */
    public String getCurrencySymbol() {
        if (!TextUtils.isEmpty(faceAmountPattern)) {
            String[] strArray = faceAmountPattern.split("\\|");
            // Needed because a pattern made only of separators, such as "||", splits to an empty
            // array once split drops the trailing empty strings.
            if (strArray.length > 0) {
                return strArray[0];
            }
        }
        return "";
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountAmountFormat() {
        return discountAmountFormat;
    }

    public String getFaceAmount() {
        // Returns faceAmount when it is non-null and non-empty; otherwise it derives the value
        // from faceAmountPattern, so with faceAmount "" and pattern "a|b|c" the result is "c".
        if (!TextUtils.isEmpty(faceAmount)) {
            return faceAmount;
        }
        return getFaceAmountByPattern();
    }

    public String getFaceAmountByPattern() {
        if (!TextUtils.isEmpty(faceAmountPattern)) {
            String[] strArray = faceAmountPattern.split("\\|");
            // Segment 2 exists only when there are at least three pieces; split drops trailing
            // empty strings, so "a|b|" has just two pieces and falls through to the empty return.
            if (strArray.length > 2) {
                return strArray[2];
            }
        }
        return "";
    }

    public String getFaceAmountPattern() {
        return faceAmountPattern;
    }

    public String getRemainAmountPattern() {
        return remainAmountPattern;
    }

    public RetainCoupon getRetainCoupon() {
        return retainCoupon;
    }

    public String getUnAvailableDesc() {
        return unAvailableDesc;
    }

    public int getUnAvailableDescID() {
        return unAvailableDescID;
    }

    public String getValidCondition() {
        return validCondition;
    }

    /**
     * Maps an unset (null) end time to 0, whereas isValid treats null as unlimited, so 0 here and
     * true from isValid can occur together.
     */
    public long getValidEndTime() {
        return validEndTime == null ? 0L : validEndTime;
    }

    public long getValidStartTime() {
        return validStartTime == null ? 0L : validStartTime;
    }

    public String getValidTimeDesc() {
        return validTimeDesc;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isCouponSelected() {
        return couponSelected;
    }

    public boolean isExpireSoon() {
        return expireSoon;
    }

    public boolean isOverlayUsageFlag() {
        return overlayUsageFlag;
    }

    public boolean isPreCoupon() {
        return preCoupon;
    }

    public boolean isRecommendUse() {
        return recommendUse;
    }

    /**
     * Valid when no end time is set or the end time is strictly later than
     * System.currentTimeMillis(); an end time equal to the current millisecond already counts as
     * invalid, and validStartTime and available play no part.
     */
    public boolean isValid() {
        return validEndTime == null || validEndTime > System.currentTimeMillis();
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponPackageId(String couponPackageId) {
        this.couponPackageId = couponPackageId;
    }

    public void setCouponSelected(boolean couponSelected) {
        this.couponSelected = couponSelected;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountAmountFormat(String discountAmountFormat) {
        this.discountAmountFormat = discountAmountFormat;
    }

    public void setExpireSoon(boolean expireSoon) {
        this.expireSoon = expireSoon;
    }

    public void setFaceAmount(String faceAmount) {
        this.faceAmount = faceAmount;
    }

    public void setFaceAmountPattern(String faceAmountPattern) {
        this.faceAmountPattern = faceAmountPattern;
    }

    public void setOverlayUsageFlag(boolean overlayUsageFlag) {
        this.overlayUsageFlag = overlayUsageFlag;
    }

    public void setPreCoupon(boolean preCoupon) {
        this.preCoupon = preCoupon;
    }

    public void setRecommendUse(boolean recommendUse) {
        this.recommendUse = recommendUse;
    }

    public void setRemainAmountPattern(String remainAmountPattern) {
        this.remainAmountPattern = remainAmountPattern;
    }

    public void setRetainCoupon(RetainCoupon retainCoupon) {
        this.retainCoupon = retainCoupon;
    }

    public void setUnAvailableDesc(String unAvailableDesc) {
        this.unAvailableDesc = unAvailableDesc;
    }

    public void setUnAvailableDescID(int unAvailableDescID) {
        this.unAvailableDescID = unAvailableDescID;
    }

    public void setValidCondition(String validCondition) {
        this.validCondition = validCondition;
    }

    /**
     * Autoboxes into the Long field, so after this call validEndTime is non-null and isValid
     * starts comparing it against the clock.
     */
    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(long validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setValidTimeDesc(String validTimeDesc) {
        this.validTimeDesc = validTimeDesc;
    }

    @Override
    public String toString() {
        // Prints raw fields, so faceAmount may show null even when getFaceAmount would derive a
        // value, and unset times print as null rather than 0; couponNo, couponPackageId,
        // unAvailableDescID and retainCoupon are left out.
        return "CouponInfo{" + "available=" + available + ", overlayUsageFlag=" + overlayUsageFlag
                + ", recommendUse=" + recommendUse + ", preCoupon=" + preCoupon + ", couponSelected="
                + couponSelected + ", couponDesc='" + couponDesc + '\'' + ", couponName='" + couponName + '\''
                + ", couponType=" + couponType + ", currency='" + currency + '\'' + ", discountAmount="
                + discountAmount + ", discountAmountFormat='" + discountAmountFormat + '\'' + ", expireSoon="
                + expireSoon + ", faceAmountPattern='" + faceAmountPattern + '\'' + ", faceAmount='" + faceAmount
                + '\'' + ", unAvailableDesc='" + unAvailableDesc + '\'' + ", validCondition='" + validCondition
                + '\'' + ", validTimeDesc='" + validTimeDesc + '\'' + ", remainAmountPattern='"
                + remainAmountPattern + '\'' + ", validStartTime=" + validStartTime + ", validEndTime="
                + validEndTime + ", couponTypeName='" + couponTypeName + '\'' + '}';
    }
}
