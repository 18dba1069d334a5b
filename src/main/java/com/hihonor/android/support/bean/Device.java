package com.hihonor.android.support.bean;

/**
 * One of the user's devices the support pages offer (for its knowledge and for log uploads): its
 * product name, the name the user gave it, its model and its icon.
 */
public class Device {
    private String prdName;
    private String customDeviceName;
    private String deviceModel;
    private String icon;
    /** The device's offering code: the key of its knowledge in the problem list. */
    private String offeringCode;

    public String getOfferingCode() {
        return offeringCode;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getCustomDeviceName() {
        return customDeviceName;
    }

    public void setCustomDeviceName(String customDeviceName) {
        this.customDeviceName = customDeviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
