/*
 * Keeps a set of gateway base URLs in public string fields that a subclass fills in through
 * initAccessUrl, and hands one of them to callers. getAccessUrl first runs initAccessUrl while the
 * business or open-AI URL is still empty, then maps a gateway name string to a field. Names it
 * does not know fall back to the numeric gateway stored by setRequestGateWay. The data-platform
 * URL is not a field here; it comes from the subclass through getDataPlatformUrl.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

public abstract class AbstractUrlManager {
    /**
     * Starts at 0, which mappingUrlByGateWay treats like any unmatched value and answers with
     * accessUrl.
     */
    private int requestGateWay;

    public String accessUrl = "";

    public String openAccessUrl = "";

    public String voiceUrl = "";

    public String officeUrl = "";

    public String aiDataPlatformAccessUrl = "";

    public String aiDataPlatformNorthAccessUrl = "";

    public String unifiedAccessOverseaUrl = "";

    /**
     * init access url
     */
    public abstract void initAccessUrl();

    public void setRequestGateWay(int requestGateWay) {
        this.requestGateWay = requestGateWay;
    }

    /**
     * Codes 1 to 7 each pick one URL, and every other value returns accessUrl; for example, 5
     * gives aiDataPlatformAccessUrl.
     */
    private String mappingUrlByGateWay() {
        if (requestGateWay == 1) {
            return openAccessUrl;
        } else if (requestGateWay == 2) {
            return getDataPlatformUrl();
        } else if (requestGateWay == 3) {
            return voiceUrl;
        } else if (requestGateWay == 4) {
            return officeUrl;
        } else if (requestGateWay == 5) {
            return aiDataPlatformAccessUrl;
        } else if (requestGateWay == 6) {
            return aiDataPlatformNorthAccessUrl;
        } else if (requestGateWay == 7) {
            return unifiedAccessOverseaUrl;
        } else {
            return accessUrl;
        }
    }

    /**
     * get access url
     *
     * @param urlType url type
     * @return access url
     */
    public String getAccessUrl(String urlType) {
        // Only these two fields decide whether to initialise, so other URLs can still be empty
        // afterwards. Initialisation is retried on every call while either of the two stays empty.
        if (TextUtils.isEmpty(accessUrl) || TextUtils.isEmpty(openAccessUrl)) {
            initAccessUrl();
        }
        if ("businessGateway".equals(urlType)) {
            return accessUrl;
        } else if ("openAiGateway".equals(urlType)) {
            return openAccessUrl;
        } else if ("dataPlatformGateway".equals(urlType)) {
            return getDataPlatformUrl();
        } else if ("voiceGateway".equals(urlType)) {
            return voiceUrl;
        } else if ("officeGateway".equals(urlType)) {
            return officeUrl;
        } else if ("AIDataPlatformGateway".equals(urlType)) {
            return aiDataPlatformAccessUrl;
        } else if ("AIDataPlatformNorthGateway".equals(urlType)) {
            return aiDataPlatformNorthAccessUrl;
        } else if ("unifiedAccessOverseaUrl".equals(urlType)) {
            // The check above does not look at the oversea URL, so it gets its own lazy
            // initialisation.
            if (TextUtils.isEmpty(unifiedAccessOverseaUrl)) {
                initAccessUrl();
            }
            return unifiedAccessOverseaUrl;
        } else {
            // A null or unknown urlType ends up here because each comparison calls equals on the
            // constant.
            return mappingUrlByGateWay();
        }
    }

    public abstract String getDataPlatformUrl();
}
