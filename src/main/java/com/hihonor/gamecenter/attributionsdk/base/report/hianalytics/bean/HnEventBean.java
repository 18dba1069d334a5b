/*
 * Immutable value object that carries an event's request id, template type, track id and track
 * parameter. It is filled through the nested Builder and read back through getters. The builder's
 * setters return the builder itself so calls can be chained, and build() copies the builder's
 * current values into a new bean.
 */
package com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean;

import androidx.annotation.Keep;

@Keep
public class HnEventBean {
    private final String requestId;


    private final String templateType;

    private final String trackId;

    private final String trackParam;


    /**
     * Values are copied once into final fields, so changing the same builder later does not affect
     * beans already built. Any field that was never set stays null.
     */
    public HnEventBean(Builder builder) {
        this.requestId = builder.requestId;
        this.trackId = builder.trackId;
        this.templateType = builder.templateType;
        this.trackParam = builder.trackParam;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackParam() {
        return trackParam;
    }

    @Keep
    public static class Builder {

        private String requestId;

        private String resourceId;

        private String templateType;

        private String trackId;

        private String trackParam;

        /**
         * This can be called repeatedly. Each call makes a separate bean from whatever the builder
         * holds at that moment.
         */
        public HnEventBean build() {
            return new HnEventBean(this);
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setTemplateType(String templateType) {
            this.templateType = templateType;
            return this;
        }

        public Builder setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        public Builder setTrackParam(String trackParam) {
            this.trackParam = trackParam;
            return this;
        }


    }
}
