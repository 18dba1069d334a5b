/*
 * Public string fields holding one business code's total and available quota and activity end
 * date.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

public class FreeQuotaItem {
    /**
     * 业务代号
     */
    public String bizCode;
    /**
     * 总配额
     */
    public String totalQuota;
    /**
     * 可用配额
     */
    public String availableQuota;
    /**
     * 活动结束时间
     */
    public String activityEndDate;
}
