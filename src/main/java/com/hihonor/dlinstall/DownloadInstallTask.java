/*
 * Turns a package name and its download settings into an immutable task through a chained Builder,
 * which DownloadInstallClient.newTaskBuilder creates. build copies the builder's current values,
 * so later setter calls change only tasks built afterwards. start, pause and cancel each log the
 * task through toString and touch no other state.
 */
package com.hihonor.dlinstall;

import android.content.Context;
import android.util.Log;

import com.hihonor.dlinstall.ability.syncapp.AdAppReport;

/**
 * A download/install task handed to the app market: the package, its download conditions and the ad
 * attribution it carries. Start, pause and cancel go to the market, which is not on this host, so
 * they reach nothing and only log.
 */
public class DownloadInstallTask {
    private static final String TAG = "DownloadInstallTask";

    private final String packageName;
    private final boolean wifiRequired;
    private final boolean useDialogTip;
    private final AdAppReport adAppReport;
    private final int detailType;
    private final int downloadType;

    /**
     * Settings never set on the builder arrive as Java defaults: false, null and 0.
     */
    private DownloadInstallTask(Builder builder) {
        this.packageName = builder.packageName;
        this.wifiRequired = builder.wifiRequired;
        this.useDialogTip = builder.useDialogTip;
        this.adAppReport = builder.adAppReport;
        this.detailType = builder.detailType;
        this.downloadType = builder.downloadType;
    }

    public void start() {
        Log.i(TAG, "start: no app market on this host, " + this);
    }

    public void pause() {
        Log.i(TAG, "pause: no app market on this host, " + this);
    }

    public void cancel() {
        Log.i(TAG, "cancel: no app market on this host, " + this);
    }

    @Override
    public String toString() {
        // Puts every field in the log line; a null adAppReport prints as null.
        return "DownloadInstallTask{" + packageName + ", wifiRequired=" + wifiRequired + ", useDialogTip="
                + useDialogTip + ", detailType=" + detailType + ", downloadType=" + downloadType + ", "
                + adAppReport + "}";
    }

    /** Made by DownloadInstallClient.newTaskBuilder. */
    public static class Builder {
        private final String packageName;
        private boolean wifiRequired;
        private boolean useDialogTip;
        private AdAppReport adAppReport;
        private int detailType;
        private int downloadType;

        /**
         * The context is taken but not kept; the package name is fixed here and has no setter.
         */
        Builder(Context context, String packageName) {
            this.packageName = packageName;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        public Builder setUseDialogTip(boolean useDialogTip) {
            this.useDialogTip = useDialogTip;
            return this;
        }

        public Builder setAdAppReport(AdAppReport adAppReport) {
            this.adAppReport = adAppReport;
            return this;
        }

        public Builder setDetailType(int detailType) {
            this.detailType = detailType;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            this.downloadType = downloadType;
            return this;
        }

        /**
         * Each call gives a new task, so one builder can yield several: build, then
         * setWifiRequired(true), then build again gives one task with false and one with true.
         */
        public DownloadInstallTask build() {
            return new DownloadInstallTask(this);
        }
    }
}
