/*
 * Carries the parameters of one theme download. A Builder collects the context, download info,
 * theme info, login and trial flags and a download type, and build() copies them into a new
 * request. Setter calls made on the builder after build() do not change a request that already
 * exists.
 */
package com.hihonor.android.thememanager.common;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ThemeDownloadRequest {
    /**
     * Holds the context weakly, so getmContext can return null once nothing else holds it
     * strongly, or if setContext was never called.
     */
    private final WeakReference<Context> contextRef;
    private final DownloadInfo downloadInfo;
    private int downloadType;
    private final boolean needLogin;
    private final ThemeInfo themeInfo;
    private boolean trialDownload;

    /**
     * Reads the builder through its static accessors. Fields that were never set arrive as null,
     * false or 0.
     */
    public ThemeDownloadRequest(Builder builder) {
        this.contextRef = new WeakReference<>(Builder.contextOf(builder));
        this.downloadInfo = Builder.downloadInfoOf(builder);
        this.needLogin = Builder.needLoginOf(builder);
        this.themeInfo = Builder.themeInfoOf(builder);
        this.trialDownload = Builder.trialDownloadOf(builder);
        this.downloadType = Builder.downloadTypeOf(builder);
    }

    public Context getmContext() {
        return this.contextRef.get();
    }

    public ThemeInfo getmThemeinfo() {
        return this.themeInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    public boolean isNeedLogin() {
        return this.needLogin;
    }

    public int getDownloadType() {
        return this.downloadType;
    }

    public boolean isTrialDownload() {
        return this.trialDownload;
    }

    /**
     * Each setter returns the builder for chaining, and any of them may be skipped before build().
     */
    public static class Builder {
        private Context context;
        private DownloadInfo downloadInfo;
        private int downloadType;
        private boolean needLogin;
        private ThemeInfo themeInfo;
        private boolean trialDownload;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDownloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            return this;
        }

        public Builder setThemeInfo(ThemeInfo themeInfo) {
            this.themeInfo = themeInfo;
            return this;
        }

        public Builder setTrialDownload(boolean isTrialDownload) {
            this.trialDownload = isTrialDownload;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            this.downloadType = downloadType;
            return this;
        }

        public ThemeDownloadRequest build() {
            return new ThemeDownloadRequest(this);
        }

        /**
         * Static accessors let the request constructor read the builder's private fields.
         */
        static Context contextOf(Builder builder) {
            return builder.context;
        }

        static int downloadTypeOf(Builder builder) {
            return builder.downloadType;
        }

        static DownloadInfo downloadInfoOf(Builder builder) {
            return builder.downloadInfo;
        }

        static boolean needLoginOf(Builder builder) {
            return builder.needLogin;
        }

        static boolean trialDownloadOf(Builder builder) {
            return builder.trialDownload;
        }

        static ThemeInfo themeInfoOf(Builder builder) {
            return builder.themeInfo;
        }
    }
}
