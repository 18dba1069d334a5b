/*
 * Gson response model that adds a domain, an entry URL and an operator flag to BaseResponse. The
 * data field has this same type, so one class describes both the outer response and the object
 * nested under the data key, and callers choose which level to read.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

public class GetAccountRspBean extends BaseResponse {

    @SerializedName("domain")
    private String domain;

    @SerializedName("entryUrl")
    private String entryUrl;

    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("operator")
    private boolean operator;

    @SerializedName("data")
    private GetAccountRspBean data;

    public GetAccountRspBean getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public boolean isOperator() {
        return operator;
    }

    public void setData(GetAccountRspBean data) {
        this.data = data;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public void setOperator(boolean operator) {
        this.operator = operator;
    }
}
