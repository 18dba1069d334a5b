// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; stores an
// object's bytes in one request.
package com.tencent.cos.xml.model.object;

public class PutObjectRequest extends ObjectRequest {
    final byte[] data;

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        super(bucket, cosPath);
        this.data = data;
        setRequestMethod("PUT");
    }
}
