package com.dorbebex.updater.upsdk.api;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * AppResponseInfo
 *
 */
@Keep
public class AppResponseInfo {
    /**
     * 升级查询结果码
     */
    private final int resultCode;
    /**
     * 升级查询后结果描述
     */
    private final String message;
    /**
     * 最新app versionCode
     */
    private String versionCode;
    /**
     * 最新app versionName
     */
    private String versionName;
    /**
     * 版本包大小 bytes
     */
    private long apkSize;
    /**
     * 版本描述
     */
    private String desc;
    /**
     * 强制更新标志（true 强制更新标志）
     */
    private boolean force;

    /**
     * Delegates with an empty message, so getMessage never returns null for objects made here.
     */
    public AppResponseInfo(int resultCode) {
        this(resultCode, "");
    }

    /**
     * 构造函数
     *
     * @param resultCode 结果码
     * @param message 对结果码的描述信息
     */
    public AppResponseInfo(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * 构造函数
     *
     * @param resultCode 结果码
     * @param apkSize 版本包大小
     * @param message 对结果码的描述信息
     */
    public AppResponseInfo(int resultCode,
                           String message,
                           String versionCode,
                           String versionName,
                           long apkSize,
                           String desc,
                           boolean force) {
        this.resultCode = resultCode;
        this.message = message;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.desc = desc;
        this.force = force;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getDesc() {
        return desc;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 获取查询结果码
     *
     * @return 查询结果码
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForce() {
        return force;
    }

    /**
     * The label written here reads "AppRespondInfo", not the class name. Anything matching on log
     * text must use that label.
     */
    @NotNull
    @Override
    public String toString() {
        return "AppRespondInfo{" +
                "resultCode=" + resultCode +
                ", message='" + message + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", apkSize=" + apkSize +
                ", desc='" + desc + '\'' +
                ", force=" + force +
                '}';
    }
}
