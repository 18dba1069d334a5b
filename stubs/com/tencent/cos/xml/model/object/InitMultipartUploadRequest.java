// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; starts a
// multipart upload of one object.
package com.tencent.cos.xml.model.object;

public class InitMultipartUploadRequest extends ObjectRequest {
    public InitMultipartUploadRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
        setRequestMethod("POST");
    }
}
