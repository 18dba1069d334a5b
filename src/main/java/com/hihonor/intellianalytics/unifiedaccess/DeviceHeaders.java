/*
 * Builds the device and app header map that goes with outgoing requests. Device fields are read
 * once, the first time getHeaders runs, under double-checked locking on initialized and initLock,
 * and later calls reuse them. Each call returns a new LinkedHashMap with a fixed key order and a
 * fresh random trace id. A demo flag is added only when the vendor value is demo.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * 请求头信息
 *
 */
public final class DeviceHeaders {

    public String udid;

    public String pkgName;

    public String versionName;

    public String deviceName;

    public String sysVersion;

    public String deviceType;

    public String userType;

    public String vendorValue;

    /**
     * Volatile so that a thread seeing true also sees the device fields that initDeviceInfo wrote
     * before the flag was set.
     */
    public volatile boolean initialized = false;

    public final Object initLock = new Object();

    /**
     * 获取请求头信息
     *
     * @return 请求头信息
     */
    public final LinkedHashMap<String, String> getHeaders() {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    initDeviceInfo();
                    initialized = true;
                }
            }
        }

        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("x-udid", udid);
        headers.put("x-app-pkg", pkgName);
        headers.put("x-app-version", versionName);
        headers.put("x-device-model", deviceName);
        headers.put("x-sys-version", sysVersion);
        headers.put("x-device-type", deviceType);
        headers.put("x-beta-flag", userType);
        // A new UUID on every call, so two header maps never share a trace id even though every
        // other value is cached.
        headers.put("x-trace-id", UUID.randomUUID().toString());

        // demo版本添加头信息
        if ("demo".equalsIgnoreCase(vendorValue)) {
            headers.put("x-demo-flag", vendorValue);
        }
        return headers;
    }

    public final void initDeviceInfo() {
        udid = DeviceUtil.getUdid();
        pkgName = AppUtil.getCurrentPkgName(EnvironmentUtil.getAppContext());
        versionName = AppUtil.getCurrentVersionName(EnvironmentUtil.getAppContext());
        deviceName = DeviceUtil.getDeviceName();
        sysVersion = DeviceUtil.getSysVersion();

        // Only the three lowercase values are capitalised, e.g. "pad" becomes "Pad"; any other
        // value is stored unchanged.
        String deviceType = DeviceUtil.getDeviceType();
        switch (deviceType) {
            case "tv":
                deviceType = "Tv";
                break;
            case "pad":
                deviceType = "Pad";
                break;
            case "phone":
                deviceType = "Phone";
                break;
            default:
                break;
        }
        this.deviceType = deviceType;

        userType = DeviceUtil.getUserType();
        vendorValue = DeviceUtil.getVendorValue();
    }

}
