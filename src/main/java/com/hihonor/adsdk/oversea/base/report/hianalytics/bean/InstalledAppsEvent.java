package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.InstalledAppInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.base.utils.MediaResourceUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class InstalledAppsEvent extends BaseHiAnalyticsEvent {

    private List<List<InstalledAppInfo>> installedAppBatches = null;
    private final int batchSize;

    public InstalledAppsEvent(Context context, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.batchSize = 100;
        // Installed apps are read once, here, in batches of 100, so apps installed later never
        // reach report.
        this.installedAppBatches = MediaResourceUtils.getInstalledAppBatches(context, 100);
    }

    @Override
    public String getEventCode() {
        return "8817000025";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    /**
     * Reports one event per non-empty batch of installed apps.
     */
    @Override
    public void report() {
        for (List<InstalledAppInfo> installedAppInfoList : this.installedAppBatches) {
            if (installedAppInfoList != null && installedAppInfoList.size() > 0) {
                // A fresh copy per batch keeps install_list out of the shared params, so each
                // report carries only its own batch and later batches replace nothing.
                LinkedHashMap linkedHashMap = new LinkedHashMap(this.params);
                // The whole batch is serialized to one JSON string value.
                linkedHashMap.put("install_list", JsonUtils.toJson(installedAppInfoList));
                super.report(linkedHashMap);
            }
        }
    }
}
