/*
 * Carries the answer to an update query: a result code and message that every constructor sets and
 * never changes, plus the new version's code, name, size, description and force flag, and in the
 * fullest form the app's name, APK and icon URLs and an info type. Values enter only through the
 * constructors, which chain from fewest to most arguments, and leave only through getters, so a
 * built instance is never changed afterwards.
 */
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
     * These four stay null or 0 unless the eleven-argument constructor is used.
     */
    private String appName;
    private String apkUrl;
    private String iconUrl;
    private int appInfoType;

    /**
     * Delegates with an empty message, so getMessage returns "" rather than null, while every
     * other field keeps its default: null versions, size 0 and force false.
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

    /**
     * The full answer of the system updater: the update's version, size, description and force
     * flag, with the app's name, package and icon URLs and the kind of app info.
     */
    public AppResponseInfo(int resultCode,
                           String message,
                           String versionCode,
                           String versionName,
                           long apkSize,
                           String desc,
                           boolean force,
                           String appName,
                           String apkUrl,
                           String iconUrl,
                           int appInfoType) {
        // Reuses the seven-argument constructor for the shared fields, including the final
        // resultCode and message, then adds the four app fields.
        this(resultCode, message, versionCode, versionName, apkSize, desc, force);
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.appInfoType = appInfoType;
    }

    public String getAppName() {
        return appName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAppInfoType() {
        return appInfoType;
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

    /**
     * True asks for a forced update; only the seven- and eleven-argument constructors can set it,
     * and the shorter ones leave it false.
     */
    public boolean isForce() {
        return force;
    }

    @NotNull
    @Override
    public String toString() {
        // Lists the result and version fields only, leaving appName, apkUrl, iconUrl and
        // appInfoType out of the text; a null string prints as null inside its quotes.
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
