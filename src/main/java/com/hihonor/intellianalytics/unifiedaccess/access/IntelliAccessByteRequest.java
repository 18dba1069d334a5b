package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A gateway request that uploads files from memory: the files and the JSON metadata sent with
 * them. sessionId is set by the service before the upload, from the request's trace id.
 */
public class IntelliAccessByteRequest {
    public String sessionId;

    private final List<FileBytesInfo> fileBytesInfoList;
    private final List<FileBytesInfo> metaDataFileList;
    private final String metaData;

    private IntelliAccessByteRequest(Builder builder) {
        fileBytesInfoList = builder.fileBytesInfoList;
        metaDataFileList = builder.metaDataFileList;
        metaData = builder.metaData;
        sessionId = builder.sessionId;
    }

    public List<FileBytesInfo> getFileBytesInfoList() {
        return fileBytesInfoList;
    }

    /**
     * The metadata sent as files (the "metaData" parts), beside the metadata text; empty when none.
     */
    public List<FileBytesInfo> getMetaDataFileList() {
        return metaDataFileList;
    }

    public String getMetaData() {
        return metaData;
    }

    /**
     * One file to upload: its name and its bytes.
     */
    public static class FileBytesInfo {
        /**
         * size of the bytes: set when the info is made; a caller may set it again
         */
        public long fileSize;

        private final String fileName;
        private final ByteArrayOutputStream byteArrayOutputStream;

        public FileBytesInfo(String fileName, ByteArrayOutputStream byteArrayOutputStream) {
            this.fileName = fileName;
            this.byteArrayOutputStream = byteArrayOutputStream;
            this.fileSize = byteArrayOutputStream == null ? 0 : byteArrayOutputStream.size();
        }

        public String getFileName() {
            return fileName;
        }

        public ByteArrayOutputStream getByteArrayOutputStream() {
            return byteArrayOutputStream;
        }
    }

    public static class Builder {
        private List<FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        private List<FileBytesInfo> metaDataFileList = new ArrayList<>();
        private String metaData;
        private String sessionId;

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setFileBytesInfoList(List<FileBytesInfo> fileBytesInfoList) {
            this.fileBytesInfoList = fileBytesInfoList == null ? new ArrayList<>() : fileBytesInfoList;
            return this;
        }

        public Builder setMetaDataFileList(List<FileBytesInfo> metaDataFileList) {
            this.metaDataFileList = metaDataFileList == null ? new ArrayList<>() : metaDataFileList;
            return this;
        }

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public IntelliAccessByteRequest build() {
            return new IntelliAccessByteRequest(this);
        }
    }
}
