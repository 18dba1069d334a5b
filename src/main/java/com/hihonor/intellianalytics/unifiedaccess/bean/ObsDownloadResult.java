package com.hihonor.intellianalytics.unifiedaccess.bean;

/**
 * Outcome of downloading one file from object storage: its bytes (null on failure), its URL and
 * the result code, with the download size and time.
 */
public class ObsDownloadResult {
    public byte[] byteArray;

    public String url;

    public int resultCode;

    public long downloadSize;

    public long downloadTime;

    public ObsDownloadResult(byte[] byteArray, String fileUrl, int resultCode) {
        this.byteArray = byteArray;
        this.url = fileUrl;
        this.resultCode = resultCode;
    }
}
