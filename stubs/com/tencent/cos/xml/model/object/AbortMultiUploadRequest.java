// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; drops the
// stored parts of an upload.
package com.tencent.cos.xml.model.object;

public class AbortMultiUploadRequest extends ObjectRequest {
    final String uploadId;

    public AbortMultiUploadRequest(String bucket, String cosPath, String uploadId) {
        super(bucket, cosPath);
        this.uploadId = uploadId;
        setRequestMethod("DELETE");
    }
}
