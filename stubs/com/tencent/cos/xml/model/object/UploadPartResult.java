// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; the eTag (MD5
// of the bytes) of a stored part.
package com.tencent.cos.xml.model.object;

public class UploadPartResult {
    public final String eTag;

    public UploadPartResult(String eTag) {
        this.eTag = eTag;
    }
}
