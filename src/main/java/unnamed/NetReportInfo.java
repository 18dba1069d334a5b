/*
 * Report record for network, download and crash events. Every field is a string, and Gson
 * SerializedName annotations set its JSON key. defaultInfo fills in the project, service and
 * current timestamp, and callers set the rest through setters before serializing. Because every
 * field is a String, numbers such as sizes, speeds and timings must be formatted as text by the
 * caller.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据上报 bean类
 */
public class NetReportInfo {
    /**
     * Gson writes this under the short key p. With Gson's default settings, fields left null are
     * left out of the output.
     */
    @SerializedName("p")
    String project;

    @SerializedName("s")
    String service;

    /**
     * defaultInfo fills this with local time to the millisecond plus a zone offset such as +08:00,
     * or Z when the offset is zero.
     */
    @SerializedName("t")
    String time;

    @SerializedName("country_code")
    String countryCode;

    @SerializedName("request_result")
    String requestResult;

    @SerializedName("result_code")
    String resultCode;

    @SerializedName("net_type")
    String netType;

    @SerializedName("page_id")
    String pageId;

    @SerializedName("module_id")
    String moduleId;

    /**
     * Serialized under the key id, but read and written through getAction and setAction.
     */
    @SerializedName("id")
    String id;

    @SerializedName("res_id")
    String resId;

    /**
     * Stored as text exactly as the caller writes it, with no units added.
     */
    @SerializedName("download_speed")
    String downloadSpeed;

    @SerializedName("crash_name")
    String crashName;

    @SerializedName("crash_detail_msg")
    String crashDetailMsg;

    @SerializedName("request_time")
    String requestTime;

    @SerializedName("load_type")
    String loadType;

    @SerializedName("url_path")
    String urlPath;

    /**
     * Like the other numeric-looking fields, this is serialized as a JSON string, not a number.
     */
    @SerializedName("response_size")
    String responseSize;

    @SerializedName("time_consume")
    String timeConsume;

    @SerializedName("download_result")
    String downloadResult;

    /**
     * Builds a record with fixed project and service names and the current time. All other fields
     * stay null until set.
     */
    public static NetReportInfo defaultInfo() {
        NetReportInfo netReportInfo = new NetReportInfo();
        netReportInfo.setProject("theme");
        netReportInfo.setService("themeClient");
        try {
            // Locale.CHINA fixes how the fields are formatted. The offset still comes from the
            // device's default time zone, and a new formatter is created on each call.
            netReportInfo.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.CHINA)
                    .format(new Date()));
        } catch (RuntimeException exception) {
            // If formatting throws, the error is logged and the record is still returned without a
            // time.
            TypedDispatcher.logExceptionWithMessage(exception, new StringBuilder("defaultInfo causeException : "),
                    "HwLog");
        }
        return netReportInfo;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Reads the id field, so this accessor's name differs from both the field and its JSON key.
     */
    public String getAction() {
        return id;
    }

    public void setAction(String id) {
        this.id = id;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getCrashName() {
        return crashName;
    }

    public void setCrashName(String crashName) {
        this.crashName = crashName;
    }

    public String getCrashDetailMsg() {
        return crashDetailMsg;
    }

    public void setCrashDetailMsg(String crashDetailMsg) {
        this.crashDetailMsg = crashDetailMsg;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getResponseSize() {
        return responseSize;
    }

    public void setResponseSize(String responseSize) {
        this.responseSize = responseSize;
    }

    public String getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(String timeConsume) {
        this.timeConsume = timeConsume;
    }

    public String getDownloadResult() {
        return downloadResult;
    }

    public void setDownloadResult(String downloadResult) {
        this.downloadResult = downloadResult;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }
}
