package com.hihonor.adsdk.oversea.base.agg.bean;

/**
 * 聚合广告的加载状态
 */
public class AggAdLoadStatus {
    /**
     * isSuccess compares against this value, and any other code counts as failure.
     */
    public static int successCode = 0;

    public static int errorCode = 1;

    /**
     * 请求结构码，0表示成功，其他表示错误
     */
    private int code;
    /**
     * 响应码说明
     */
    private String message;
    /**
     * 第三方广告物料对象
     */
    private AggAdResult adResult;

    /**
     * 错误码
     *
     * @param code code, 请求结构码，0表示成功，其他表示错误
     * @param message 响应码说明
     */
    public AggAdLoadStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 加载成功的状态
     *
     * @param aggAdResult 结果对象
     */
    public AggAdLoadStatus(AggAdResult aggAdResult) {
        // The success status carries an empty message, never null.
        code = successCode;
        message = "";
        adResult = aggAdResult;
    }

    /**
     * 获取错误信息
     *
     * @return message, 错误信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 第三方广告物料对象
     *
     * @return 第三方广告物料对象
     */
    public AggAdResult getAdResult() {
        return adResult;
    }

    /**
     * 获取返回码
     *
     * @return 0成功，其他异常
     */
    public int getCode() {
        return code;
    }

    /**
     * 加载是否成功
     *
     * @return true加载成功，false加载失败
     */
    public boolean isSuccess() {
        // A zero code alone is not success. The result must also be non-null and hold a non-empty
        // ad list, so a success status built with null reports failure.
        return code == successCode && hasValidResult();
    }

    /**
     * 是否有有效的结果
     *
     * @return true有有效结果，false没有有效结果
     */
    public boolean hasValidResult() {
        return adResult != null && adResult.isValid();
    }
}
