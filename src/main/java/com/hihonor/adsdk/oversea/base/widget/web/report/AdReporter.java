package com.hihonor.adsdk.oversea.base.widget.web.report;

import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * Interface for reporting web ad events.
 */
public interface AdReporter {
    
    /**
     * Report an ad click event.
     *
     * @param clickUrl The URL associated with the click
     */
    void reportClick(String clickUrl);

    /**
     * Report an ad impression event.
     *
     * @param adUrl The URL associated with the impression
     */
    void reportImpression(String adUrl);

    /**
     * Report an ad download event.
     *
     * @param downloadUrl The URL associated with the download
     */
    void reportDownload(String downloadUrl);

    /**
     * Report an ad deep link event.
     *
     * @param deepLinkUrl The deep link URL
     */
    void reportDeeplink(String deepLinkUrl);

    /**
     * Report an event with an associated value.
     *
     * @param eventName The name of the event
     * @param eventValue The value associated with the event
     * @param ext Additional extension data
     */
    void reportEventWithValue(String eventName, Integer eventValue, String ext);

    /**
     * Report status information.
     *
     * @param itemCode The status item code
     * @param itemValue The status value
     */
    void reportStatus(int itemCode, String itemValue);

    /**
     * Report position and area information.
     *
     * @param clickx The click x coordinate
     * @param clicky The click y coordinate
     * @param width The area width
     * @param height The area height
     */
    void reportArea(int clickx, int clicky, int width, int height);

    /**
     * Report size information.
     *
     * @param reportName The name of the size report
     * @param reportX The x size value
     * @param reportY The y size value
     */
    void reportSize(String reportName, int reportX, int reportY);

    /**
     * Report ad object information.
     *
     * @param ad The base ad object
     */
    void reportAd(BaseAd ad);

    /**
     * Report URL information.
     *
     * @param url The URL to report
     */
    void reportUrl(String url);

    /**
     * Report a request code.
     *
     * @param requestCode The request code
     */
    void reportCode(int requestCode);

    /**
     * Report all events.
     */
    void reportAll();
}
