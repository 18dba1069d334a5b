package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A gateway request that uploads files from storage: the files and the JSON metadata sent with
 * them (the file twin of IntelliAccessByteRequest).
 */
public class IntelliAccessFileRequest {
    private final List<File> files;
    private final String metaData;

    private IntelliAccessFileRequest(Builder builder) {
        files = builder.files;
        metaData = builder.metaData;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getMetaData() {
        return metaData;
    }

    public static class Builder {
        private List<File> files = new ArrayList<>();
        private String metaData;

        public Builder setFiles(List<File> files) {
            this.files = files == null ? new ArrayList<>() : files;
            return this;
        }

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public IntelliAccessFileRequest build() {
            return new IntelliAccessFileRequest(this);
        }
    }
}
