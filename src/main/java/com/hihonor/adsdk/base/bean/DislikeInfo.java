package com.hihonor.adsdk.base.bean;

/**
 * One reason a user gives for not wanting an ad: its code and its text.
 */
public class DislikeInfo {
    private final String desc;
    private final int reason;

    public DislikeInfo(int reason, String desc) {
        this.desc = desc;
        this.reason = reason;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return String.valueOf(reason);
    }
}
