// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; the id of a
// new multipart upload.
package com.tencent.cos.xml.model.object;

public class InitMultipartUploadResult {
    public final InitiateMultipartUpload initMultipartUpload;

    public InitMultipartUploadResult(String bucket, String key, String uploadId) {
        this.initMultipartUpload = new InitiateMultipartUpload(bucket, key, uploadId);
    }

    public static class InitiateMultipartUpload {
        public final String bucket;
        public final String key;
        public final String uploadId;

        InitiateMultipartUpload(String bucket, String key, String uploadId) {
            this.bucket = bucket;
            this.key = key;
            this.uploadId = uploadId;
        }
    }
}
