package com.hihonor.privacy.ams.common.model.commons;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 设备ID类型
     */
    private Integer idType;

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * 设备型号
     */
    private String deviceModel;

    /**
     * @return deviceId
     */
    public String getDeviceId() {
        // No field here carries a constraint annotation, so any of them may be null.
        return deviceId;
    }

    /**
     * @return idType
     */
    public Integer getIdType() {
        // Boxed; check for null before unboxing.
        return idType;
    }

    /**
     * @return deviceType
     */
    public Integer getDeviceType() {
        // Boxed; check for null before unboxing.
        return deviceType;
    }

    /**
     * @return deviceModel
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId) {
        // Stored as given, with no check for blank values.
        this.deviceId = deviceId;
    }

    /**
     * @param idType idType
     */
    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    /**
     * @param deviceType deviceType
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * @param deviceModel deviceModel
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
