/*
 * Carries a device's identifier, identifier type, device type and model, and renders them as
 * JSON-like text that lists only the fields that have been set. The two numeric fields are boxed,
 * so an unset value stays null; the getters turn null into 0, and the int setters can store a
 * value but never clear it.
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity;

import java.io.Serializable;

import unnamed.KindDispatcher;

/**
 * 设备信息
 *
 */
public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 160840515090833300L;

    private String deviceId; // 设备编号

    private Integer idType; // 设备标识ID类型

    private Integer deviceType; // 设备类型

    private String deviceModel; // 设备型号

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Returns 0 both when the type was never set and when it was set to 0, so callers cannot tell
     * the two apart.
     */
    public int getDeviceType() {
        return deviceType == null ? 0 : deviceType;
    }

    public int getIdType() {
        return idType == null ? 0 : idType;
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

    @Override
    public String toString() {
        StringBuilder sbl = KindDispatcher.newBuilder("{");
        if (deviceId != null) {
            sbl.append("\"deviceId\":\"").append(deviceId).append("\",");
        }
        if (idType != null) {
            sbl.append("\"idType\":\"").append(idType).append("\",");
        }
        if (deviceType != null) {
            sbl.append("\"deviceType\":\"").append(deviceType).append("\",");
        }
        if (deviceModel != null) {
            sbl.append("\"deviceModel\":\"").append(deviceModel).append("\",");
        }
        // Each appended field ends with a comma, so when any field followed the opening brace the
        // last comma is dropped; deviceId "D1" with idType 2 gives {"deviceId":"D1","idType":"2"},
        // with numbers quoted too.
        if (sbl.length() > 1) {
            sbl.deleteCharAt(sbl.length()-1);
        }
        return sbl.append("}").toString();
    }
}
