package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * The opening of one of the ad's app-info pages (type 1 privacy, 2 permissions, 3 source or home
 * page, 4 intro), sent under the ad unit with the page type, as the overseas SDK's TypeEvent2.
 */
public class DataSource2 extends BaseReport {
    public DataSource2(int type, String adUnitId, @NonNull ReportParams reportParams) {
        super(adUnitId, reportParams);
        params.put("type", String.valueOf(type));
    }

    @Override
    public String getReportCode() {
        return "8817000060";
    }

    @Override
    public int getChannel() {
        return 1;
    }
}
