/*
 * Plain holder for a user age result: a sign, a result code and message, a minor flag, an
 * age-group flag and a legal age. No field has @SerializedName, so any name-based JSON mapping
 * uses the Java field names as they stand, including isMinor.
 */
package com.hihonor.android.thememanager.hitop.entity;

public class GetUserAgeInfoBodyBean {

    private String sign;

    private String resultCode;

    private String resultInfo;

    private boolean isMinor;

    private int ageGroupFlag;

    private int legalAge;

    public int getAgeGroupFlag() {
        return ageGroupFlag;
    }

    public int getLegalAge() {
        return legalAge;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The accessors for isMinor are named getisMinor and setMinor, which differ from each other,
     * and setMinor writes this same isMinor field.
     */
    public boolean getisMinor() {
        return isMinor;
    }

    public void setAgeGroupFlag(int ageGroupFlag) {
        this.ageGroupFlag = ageGroupFlag;
    }

    public void setLegalAge(int legalAge) {
        this.legalAge = legalAge;
    }

    public void setMinor(boolean minor) {
        isMinor = minor;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
