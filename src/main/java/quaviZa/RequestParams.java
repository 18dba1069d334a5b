package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import unnamed.CompositeCallbacks;

/**
 * Request body serialized by Gson. The SerializedName values, not the field names, are the JSON
 * keys, so changing an annotation changes the wire format.
 */
public class RequestParams {
    @SerializedName("accessInfo")
    private AccessInfo mAccessInfo;
    @SerializedName("deviceInfo")
    private DeviceInfo2 mDeviceInfo;
    /**
     * Declared as Object, so Gson serializes whatever runtime value the caller supplies. Its shape
     * is set by the caller, not by this class.
     */
    @SerializedName("paramInfo")
    private Object mParamInfo;
    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("apiVersion")
    private String mApiVersion;
    @SerializedName("pathParam")
    private String mPathParam;
    @SerializedName("queryParam")
    private String mQueryParam;

    /**
     * Every argument is stored as given, with no null checks. Gson omits null fields by default,
     * so a null argument drops that key from the body.
     */
    public RequestParams(AccessInfo paramAccessInfo, DeviceInfo2 paramDeviceInfo, Object paramParamInfo, String paramBizCode, String paramApiVersion, String paramPathParam, String paramQueryParam) {
        this.mAccessInfo = paramAccessInfo;
        this.mDeviceInfo = paramDeviceInfo;
        this.mParamInfo = paramParamInfo;
        this.mBizCode = paramBizCode;
        this.mApiVersion = paramApiVersion;
        this.mPathParam = paramPathParam;
        this.mQueryParam = paramQueryParam;
    }

    public AccessInfo getAccessInfo() {
        return this.mAccessInfo;
    }

    public String getApiVersion() {
        return this.mApiVersion;
    }

    public String getBizCode() {
        return this.mBizCode;
    }

    public DeviceInfo2 getDeviceInfo() {
        return this.mDeviceInfo;
    }

    public Object getParamInfo() {
        return this.mParamInfo;
    }

    public String getPathParam() {
        return this.mPathParam;
    }

    public String getQueryParam() {
        return this.mQueryParam;
    }

    public void setAccessInfo(AccessInfo paramAccessInfo) {
        this.mAccessInfo = paramAccessInfo;
    }

    public void setApiVersion(String paramApiVersion) {
        this.mApiVersion = paramApiVersion;
    }

    public void setBizCode(String paramBizCode) {
        this.mBizCode = paramBizCode;
    }

    public void setDeviceInfo(DeviceInfo2 paramDeviceInfo) {
        this.mDeviceInfo = paramDeviceInfo;
    }

    public void setParamInfo(Object paramParamInfo) {
        this.mParamInfo = paramParamInfo;
    }

    public void setPathParam(String paramPathParam) {
        this.mPathParam = paramPathParam;
    }

    public void setQueryParam(String paramQueryParam) {
        this.mQueryParam = paramQueryParam;
    }

    @Override
    @NonNull
    public String toString() {
        // Used for logging. The labels match the JSON keys, null fields print as "null", and
        // nested objects print through their own toString.
        StringBuilder stringBuilder = new StringBuilder("RequestParams{accessInfo=");
        stringBuilder.append(this.mAccessInfo);
        stringBuilder.append(", deviceInfo=");
        stringBuilder.append(this.mDeviceInfo);
        // paramInfo is wrapped in quotes like the String fields even though it may be any object.
        stringBuilder.append(", paramInfo='");
        stringBuilder.append(this.mParamInfo);
        stringBuilder.append('\'');
        stringBuilder.append(", bizCode='");
        stringBuilder.append(this.mBizCode);
        stringBuilder.append('\'');
        stringBuilder.append(", apiVersion='");
        stringBuilder.append(this.mApiVersion);
        stringBuilder.append('\'');
        stringBuilder.append(", pathParam='");
        stringBuilder.append(this.mPathParam);
        stringBuilder.append('\'');
        stringBuilder.append(", queryParam='");
        return CompositeCallbacks.appendStrings(stringBuilder, this.mQueryParam, "\'}");
    }
}
