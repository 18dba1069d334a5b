/*
 * Builds ordered string maps of ad details for reports. Each method reads one bean and always puts
 * item_pos, taken from the bean's sequence, first. Every map also holds app_package and
 * app_version, and LinkedHashMap keeps insertion order when the map is iterated. Numeric fields
 * are converted with String.valueOf, while package and version strings are stored as returned.
 * None of the methods checks its argument, so a null bean throws NullPointerException.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.util;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.oversea.base.bean.RewardBean;
import com.hihonor.adsdk.oversea.base.download.AdDownloadInfo;
import com.hihonor.adsdk.oversea.base.startapp.StartAppBean;
import com.hihonor.adsdk.oversea.base.utils.LocaleUtils;

import java.util.LinkedHashMap;

/**
 * Stateless: the methods share no data and can be called in any order.
 */
public class ReportParamsFactory {
    public static LinkedHashMap<String, String> toDownloadParams(@NonNull AdDownloadInfo downloadInfo) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Download map, seven keys in all. After the three common keys it adds index, the button
        // and graphic download modes and the new landing-page type, each converted with
        // String.valueOf.
        map.put("item_pos", String.valueOf(downloadInfo.getSequence()));
        map.put("app_package", downloadInfo.getAppPackage());
        map.put("app_version", downloadInfo.getAppVersion());
        map.put("index", String.valueOf(downloadInfo.getIndex()));
        map.put("button_download_mode", String.valueOf(downloadInfo.getButtonDownloadMode()));
        map.put("graphic_download_mode", String.valueOf(downloadInfo.getGraphicDownloadMode()));
        map.put("new_landing_page_type", String.valueOf(downloadInfo.getNewLandingPageType()));
        return map;
    }

    public static LinkedHashMap<String, String> toInstallParams(@NonNull InstallNotifyBean bean) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("item_pos", String.valueOf(bean.getSequence()));
        map.put("app_package", bean.getAppPackage());
        map.put("app_version", bean.getAppVersion());
        return map;
    }

    /**
     * The install map plus index, four keys in all.
     */
    public static LinkedHashMap<String, String> toStartAppParams(@NonNull StartAppBean bean) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("item_pos", String.valueOf(bean.getSequence()));
        map.put("app_package", bean.getAppPackage());
        map.put("app_version", bean.getAppVersion());
        map.put("index", String.valueOf(bean.getIndex()));
        return map;
    }

    /**
     * Same three keys as toInstallParams, read from a RewardBean.
     */
    public static LinkedHashMap<String, String> toRewardParams(@NonNull RewardBean bean) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("item_pos", String.valueOf(bean.getSequence()));
        map.put("app_package", bean.getAppPackage());
        map.put("app_version", bean.getAppVersion());
        return map;
    }

    /**
     * The only map with adunit_id, ad_type, request_id, ad_id and dataType. ad_type is turned into
     * text by concatenation with an empty string rather than by String.valueOf.
     */
    public static LinkedHashMap<String, String> toAdParams(@NonNull BaseAd ad) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("item_pos", String.valueOf(ad.getSequence()));
        map.put("adunit_id", ad.getAdUnitId());
        map.put("ad_type", ad.getAdType() + "");
        map.put("request_id", ad.getRequestId());
        map.put("ad_id", ad.getAdId());
        map.put("app_package", ad.getAppPackage());
        map.put("app_version", ad.getAppVersion());
        map.put("dataType", String.valueOf(ad.getDataType()));
        return map;
    }

    /**
     * "1" when the foldable screen is unfolded, otherwise "0"; reports send it as fold_status.
     */
    public static String getFoldFlag() {
        return LocaleUtils.isFoldExpanded() ? "1" : "0";
    }
}
