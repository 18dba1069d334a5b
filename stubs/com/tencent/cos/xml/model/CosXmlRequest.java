// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; the base of its
// requests.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
    private String requestMethod = "GET";

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestMethod() {
        return requestMethod;
    }
}
