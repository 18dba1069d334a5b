// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; stores one
// numbered part of a multipart upload.
package com.tencent.cos.xml.model.object;

public class UploadPartRequest extends ObjectRequest {
    final int partNumber;
    final byte[] data;
    final String uploadId;

    public UploadPartRequest(String bucket, String cosPath, int partNumber, byte[] data, String uploadId) {
        super(bucket, cosPath);
        this.partNumber = partNumber;
        this.data = data;
        this.uploadId = uploadId;
        setRequestMethod("PUT");
    }
}
