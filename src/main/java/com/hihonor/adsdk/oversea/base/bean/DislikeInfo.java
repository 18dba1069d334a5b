/*
 * Immutable pair of a numeric dislike reason and its description.
 */
package com.hihonor.adsdk.oversea.base.bean;

import androidx.annotation.Keep;

@Keep
public class DislikeInfo {
    private final String desc;
    private final int reason;

    public DislikeInfo(int reason, String desc) {
        this.desc = desc;
        this.reason = reason;
    }

    @Deprecated(since = "1.0.35.300")
    public int getCode() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the reason as text, so a reason of 3 gives "3"; getCode returns the same number as
     * an int.
     */
    public String getReason() {
        return String.valueOf(reason);
    }

    @Deprecated(since = "1.0.35.300")
    public String getText() {
        return desc;
    }

}
