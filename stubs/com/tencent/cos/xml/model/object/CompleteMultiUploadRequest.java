// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; joins the
// parts of an upload, by part number, into the object; each part's eTag must match.
package com.tencent.cos.xml.model.object;

import java.util.Map;
import java.util.TreeMap;

public class CompleteMultiUploadRequest extends ObjectRequest {
    final String uploadId;
    final Map<Integer, String> partNumberAndETag;

    public CompleteMultiUploadRequest(String bucket, String cosPath, String uploadId, Map<Integer, String> partNumberAndETag) {
        super(bucket, cosPath);
        this.uploadId = uploadId;
        this.partNumberAndETag = new TreeMap<>(partNumberAndETag);
        setRequestMethod("POST");
    }
}
