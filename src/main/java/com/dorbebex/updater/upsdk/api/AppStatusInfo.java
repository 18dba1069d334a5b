/*
 * Holds one download or install progress report for a package and converts it to and from JSON,
 * using keys named after the fields. The report has a status, byte offset, total length, progress,
 * result code, message and extra text. Values arrive either through the setters or through
 * readFromJSON, and each call to writeToJSON builds a new JSONObject from the current values.
 */
package com.dorbebex.updater.upsdk.api;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonSerializable;
import unnamed.AppUpdateUtils;

/**
 * 下载状态实体
 *
 */
@Keep
public class AppStatusInfo implements JsonSerializable {
    /**
     * 包名
     */
    private String packageName;
    /**
     * 当前状态
     */
    private int status;
    /**
     * 当前下载offset
     */
    private long currentOffset;
    /**
     * 文件总长度
     */
    private long totalLength;
    /**
     * 当前下载进度
     */
    private int progress;
    /**
     * 结果码
     */
    private int code;
    /**
     * 描述信息
     */
    private String message;
    /**
     * 扩展参数
     */
    private String extra;

    public int getCode() {
        return code;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalLength() {
        return totalLength;
    }

    @Override
    public void readFromJSON(String json) {
        try {
            // A string that is not a JSON object makes this constructor throw, and the catch below
            // returns before any field is assigned, so the previous values remain.
            JSONObject jsonObject = new JSONObject(json);
            // Keys match those written by writeToJSON.
            packageName = AppUpdateUtils.getStringSafe(jsonObject,"packageName");
            status = AppUpdateUtils.getIntSafe(jsonObject,"status");
            currentOffset = AppUpdateUtils.getLongSafe(jsonObject,"currentOffset");
            totalLength = AppUpdateUtils.getLongSafe(jsonObject,"totalLength");
            progress = AppUpdateUtils.getIntSafe(jsonObject,"progress");
            code = AppUpdateUtils.getIntSafe(jsonObject,"code");
            message = AppUpdateUtils.getStringSafe(jsonObject,"message");
            extra = AppUpdateUtils.getStringSafe(jsonObject,"extra");
        } catch (JSONException e) {
            return;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null packageName is written as an empty string so that key is always present;
            // message and extra are put as they are, and a null value there leaves its key out of
            // the object.
            jsonObject.put("packageName", packageName == null ? "" : packageName);
            jsonObject.put("status", status);
            jsonObject.put("currentOffset", currentOffset);
            jsonObject.put("totalLength", totalLength);
            jsonObject.put("progress", progress);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            // Both paths return the same object, so after a failure the caller gets only the keys
            // put before the failing one.
            return jsonObject;
        }
        return jsonObject;
    }
}
