/*
 * Holds the request body that SpaceConfigApi posts to fetch space configuration. Gson maps each
 * field to the JSON key in its SerializedName rather than to the field name, so renaming a field
 * keeps the wire format but changing an annotation value does not.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import unnamed.CompositeCallbacks;

public class BoothConfigInfo {
    @SerializedName("accessInfo")
    private AccessInfo mAccessInfo;
    @SerializedName("deviceInfo")
    private BoothConfigDeviceInfo mDeviceInfo;
    /**
     * Kept as a plain string, so Gson writes it as one JSON string value rather than a nested
     * object.
     */
    @SerializedName("paramInfo")
    private String mParamInfo;

    public BoothConfigInfo(AccessInfo paramAccessInfo, BoothConfigDeviceInfo paramDeviceInfo, String paramParamInfo) {
        this.mAccessInfo = paramAccessInfo;
        this.mDeviceInfo = paramDeviceInfo;
        this.mParamInfo = paramParamInfo;
    }

    public AccessInfo getAccessInfo() {
        return this.mAccessInfo;
    }

    public BoothConfigDeviceInfo getDeviceInfo() {
        return this.mDeviceInfo;
    }

    public String getParamInfo() {
        return this.mParamInfo;
    }

    public void setAccessInfo(AccessInfo paramAccessInfo) {
        this.mAccessInfo = paramAccessInfo;
    }

    public void setDeviceInfo(BoothConfigDeviceInfo paramDeviceInfo) {
        this.mDeviceInfo = paramDeviceInfo;
    }

    public void setParamInfo(String paramParamInfo) {
        this.mParamInfo = paramParamInfo;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("BoothConfigInfo{mAccessInfo=");
        stringBuilder.append(this.mAccessInfo);
        stringBuilder.append(", mDeviceInfo=");
        stringBuilder.append(this.mDeviceInfo);
        // Only paramInfo is wrapped in single quotes; the closing quote and brace go with the
        // value to CompositeCallbacks.appendStrings, whose return value is the finished text.
        stringBuilder.append(", mParamInfo='");
        return CompositeCallbacks.appendStrings(stringBuilder, this.mParamInfo, "\'}");
    }
}
