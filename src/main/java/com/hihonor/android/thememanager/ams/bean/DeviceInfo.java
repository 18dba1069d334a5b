/*
 * Device descriptor that is serialized inside the remove-sign and save-sign requests. Its static
 * builder fills the id and type from the AccountManager singleton and the model from MobileInfo.
 * The idType field is left at 0.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.account.AccountManager;

import java.io.Serializable;

import unnamed.MathUtils3;
import unnamed.MobileInfo;

public class DeviceInfo implements Serializable {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("deviceType")
    private int deviceType;
    /**
     * buildDefaultDeviceInfo never sets this, so a built instance sends 0 unless setIdType is
     * called afterwards.
     */
    @SerializedName("idType")
    private int idType;

    /**
     * Builds a fresh instance on each call; nothing is cached.
     */
    public static DeviceInfo buildDefaultDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        AccountManager instance = AccountManager.INSTANCE;
        deviceInfo.setDeviceId(instance.getDevicesId());
        // The device type arrives as text and is parsed to an int, with -1 passed to parseInt as
        // the default value.
        deviceInfo.setDeviceType(MathUtils3.parseInt(instance.getDeviceType(), -1));
        deviceInfo.setDeviceModel(MobileInfo.getDeviceName());
        return deviceInfo;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getIdType() {
        return this.idType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
