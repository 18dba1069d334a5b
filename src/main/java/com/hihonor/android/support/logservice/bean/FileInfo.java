package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The log server's answer to a file creation: the file's unique flag (named again when the upload
 * is reported done) and where each slice goes, in slice order.
 */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileUniqueFlag;

    private List<UploadInfo> uploadInfoList;

    public String getFileUniqueFlag() {
        return fileUniqueFlag;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public List<UploadInfo> getUploadInfoList() {
        return uploadInfoList;
    }

    public void setUploadInfoList(List<UploadInfo> uploadInfoList) {
        this.uploadInfoList = uploadInfoList;
    }
}
