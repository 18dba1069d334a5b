package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;

/**
 * One entry of the log upload history: the upload's serial number and its upload time.
 */
public class LogUploadLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long serial;

    private String uploadTime;

    public Long getSerial() {
        return serial;
    }

    public void setSerial(Long serial) {
        this.serial = serial;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
