/*
 * Holds the upload URL and file URI returned for a video upload. isIllegal() flags the result when
 * either value is missing.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate;

import android.text.TextUtils;

public class VideoUploadResult {
    /**
     * uploadUrl
     */
    private String uploadUrl;
    /**
     * fileUri
     */
    private String fileUri;

    public String getFileUri() {
        return fileUri;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Returns true when either string is null or empty. For example, a URL with no file URI is
     * illegal.
     */
    public boolean isIllegal() {
        return TextUtils.isEmpty(uploadUrl) || TextUtils.isEmpty(fileUri);
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
