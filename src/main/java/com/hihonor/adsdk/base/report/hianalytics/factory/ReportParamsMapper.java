/*
 * Turns download, install, start-app, reward and ad objects into ordered string maps of report
 * parameters, making one fresh LinkedHashMap per call, and also gives a support flag. Each map
 * starts with item_pos. The ad map then puts ad unit, type and ids before app_package and
 * app_version, while the others add those two right away. Numbers go through String.valueOf.
 * LinkedHashMap keeps keys in put order, and a null returned by a string getter is stored as a
 * null value rather than skipped.
 */
package com.hihonor.adsdk.base.report.hianalytics.factory;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.deeplink.StartAppBean;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.util.RingtoneUtils;

import java.util.LinkedHashMap;

/**
 * Maps various bean/info objects to LinkedHashMap params.
 */
public class ReportParamsMapper {

    /**
     * Download params add the list index, four download-mode values and the landing-page type,
     * each turned into text; for example, a button mode of 1 becomes "1".
     */
    public static LinkedHashMap<String, String> toDownloadParams(@NonNull AdDownloadInfo downloadInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(downloadInfo.getSequence()));
        params.put("app_package", downloadInfo.getAppPackage());
        params.put("app_version", downloadInfo.getAppVersion());
        params.put("index", String.valueOf(downloadInfo.getIndex()));
        params.put("button_download_mode", String.valueOf(downloadInfo.getButtonDownloadMode()));
        params.put("graphic_download_mode", String.valueOf(downloadInfo.getGraphicDownloadMode()));
        params.put("title_desc_download_mode", String.valueOf(downloadInfo.getTitleDescDownloadMode()));
        params.put("icon_download_mode", String.valueOf(downloadInfo.getIconDownloadMode()));
        params.put("new_landing_page_type", String.valueOf(downloadInfo.getNewLandingPageType()));
        return params;
    }

    /**
     * Install params hold only the three shared keys, the same as reward params.
     */
    public static LinkedHashMap<String, String> toInstallParams(@NonNull InstallNotifyBean bean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(bean.getSequence()));
        params.put("app_package", bean.getAppPackage());
        params.put("app_version", bean.getAppVersion());
        return params;
    }

    /**
     * Start-app params add the list index to the three shared keys.
     */
    public static LinkedHashMap<String, String> toItemParams(@NonNull StartAppBean item) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(item.getSequence()));
        params.put("app_package", item.getAppPackage());
        params.put("app_version", item.getAppVersion());
        params.put("index", String.valueOf(item.getIndex()));
        return params;
    }

    public static LinkedHashMap<String, String> toRewardParams(@NonNull RewardBean rewardBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(rewardBean.getSequence()));
        params.put("app_package", rewardBean.getAppPackage());
        params.put("app_version", rewardBean.getAppVersion());
        return params;
    }

    /**
     * Ad params identify the ad itself by unit id, type, request id and ad id.
     */
    public static LinkedHashMap<String, String> toAdParams(@NonNull BaseAd ad) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(ad.getSequence()));
        params.put("adunit_id", ad.getAdUnitId());
        params.put("ad_type", String.valueOf(ad.getAdType()));
        // request_id
        params.put("request_id", ad.getRequestId());
        // ad_id
        params.put("ad_id", ad.getAdId());
        // app_package
        params.put("app_package", ad.getAppPackage());
        // app_version
        params.put("app_version", ad.getAppVersion());
        // This key is written in camel case as dataType, unlike the snake-case keys above.
        params.put("dataType", String.valueOf(ad.getDataType()));
        return params;
    }

    /**
     * Returns "1" when RingtoneUtils reports support and "0" otherwise, without reading any bean.
     */
    public static String toFlag() {
        return RingtoneUtils.isSupported() ? "1" : "0";
    }
}
