package com.hihonor.intellianalytics.unifiedaccess.bean;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;

/**
 * Outcome of uploading one file to object storage: the file, its storage URL and the result
 * code, with the upload size and time. Sent to the gateway as JSON.
 */
public class ObsUploadResult {
    public String url;

    public String fileName;

    public int resultCode;

    public long uploadSize;

    public long uploadTime;

    /**
     * A failed upload of the named file.
     */
    public ObsUploadResult(String fileName) {
        this(fileName, AccessCodeDesc.ACCESS_FAILED.getCode());
    }

    public ObsUploadResult(String fileName, int resultCode) {
        this.fileName = fileName;
        this.resultCode = resultCode;
    }

    /**
     * A successful upload of the named file to url.
     */
    public ObsUploadResult(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        this.resultCode = AccessCodeDesc.ACCESS_SUCCESS.getCode();
    }
}
