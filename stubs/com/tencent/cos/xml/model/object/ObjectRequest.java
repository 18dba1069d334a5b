// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; a request
// about one object (bucket and path), e.g. the code's presigned-URL request.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public abstract class ObjectRequest extends CosXmlRequest {
    private final String bucket;
    private final String cosPath;

    protected ObjectRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}
