package com.hihonor.intellianalytics.unifiedaccess.bean;

import com.tencent.cos.xml.model.object.ObjectRequest;

/**
 * A presigned-URL request of one object whose signature's key time starts at a given moment (the
 * server's clock, not the device's) and lasts a given number of seconds: "start;end" in seconds.
 */
public class CustomPresignedUrlRequest extends ObjectRequest {
    private long keyStartTime;

    private long keyEndTime;

    public CustomPresignedUrlRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
    }

    public void setCustomKeyTime(long startTimeSeconds, int durationSeconds) {
        keyStartTime = startTimeSeconds;
        keyEndTime = startTimeSeconds + durationSeconds;
    }
}
