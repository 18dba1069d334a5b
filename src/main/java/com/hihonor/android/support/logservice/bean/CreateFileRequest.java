/*
 * Carries the JSON body that UploadService.createFile posts through the Gson converter: callers
 * fill it only through setters, and Gson reads the private fields by reflection, so each field
 * name is a JSON key and renaming one changes what the server receives.
 */
package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the log service's create-file call: the zipped log's name, size and device facts, and
 * its slices (patches) with their digests.
 */
public class CreateFileRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileName;

    /**
     * Byte length of the zipped log, which LogCollector.getFileSize reports once zip() has run.
     */
    private long fileSize;

    private String model;

    private String deviceModel;

    private String appVersion;

    private String magicVersion;

    private String romVersion;

    private String systemVersion;

    /**
     * Slice count; LogCollector.getPatchPolicyNum computes one by rounding the size up to 5 MiB
     * units, so a 12 MiB zip gives 3.
     */
    private int patchNum;

    /**
     * Nominal slice length; only the last slice may be shorter.
     */
    private long patchSize;

    /**
     * One entry per slice in slice order, as LogCollector.slice appends them.
     */
    private List<PatchUploadInfo> patchUploadInfoList;

    private String uniqueRelationId;

    private String operationType;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public void setPatchUploadInfoList(List<PatchUploadInfo> patchUploadInfoList) {
        this.patchUploadInfoList = patchUploadInfoList;
    }

    public void setUniqueRelationId(String uniqueRelationId) {
        this.uniqueRelationId = uniqueRelationId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * One slice of the zipped log: its local file and digests (signed by SignUtils).
     */
    public static class PatchUploadInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Local slice path, named name.zip.0, name.zip.1 and so on by LogCollector.slice.
         */
        private String filePath;

        /**
         * Lowercase hex, two characters per digest byte: 32 characters for MD5, 64 for SHA-256.
         */
        private String fileMd5;

        private String fileSha256;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getFileSha256() {
            return fileSha256;
        }

        public void setFileSha256(String fileSha256) {
            this.fileSha256 = fileSha256;
        }
    }
}
