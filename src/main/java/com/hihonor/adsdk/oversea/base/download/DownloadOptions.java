/*
 * Mutable holder for download settings: an enabled flag, a retry count and a URL, set through
 * either constructor or the setters.
 */
package com.hihonor.adsdk.oversea.base.download;

public class DownloadOptions {
    private boolean enabled;

    private int retryCount;

    private String downloadUrl;

    /**
     * Leaves the defaults in place: enabled false, retryCount 0 and downloadUrl null.
     */
    public DownloadOptions() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DownloadOptions(boolean enabled, int retryCount, String downloadUrl) {
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.downloadUrl = downloadUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Accepts any int, negative values included, because nothing is checked.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
