/*
 * Links a business order number to the item id and generation task id it pays for. All three are
 * plain Strings with no checks.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video;

/**
 * 视频生成订单信息
 */
public class VideoOrderInfo {
    /**
     * 业务订单号
     */
    private String bizOrderNo;

    /**
     * 功能ID
     */
    private String skuId;

    /**
     * 任务ID
     */
    private String taskId;

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getSkuId() {
        return skuId;
    }

    /**
     * This task id matches the one VideoGenResult reports, which lets an order be matched to its
     * result.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
