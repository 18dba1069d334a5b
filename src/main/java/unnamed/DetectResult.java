/*
 * Mutable holder for one detection result, read through DetectInfo: type, start time, domain,
 * HTTP-style status code and total time.
 */
package unnamed;

import android.text.TextUtils;

public class DetectResult implements DetectInfo {
    private int detectType;
    /**
     * Taken from the wall clock at construction and never changed, since no setter exists.
     */
    private long detectStartTime;
    private String domain;
    private int statusCode;
    private long totalTime;

    @Override
    public long getDetectTimeStamp() {
        return this.detectStartTime;
    }

    @Override
    public int getDetectType() {
        return this.detectType;
    }

    @Override
    public String getDomain() {
        return this.domain;
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public long getTotalTime() {
        return this.totalTime;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setDomain(String domain) {
        // A null or empty domain is ignored, so the field keeps "unknown" or the last non-empty
        // value.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        this.domain = domain;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Type defaults to -1, while statusCode and totalTime start at 0 until set.
     */
    public DetectResult() {
        this.domain = "unknown";
        this.detectType = -1;
        this.detectStartTime = System.currentTimeMillis();
    }

    public DetectResult(int detectType) {
        this.domain = "unknown";
        this.detectType = detectType;
        this.detectStartTime = System.currentTimeMillis();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DetectImpl{detectType=");
        sb.append(this.detectType);
        sb.append(", statusCode=");
        sb.append(this.statusCode);
        sb.append(", totalTime=");
        sb.append(this.totalTime);
        sb.append(", detectStartTime=");
        sb.append(this.detectStartTime);
        sb.append(", domain=");
        // The domain and the closing '}' are passed to LogHelper.appendAndBuild, which returns the
        // finished string.
        return LogHelper.appendAndBuild('}', this.domain, sb);
    }
}
