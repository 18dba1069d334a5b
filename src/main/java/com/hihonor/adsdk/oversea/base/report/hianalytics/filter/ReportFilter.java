/*
 * Contract for steps that add fields to a report's parameter map for one event ID.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.filter;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * 上报入参的数据过滤
 */
public interface ReportFilter {
    LinkedHashMap<String, String> fill(Context context, String eventId, LinkedHashMap<String, String> map);
}
