package com.hihonor.adsdk.base.bean;


/**
 * Selling point text of an ad's promoted app.
 */
public class SellingPoint {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
