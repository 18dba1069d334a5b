/*
 * Holds the device-status values a request sends as its device block: each is a String with its
 * own getter and setter, and the class has no logic of its own. ReserveRequest fills the proxy and
 * root status, udid, dtype, device category, app version and package name. The certificate,
 * verification and Wi-Fi fields change only through their setters. Flags travel as "1" or "0" text
 * rather than booleans, and @Keep keeps the class and field names intact under shrinking, so the
 * JSON keys match the fields.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

/**
 * Risk Control Device Information
 *
 */
@Keep
public class RiskControlDeviceInfo {
    // 证书信息
    private String certResult;
    // 应用证书验证结果
    private String appVerifyResult;
    // 应用版本
    private String appVersion;
    // root 状态
    private String rootStatus;
    // 代理网络状态
    private String proxyStatus;
    // wifi 名称
    private String wifiSSID;
    // 应用包名
    private String pkgName;
    // 设备类型
    private String deviceCategory;
    // 设备 ID
    private String udid;
    // 设备 ID 类型
    private String dtype;

    public String getAppVerifyResult() {
        return appVerifyResult;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCertResult() {
        return certResult;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public String getDtype() {
        return dtype;
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * ReserveRequest stores "1" here when a proxy is enabled and "0" otherwise. rootStatus follows
     * the same encoding for the rooted check.
     */
    public String getProxyStatus() {
        return proxyStatus;
    }

    public String getRootStatus() {
        return rootStatus;
    }

    public String getUdid() {
        return udid;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setAppVerifyResult(String appVerifyResult) {
        this.appVerifyResult = appVerifyResult;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCertResult(String certResult) {
        this.certResult = certResult;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProxyStatus(String proxyStatus) {
        this.proxyStatus = proxyStatus;
    }

    public void setRootStatus(String rootStatus) {
        this.rootStatus = rootStatus;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }
}
