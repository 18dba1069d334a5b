package com.hihonor.adsdk.oversea.base.widget.web.report;

import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * Proxy implementation of {@link AdReporter} for web ad event reporting.
 * All calls are forwarded to an underlying reporter implementation,
 * which is chosen at construction time based on the provided mode.
 *
 * @see BaseAd
 */
public class ReportProxy implements AdReporter {

    /** The underlying reporter implementation */
    private final AdReporter mDelegate;

    /**
     * Creates a new ReportProxy instance with the specified reporting mode.
     *
     * @param mode Reporting mode:
     *            0: Use {@link DefaultAdReporter}
     *            other: Use {@link ConfigAdReporter}
     */
    public ReportProxy(int mode) {
        // The delegate is picked once here and cannot change, because the field is final. Only 0
        // selects DefaultAdReporter. Any other value, including negatives, selects
        // ConfigAdReporter.
        mDelegate = switch (mode) {
            case 0 -> new DefaultAdReporter();
            default -> new ConfigAdReporter();
        };
    }

    /**
     * {@inheritDoc}
     * Forwards the ad object to the underlying reporter implementation.
     *
     * @param adObj The ad object to report
     */
    @Override
    public void reportAd(BaseAd adObj) {
        // The ad object is forwarded as is, with no null check. How a null ad is handled depends
        // on the delegate.
        mDelegate.reportAd(adObj);
    }

    /**
     * Configures reporting mode when supported by the underlying implementation.
     * Only has effect when using {@link ConfigAdReporter}.
     *
     * @param mode Reporting mode to configure
     */
    public void configureMode(int mode) {
        // A proxy built with mode 0 ignores this call and gives no error, so it never switches
        // reporters. It can only retune a ConfigAdReporter chosen at construction.
        if (mDelegate instanceof ConfigAdReporter) {
            ((ConfigAdReporter) mDelegate).configureMode(mode);
        }
    }

    /**
     * {@inheritDoc}
     * Forwards the code report to the underlying implementation.
     *
     * @param code Code to report
     */
    @Override
    public void reportCode(int code) {
        mDelegate.reportCode(code);
    }

    /**
     * {@inheritDoc}
     * Forwards the URL report to the underlying implementation.
     *
     * @param url URL to report
     */
    @Override
    public void reportUrl(String url) {
        mDelegate.reportUrl(url);
    }

    /**
     * {@inheritDoc}
     * Forwards the click event to the underlying implementation.
     *
     * @param href Clicked link URL
     */
    @Override
    public void reportClick(String href) {
        // The click URL is passed through unchanged. Any validation or encoding is left to the
        // delegate.
        mDelegate.reportClick(href);
    }

    /**
     * {@inheritDoc}
     * Forwards the event with value to the underlying implementation.
     *
     * @param eventName Event name
     * @param eventValue Event value
     * @param ext Additional extension data
     */
    @Override
    public void reportEventWithValue(String eventName, Integer eventValue, String ext) {
        // The boxed value is passed on without unboxing, so a null eventValue reaches the delegate
        // instead of throwing here.
        mDelegate.reportEventWithValue(eventName, eventValue, ext);
    }

    /**
     * {@inheritDoc}
     * Forwards the status report to the underlying implementation.
     *
     * @param itemCode Status item code
     * @param itemValue Status value
     */
    @Override
    public void reportStatus(int itemCode, String itemValue) {
        mDelegate.reportStatus(itemCode, itemValue);
    }

    /**
     * {@inheritDoc}
     * Forwards the area report to the underlying implementation.
     *
     * @param clickx Click x coordinate
     * @param clicky Click y coordinate
     * @param width Area width
     * @param height Area height
     */
    @Override
    public void reportArea(int clickx, int clicky, int width, int height) {
        mDelegate.reportArea(clickx, clicky, width, height);
    }

    /**
     * {@inheritDoc}
     * Forwards the report-all request to the underlying implementation.
     */
    @Override
    public void reportAll() {
        // This adds no batching of its own. Whatever "all" covers is defined entirely by the
        // delegate.
        mDelegate.reportAll();
    }

    /**
     * {@inheritDoc}
     * Forwards the size report to the underlying implementation.
     *
     * @param reportName Name of the size report
     * @param reportX The x size value
     * @param reportY The y size value
     */
    @Override
    public void reportSize(String reportName, int reportX, int reportY) {
        mDelegate.reportSize(reportName, reportX, reportY);
    }

    /**
     * {@inheritDoc}
     * Forwards the impression report to the underlying implementation.
     *
     * @param url URL that triggered the impression
     */
    @Override
    public void reportImpression(String url) {
        mDelegate.reportImpression(url);
    }

    /**
     * {@inheritDoc}
     * Forwards the download report to the underlying implementation.
     *
     * @param url URL for download
     */
    @Override
    public void reportDownload(String url) {
        mDelegate.reportDownload(url);
    }

    /**
     * {@inheritDoc}
     * Forwards the deeplink report to the underlying implementation.
     *
     * @param url Deeplink URL
     */
    @Override
    public void reportDeeplink(String url) {
        mDelegate.reportDeeplink(url);
    }
}
