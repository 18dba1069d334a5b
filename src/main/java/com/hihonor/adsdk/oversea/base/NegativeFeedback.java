package com.hihonor.adsdk.oversea.base;

/**
 * Why a user closed or disliked an ad, as the dislike menu, the complaint page and the media send it:
 * a reason code and its description.
 */
public enum NegativeFeedback {
    CLOSE_DIRECTLY(0, "close directly"),
    NOT_INTERESTED(1, "not interested"),
    POOR_QUALITY_CONTENT(2, "poor quality content"),
    NOT_LIKE_AD_TYPE(3, "not like this type of ad"),
    DUPLICATE_AD(4, "duplicate ad"),
    NOT_LIKE_AD_BRAND(5, "not like this brand"),
    POOR_CANCEL(6, "feedback cancelled"),
    COMPLAIN_CANCEL(7, "complaint cancelled");

    private final int reason;
    private final String desc;

    NegativeFeedback(int reason, String desc) {
        this.reason = reason;
        this.desc = desc;
    }

    public int getReason() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }
}
