/*
 * Holds the client id, class name and API name that describe one traced call, with plain getters
 * and setters and no checks; DFXContext extends it and assigns the protected fields directly.
 */
package com.hihonor.mcs.intelligence.visionkit.dfx;

/**
 *  CallStack的抽象类
 */
public abstract class CallStackInfo {
    protected String clientId;

    protected String apiName;

    protected String className;

    public CallStackInfo(String clientId, String className, String apiName) {
        this.clientId = clientId;
        this.apiName = apiName;
        this.className = className;
    }

    /**
     * Leaves all three fields null so a subclass can assign only the ones it has.
     */
    protected CallStackInfo() {

    }

    public String getApiName() {
        return apiName;
    }

    public String getClassName() {
        return className;
    }

    public String getClientId() {
        return clientId;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
