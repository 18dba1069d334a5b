/*
 * Holds the temporary credentials, bucket location and transfer tuning for an object-storage
 * upload. isValid checks that the directory, credential fields, bucket and region are non-empty
 * and that the expiry is positive. toString logs the configuration without the secret id, key or
 * session token. updateMultiPartTransferConfig copies the timeout settings and, when multipart
 * upload is supported, overlays the chunk and slice sizes and then applies lower bounds to them.
 */
package com.hihonor.intellianalytics.unifiedaccess.bean;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.LogMessageBuilder;

import unnamed.CompositeCallbacks;

/**
 * cos的参数
 */
public class CosParam {
    private static final String TAG = "CosParam";

    // 2MB
    private static final int DEFAULT_MIN_SLICE_SIZE = 2 * 1024 * 1024;
    // 1M
    private static final int DEFAULT_MAX_TRUNK_SIZE = 1024 * 1024;
    // 目录
    public String dir;
    /**
     * 临时秘钥id
     */
    public String tmpSecretId;
    /**
     * 临时秘钥key
     */
    public String tmpSecretKey;
    /**
     * 临时sessionToken
     */
    public String sessionToken;
    /**
     * cos路径
     */
    public String cosPath;

    /**
     * 分块上传的uploadId
     */
    public String uploadId;
    /**
     * 存储桶
     */
    public String bucket;
    /**
     * 存储桶所在的地域
     */
    public String region;
    /**
     * 服务端时间
     */
    public long serverTime;
    /**
     * 证书过期时间
     */
    public long expiredTime;

    /**
     * 核心线程数
     */
    public int coreThreadSize;
    /**
     * 单次最大请求大小
     */
    public long maxTrunkSize;
    /**
     * 最小分块上传的大小
     */
    public long minSliceSize;

    /**
     * 是否支持分块
     */
    public boolean supportMultiPart;
    /**
     * 文件大小限制
     */
    public long fileSizeLimit;
    /**
     * 是否需要超时
     */
    public boolean needTimeout;
    /**
     * 超时时间
     */
    public int timeOut;

    /**
     * 判断证书是否有效
     *
     * @return 布尔值
     */
    public boolean isValid() {
        // Neither serverTime nor cosPath is checked, and an expiry of zero or below counts as
        // invalid, so an unset expiredTime fails the check.
        return !(TextUtils.isEmpty(dir) || TextUtils.isEmpty(tmpSecretId)
            || TextUtils.isEmpty(tmpSecretKey)
            || TextUtils.isEmpty(sessionToken) || TextUtils.isEmpty(bucket)
            || TextUtils.isEmpty(region) || expiredTime <= 0);
    }

    @Override
    public String toString() {
        return CompositeCallbacks.appendLongAndChar(LogMessageBuilder.start("CosParam{")
            .append("dir='").append(dir)
            .append(", ")
            .append("bucket='").append(bucket)
            .append(", ")
            .append("region='").append(region)
            .append(", ")
            .append("serverTime=").append(serverTime)
            .append(", ")
            .append("expiredTime=").append(expiredTime)
            .append(", ")
            .append("coreThreadSize=").append(coreThreadSize)
            .append(", ")
            .append("maxTrunkSize=").append(maxTrunkSize)
            .append(", ")
            .append("minSliceSize=").append(minSliceSize)
            .append(", ")
            .append("supportMultiPart=").append(supportMultiPart)
            .append(", ")
            .append("fileSizeLimit="), fileSizeLimit, '}');
    }

    /**
     * 更新配置
     *
     * @param multiPartTransferConfig 分块上传配置
     */
    public void updateMultiPartTransferConfig(MultiPartTransferConfig multiPartTransferConfig) {
        // The timeout settings are copied whether or not multipart upload is supported, while the
        // size fields below are left untouched when it is not.
        needTimeout = multiPartTransferConfig.needTimeOut;
        timeOut = multiPartTransferConfig.timeOut;
        if (supportMultiPart) {
            // A non-positive config value keeps the current chunk size, and a non-positive slice
            // value falls back to the chunk size just chosen rather than to the old slice size.
            // For example, a current maxTrunkSize of 512 KB with both config values 0 gives
            // maxTrunkSize 512 KB and minSliceSize 512 KB, which the floors below then raise to 1
            // MB and 2 MB.
            maxTrunkSize = multiPartTransferConfig.maxTrunkSize > 0
                ? multiPartTransferConfig.maxTrunkSize : maxTrunkSize;
            minSliceSize = multiPartTransferConfig.minSliceSize > 0
                ? multiPartTransferConfig.minSliceSize : maxTrunkSize;
            // The floors apply after the overlay, so chunks cannot end below 1 MB and slices
            // cannot end below 2 MB, whatever the config says.
            maxTrunkSize = Math.max(maxTrunkSize, DEFAULT_MAX_TRUNK_SIZE);
            minSliceSize = Math.max(minSliceSize, DEFAULT_MIN_SLICE_SIZE);
        }
    }
}
