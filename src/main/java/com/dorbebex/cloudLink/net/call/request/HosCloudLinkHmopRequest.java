/*
 * Carries the parameters of one cloud request. A nested Builder collects the API version, business
 * code, body, path and query strings, custom model, request id, timeout and a header flag, and
 * build() wraps that builder in a request whose getters read straight from it. The request keeps
 * the builder itself, not a copy of its values. So setters called on the builder after build()
 * change what the request reports, and every request built from one builder shares the same
 * values.
 */
package com.dorbebex.cloudLink.net.call.request;

public class HosCloudLinkHmopRequest extends HosCloudLinkRequest {

    /**
     * Sole source of every getter's value; set once in the constructor and never replaced.
     */
    private final Builder mBuilder;

    /**
     * Takes the builder by reference; with a null builder, every getter throws
     * NullPointerException.
     */
    public HosCloudLinkHmopRequest(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public String getRequestId() {
        return mBuilder.mRequestId;
    }

    @Override
    public long getTimeOut() {
        // Returns 15 * 1000 = 15000 unless setTimeout was called on the builder.
        return mBuilder.mTimeout;
    }

    public String getApiVersion() {
        return mBuilder.mApiVersion;
    }

    public String getBizCode() {
        return mBuilder.mBizCode;
    }

    public String getBodyParam() {
        return mBuilder.mBodyParam;
    }

    public String getCustomModel() {
        return mBuilder.mCustomModel;
    }

    public String getPathParam() {
        return mBuilder.mPathParam;
    }

    public String getQueryParam() {
        return mBuilder.mQueryParam;
    }

    /**
     * False unless setUDIDForHeader(true) was called, since a boolean field defaults to false.
     */
    public boolean isPutUdIdInHeader() {
        return mBuilder.mPutUdIdInHeader;
    }

    /**
     * Fluent builder: each setter stores one value and returns this so calls can chain, and any
     * string never set stays null.
     */
    public static final class Builder {

        private String mApiVersion;

        private String mBizCode;

        private String mBodyParam;

        private String mCustomModel;

        private String mPathParam;

        private String mQueryParam;

        private String mRequestId;

        /**
         * Default used when setTimeout is never called; setTimeout stores any long, zero or
         * negative included, without checks.
         */
        private long mTimeout = 15 * 1000;

        private boolean mPutUdIdInHeader;

        /**
         * Can be called more than once; each call returns a new request object, but all of them
         * read this same builder.
         */
        public HosCloudLinkHmopRequest build() {
            return new HosCloudLinkHmopRequest(this);
        }

        /**
         * setApiVersion
         *
         * @param apiVersion String
         * @return Builder
         */
        public Builder setApiVersion(String apiVersion) {
            mApiVersion = apiVersion;
            return this;
        }

        /**
         * setBizCode
         *
         * @param bizCode String
         * @return Builder
         */
        public Builder setBizCode(String bizCode) {
            mBizCode = bizCode;
            return this;
        }

        /**
         * setBodyParam
         *
         * @param bodyParam String
         * @return Builder
         */
        public Builder setBodyParam(String bodyParam) {
            mBodyParam = bodyParam;
            return this;
        }

        /**
         * setCustomModel
         *
         * @param customModel String
         * @return Builder
         */
        public Builder setCustomModel(String customModel) {
            mCustomModel = customModel;
            return this;
        }

        /**
         * setPathParam
         *
         * @param pathParam String
         * @return Builder
         */
        public Builder setPathParam(String pathParam) {
            mPathParam = pathParam;
            return this;
        }

        /**
         * setQueryParam
         *
         * @param queryParam String
         * @return Builder
         */
        public Builder setQueryParam(String queryParam) {
            mQueryParam = queryParam;
            return this;
        }

        /**
         * setRequestId
         *
         * @param requestId String
         * @return Builder
         */
        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        /**
         * setTimeout
         *
         * @param timeout long
         * @return Builder
         */
        public Builder setTimeout(long timeout) {
            mTimeout = timeout;
            return this;
        }

        /**
         * setUDIDForHeader
         *
         * @param putUdIdInHeader boolean
         * @return Builder
         */
        public Builder setUDIDForHeader(boolean putUdIdInHeader) {
            mPutUdIdInHeader = putUdIdInHeader;
            return this;
        }
    }
}
