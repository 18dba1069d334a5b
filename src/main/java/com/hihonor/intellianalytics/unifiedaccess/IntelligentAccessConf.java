/*
 * Holds the access service's init settings, built once through Builder and afterwards only read
 * through getters; every field is final, so different settings need a new Builder.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;

/**
 * The access service's init settings: the app context, the request gateway, whether auth V2 is
 * used, and the HTTP keep-alive time (0: the default client).
 */
public final class IntelligentAccessConf {
    private final Context context;
    private final int requestGateWay;
    private final boolean isAuthV2;
    private final int keepAliveTime;

    private IntelligentAccessConf(Builder builder) {
        this.context = builder.context;
        this.requestGateWay = builder.requestGateWay;
        this.isAuthV2 = builder.isAuthV2;
        this.keepAliveTime = builder.keepAliveTime;
    }

    public Context getContext() {
        return context;
    }

    public int getRequestGateWay() {
        return requestGateWay;
    }

    public boolean getIsAuthV2() {
        return isAuthV2;
    }

    public int getKeepAliveTime() {
        return keepAliveTime;
    }

    public static final class Builder {
        private final Context context;
        private int requestGateWay;
        private boolean isAuthV2;
        private int keepAliveTime;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so the settings hold
            // the app-wide context even when an Activity is given; a null context stays null.
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder setRequestGateWay(int requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setIsAuthV2(boolean isAuthV2) {
            this.isAuthV2 = isAuthV2;
            return this;
        }

        /**
         * Copies the builder's current values; calling build again after more setters gives a
         * second, independent settings object.
         */
        public IntelligentAccessConf build() {
            return new IntelligentAccessConf(this);
        }
    }
}
