/*
 * Report settings assembled by the nested Builder. Callers set any subset of app id, tag, device
 * brand strings, service URL, event filter, report type and threshold. build then copies those
 * values into a new instance whose getters return them unchanged. Unset strings and the filter
 * stay null, reportType stays 0, and reportThreshold defaults to 10.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ReportConfig {
    private final String appId;
    private final String configTag;
    private String deviceAccountBrand;
    private final String deviceAppBrand;
    private final String deviceBrand;
    private final String deviceManufacturer;
    private final int reportThreshold;
    private final HiAnalyticsChannel.EventFilter eventFilter;
    private final int reportType;
    private String serviceUrl;

    /**
     * Copies every builder value at build time, so later setter calls on the same builder do not
     * alter configs already built. The filter object itself is shared by reference.
     */
    private ReportConfig(@NonNull Builder builder, int i) {
        serviceUrl = builder.serviceUrl;
        deviceBrand = builder.deviceBrand;
        deviceAppBrand = builder.deviceAppBrand;
        deviceAccountBrand = builder.deviceAccountBrand;
        deviceManufacturer = builder.deviceManufacturer;
        configTag = builder.configTag;
        reportType = builder.reportType;
        appId = builder.appId;
        eventFilter = builder.eventFilter;
        // The threshold arrives as a separate argument; build passes the builder's current
        // reportThreshold.
        reportThreshold = i;
    }


    public String getAppId() {
        return appId;
    }


    public String getConfigTag() {
        return configTag;
    }

    public String getDeviceAccountBrand() {
        return deviceAccountBrand;
    }


    public String getDeviceAppBrand() {
        return deviceAppBrand;
    }


    public String getDeviceBrand() {
        return deviceBrand;
    }


    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }


    public HiAnalyticsChannel.EventFilter getEventFilter() {
        return eventFilter;
    }


    public int getReportThreshold() {
        return reportThreshold;
    }


    public int getReportType() {
        return reportType;
    }


    public String getServiceUrl() {
        return serviceUrl;
    }

    public static class Builder {
        private String appId;
        private String configTag;
        private String deviceBrand;
        private String deviceAppBrand;
        private String serviceUrl;
        private String deviceAccountBrand;
        private String deviceManufacturer;
        private HiAnalyticsChannel.EventFilter eventFilter;
        /**
         * Used unless setReportThreshold is called. No range is checked, so zero or negative
         * values pass through.
         */
        private int reportThreshold = 10;
        private int reportType;

        /**
         * Each call creates a new ReportConfig, so one builder can produce several configs with
         * different settings.
         */
        public ReportConfig build() {
            return new ReportConfig(this, this.reportThreshold);
        }


        /**
         * Setters store the value as given, including null, and return this for chaining.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }


        public Builder setConfigTag(String configTag) {
            this.configTag = configTag;
            return this;
        }


        public Builder setDeviceAccountBrand(String deviceAccountBrand) {
            this.deviceAccountBrand = deviceAccountBrand;
            return this;
        }


        public Builder setDeviceAppBrand(String deviceAppBrand) {
            this.deviceAppBrand = deviceAppBrand;
            return this;
        }


        public Builder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }


        public Builder setDeviceManufacturer(String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
            return this;
        }


        public Builder setEventFilter(HiAnalyticsChannel.EventFilter eventFilter) {
            this.eventFilter = eventFilter;
            return this;
        }


        public Builder setReportThreshold(int reportThreshold) {
            this.reportThreshold = reportThreshold;
            return this;
        }


        public Builder setReportType(int reportType) {
            this.reportType = reportType;
            return this;
        }


        public Builder setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }
    }
}
