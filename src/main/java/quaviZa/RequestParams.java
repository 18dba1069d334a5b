/*
 * Holds a generic request body: access and device info, a free-form payload, and strings for the
 * business code, API version, and path and query parameters. Gson writes each value under the JSON
 * key in its SerializedName annotation.
 */
package quaviZa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import unnamed.CompositeCallbacks;

public class RequestParams {
    @SerializedName("accessInfo")
    private AccessInfo mAccessInfo;
    @SerializedName("deviceInfo")
    private DeviceInfo2 mDeviceInfo;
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
     * Stores every argument as given, including nulls, which Gson leaves out of the JSON by
     * default.
     */
    public RequestParams(AccessInfo accessInfo, DeviceInfo2 deviceInfo, Object paramInfo, String bizCode, String apiVersion, String pathParam, String queryParam) {
        this.mAccessInfo = accessInfo;
        this.mDeviceInfo = deviceInfo;
        this.mParamInfo = paramInfo;
        this.mBizCode = bizCode;
        this.mApiVersion = apiVersion;
        this.mPathParam = pathParam;
        this.mQueryParam = queryParam;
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

    public void setAccessInfo(AccessInfo accessInfo) {
        this.mAccessInfo = accessInfo;
    }

    public void setApiVersion(String apiVersion) {
        this.mApiVersion = apiVersion;
    }

    public void setBizCode(String bizCode) {
        this.mBizCode = bizCode;
    }

    public void setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    public void setParamInfo(Object paramInfo) {
        this.mParamInfo = paramInfo;
    }

    public void setPathParam(String pathParam) {
        this.mPathParam = pathParam;
    }

    public void setQueryParam(String queryParam) {
        this.mQueryParam = queryParam;
    }

    @Override
    @NonNull
    public String toString() {
        // Labels follow the JSON key names, and every value except accessInfo and deviceInfo is
        // wrapped in single quotes.
        StringBuilder stringBuilder = new StringBuilder("RequestParams{accessInfo=");
        stringBuilder.append(this.mAccessInfo);
        stringBuilder.append(", deviceInfo=");
        stringBuilder.append(this.mDeviceInfo);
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
        // The closing quote and brace go with queryParam to CompositeCallbacks.appendStrings,
        // whose return value is the finished text.
        return CompositeCallbacks.appendStrings(stringBuilder, this.mQueryParam, "\'}");
    }
}
