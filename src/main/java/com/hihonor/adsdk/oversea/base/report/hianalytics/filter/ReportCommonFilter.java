/*
 * Fills a report parameter map with fields that are the same for any event ID: the GAID, the event
 * ID and a timestamp, then app, SDK, device and locale values read from singleton providers. As a
 * ReportFilter, fill writes into the map it is given and returns that same instance. Because the
 * map is a LinkedHashMap, new keys keep the order of the put calls. A key the caller already set
 * is overwritten in place and keeps its earlier position.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.filter;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.init.oaid.AdvertisingIdManager;
import com.hihonor.adsdk.oversea.base.report.hianalytics.ReportAppInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.constant.ReportParamKeys;
import com.hihonor.adsdk.oversea.base.utils.DeviceUtils;
import com.hihonor.adsdk.oversea.base.utils.LanguageUtils;
import com.hihonor.adsdk.oversea.common.safe.SafeDateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.DateFormatHelper;

/**
 * 基础上报字段
 */
public class ReportCommonFilter implements ReportFilter {

    private static final String SDK_TYPE_VALUE = "4";

    /**
     * Date, time with milliseconds, and a time-zone offset, used for the t field. The format
     * object comes from SafeDateFormatFactory rather than from a new instance per call.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

    @Override
    public LinkedHashMap<String, String> fill(Context context, String eventId, LinkedHashMap<String, String> map) {
        map.put(ReportParamKeys.GAID, AdvertisingIdManager.getInstance().getGaid());
        putEventInfo(eventId, map);
        map.put(ReportParamKeys.MEDIA_ID, HnAds.get().getCfg().getAppId());
        // 国家码
        map.put(ReportParamKeys.COUNTRY_CODE, GrsManager.getInstance().getCountryCode());
        // sdk版本号
        map.put(ReportParamKeys.SDK_VERSION_CODE, "10001300");
        // sdk版本名
        map.put(ReportParamKeys.SDK_VERSION_NAME, "1.0.1.300");
        map.put(ReportParamKeys.PACKAGE_NAME, ReportAppInfo.getInstance().packageName);
        // 应用版本号
        map.put(ReportParamKeys.PACKAGE_VERSION_CODE, ReportAppInfo.getInstance().versionCode);
        // 屏幕宽度
        map.put(ReportParamKeys.SCREEN_WIDTH, DeviceUtils.getInstance().getScreenWidth() + "");
        // 屏幕高度
        map.put(ReportParamKeys.SCREEN_HEIGHT, DeviceUtils.getInstance().getScreenHeight() + "");
        // Android OS 版本
        map.put(ReportParamKeys.OS_VERSION, ReportAppInfo.getInstance().osVersion);
        map.put(ReportParamKeys.NETWORK_TYPE, DeviceUtils.getInstance().getNetworkType() + "");
        map.put(ReportParamKeys.LANGUAGE, LanguageUtils.getLanguage(context));
        map.put(ReportParamKeys.INSTALL_TYPE, ReportAppInfo.getInstance().installType);
        // String.valueOf turns the recommend result into its text form before it is stored,
        // because the map holds only strings.
        map.put(ReportParamKeys.IS_RECOMMEND, String.valueOf(AdvertisingIdManager.getInstance().isRecommend()));
        map.put(ReportParamKeys.SDK_TYPE, SDK_TYPE_VALUE);
        return map;
    }

    private static void putGaid(LinkedHashMap<String, String> map) {
        map.put(ReportParamKeys.GAID, AdvertisingIdManager.getInstance().getGaid());
    }

    private void putEventInfo(String eventId, LinkedHashMap<String, String> map) {
        map.put(ReportParamKeys.EVENT_ID, eventId);
        // Locale.CHINA fixes the symbols and digits used in the timestamp. If the factory returns
        // null, t is still put, as an empty string, so the key is present after every fill.
        SimpleDateFormat dateFormat = SafeDateFormatFactory.getDateFormat(DATE_FORMAT, Locale.CHINA);
        map.put(ReportParamKeys.T, dateFormat == null ? "" : DateFormatHelper.format(dateFormat));
    }
}
