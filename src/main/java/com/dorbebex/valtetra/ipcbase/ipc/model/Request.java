/*
 * Carries one remote call as fixed values: callers set fields on Builder in any order, build()
 * copies them into a Request through the private constructor, and the getters return them
 * unchanged. Builder fields never set stay null, 0 or false, and build() checks none of them.
 */
package com.dorbebex.valtetra.ipcbase.ipc.model;

import android.os.Bundle;

/**
 * One ValteTra call as built by its Builder: the command (method), its string params or Bundle,
 * and the timeout in milliseconds (0 or less means the default of 15 s). A request that ignores
 * the timeout is never failed with 1014.
 */
public class Request {
    private final String method;
    private final String params;
    private final Bundle bundle;
    private final long timeOut;
    private final boolean ignoreTimeout;

    /**
     * Copies each builder field, so setting a field on the same Builder afterwards does not change
     * a Request already built.
     */
    private Request(Builder builder) {
        this.method = builder.method;
        this.params = builder.params;
        this.bundle = builder.bundle;
        this.timeOut = builder.timeOut;
        this.ignoreTimeout = builder.ignoreTimeout;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public boolean getIgnoreTimeout() {
        return ignoreTimeout;
    }

    @Override
    public String toString() {
        // Leaves out params and bundle, so a logged request shows only the command and its timeout
        // settings.
        return "Request{method='" + method + "', timeOut=" + timeOut + ", ignoreTimeout=" + ignoreTimeout + "}";
    }

    public static class Builder {
        private String method;
        private String params;
        private Bundle bundle;
        private long timeOut;
        private boolean ignoreTimeout;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setTimeout(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setIgnoreTimeout(boolean ignoreTimeout) {
            this.ignoreTimeout = ignoreTimeout;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate Request holding the builder's
         * current values.
         */
        public Request build() {
            return new Request(this);
        }
    }
}
