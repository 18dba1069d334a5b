/*
 * Sends analytics events for theme resource purchases and gold-coin exchanges through
 * AnalyticsUtils.onOmeEvent. Other code sets the static sCurrentDownloadInfo to the resource being
 * bought. The start reporters read it and leave it set, while the complete reporters read it, send
 * the result and then set it to null. A completion call made while no info is set only logs and
 * sends nothing. The buy-click, order-success and IAP-success reporters send empty maps and do not
 * touch the shared field.
 */
package unnamed;

import com.hihonor.android.thememanager.analytics.bean.ResourcesPayBean;
import com.hihonor.android.thememanager.analytics.helper.PayNetWorkEvent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;

import java.util.LinkedHashMap;

public class ResourcePayMetricsHelper {
    /**
     * The pay flow and the gold-coin flow both read and clear this one field, so finishing either
     * flow ends the other's pending report.
     */
    public static DownloadInfo sCurrentDownloadInfo;

    private static String getNetType() {
        // Returns "0" when no network is available, "1" when a mobile connection is reported, and
        // "2" for any other available connection.
        return NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp()) ? NetWorkUtil.isMobileConnected(ThemeManagerApp.getApp()) ? "1" : "2" : "0";
    }

    public static void reportBuyOnClickEvent() {
        LinkedHashMap<String, String> reportData = new LinkedHashMap<>();
        // The event id fills both of the first two arguments and the payload is empty; the two
        // reporters below follow the same pattern.
        AnalyticsUtils.getInstance().onOmeEvent("6000024", "6000024", reportData, false);
    }

    public static void reportCreateOrderSuccessEvent() {
        LinkedHashMap<String, String> reportData = new LinkedHashMap<>();
        AnalyticsUtils.getInstance().onOmeEvent("6000025", "6000025", reportData, false);
    }

    public static void reportIapSuccessEvent() {
        LinkedHashMap<String, String> reportData = new LinkedHashMap<>();
        AnalyticsUtils.getInstance().onOmeEvent("6000026", "6000026", reportData, false);
    }

    public static void reportStartPayEvent() {
        // Both checks must pass; a missing info or an unavailable network means no 6000022 start
        // event is sent.
        if (sCurrentDownloadInfo != null && NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            LogHelper.info("ResourcePayMetricsHelper", "reportStartPayEvent");
            ResourcesPayBean bean = new ResourcesPayBean();
            // "0" marks a start record; the complete reporter sends "1" under the same event id,
            // so this field is what tells the two apart.
            bean.setIsPayStart("0");
            bean.setResourceServiceId(String.valueOf(sCurrentDownloadInfo.serviceId));
            bean.setResourceType(String.valueOf(sCurrentDownloadInfo.onlineResType));
            bean.setResourceVersion(sCurrentDownloadInfo.version);
            bean.setNetworkType(getNetType());
            bean.setResourceTitle(sCurrentDownloadInfo.getTitle());
            LinkedHashMap reportData = TrackUtils.transBean2Map(bean);
            LogHelper.debug("ResourcePayMetricsHelper", "reportStartPayEvent reportData:" + reportData);
            AnalyticsUtils.getInstance().onOmeEvent("6000022", "6000022", reportData, false);
            // Leaves sCurrentDownloadInfo set so the matching completion report can still read it.
            return;
        }
        // This line is reached both when the info is null and when the network is down.
        LogHelper.info("ResourcePayMetricsHelper", "reportStartPayEvent -- net not connect");
        // Only the offline case with a known resource sends a PayNetWorkEvent, which carries the
        // service id as text.
        if (sCurrentDownloadInfo != null) {
            PayNetWorkEvent.INSTANCE.reportPayNetWorkNotAvailableEvent("", "Ordinary pay", String.valueOf(sCurrentDownloadInfo.serviceId));
        }
    }

    public static void reportCompletePayEvent(String payResult, String payErrorCode, String payErrorMsg) {
        // Unlike the start report, there is no network check here; only a missing info stops the
        // event.
        if (sCurrentDownloadInfo == null) {
            LogHelper.info("ResourcePayMetricsHelper", "reportCompletePayEvent -- downloadInfo is null");
            return;
        }
        LogHelper.info("ResourcePayMetricsHelper", "reportCompletePayEvent");
        ResourcesPayBean bean = new ResourcesPayBean();
        bean.setIsPayStart("1");
        bean.setResourceServiceId(String.valueOf(sCurrentDownloadInfo.serviceId));
        bean.setResourceType(String.valueOf(sCurrentDownloadInfo.onlineResType));
        bean.setResourceVersion(sCurrentDownloadInfo.version);
        bean.setNetworkType(getNetType());
        bean.setPayResult(payResult);
        bean.setPayErrorCode(payErrorCode);
        bean.setPayErrorMsg(payErrorMsg);
        bean.setResourceTitle(sCurrentDownloadInfo.getTitle());
        // The bean becomes an insertion-ordered map for the analytics call.
        LinkedHashMap reportData = TrackUtils.transBean2Map(bean);
        LogHelper.debug("ResourcePayMetricsHelper", "reportCompletePayEvent reportData:" + reportData);
        AnalyticsUtils.getInstance().onOmeEvent("6000022", "6000022", reportData, false);
        // Cleared after sending, so a repeated completion call logs that the info is null instead
        // of reporting twice.
        sCurrentDownloadInfo = null;
    }

    public static void reportStartGoldCoinExchangeEvent() {
        // Mirrors the pay start report but under event 6000050; its offline branch only logs and
        // sends no network-failure event.
        if (sCurrentDownloadInfo != null && NetWorkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            LogHelper.info("ResourcePayMetricsHelper", "reportStartGoldCoinExchangeEvent");
            ResourcesPayBean bean = new ResourcesPayBean();
            bean.setIsPayStart("0");
            bean.setResourceServiceId(String.valueOf(sCurrentDownloadInfo.serviceId));
            bean.setResourceType(String.valueOf(sCurrentDownloadInfo.onlineResType));
            bean.setResourceVersion(sCurrentDownloadInfo.version);
            bean.setNetworkType(getNetType());
            bean.setResourceTitle(sCurrentDownloadInfo.getTitle());
            LinkedHashMap reportData = TrackUtils.transBean2Map(bean);
            LogHelper.debug("ResourcePayMetricsHelper", "reportStartGoldCoinExchangeEvent reportData:" + reportData);
            AnalyticsUtils.getInstance().onOmeEvent("6000050", "6000050", reportData, false);
            return;
        }
        LogHelper.info("ResourcePayMetricsHelper", "reportStartGoldCoinExchangeEvent -- net not connect");
    }

    public static void reportCompleteGoldCoinExchangeEvent(String payResult, String payErrorCode, String payErrorMsg) {
        if (sCurrentDownloadInfo == null) {
            LogHelper.info("ResourcePayMetricsHelper", "reportCompleteGoldCoinExchangeEvent -- downloadInfo is null");
            return;
        }
        LogHelper.info("ResourcePayMetricsHelper", "reportCompleteGoldCoinExchangeEvent");
        ResourcesPayBean bean = new ResourcesPayBean();
        bean.setIsPayStart("1");
        bean.setResourceServiceId(String.valueOf(sCurrentDownloadInfo.serviceId));
        bean.setResourceType(String.valueOf(sCurrentDownloadInfo.onlineResType));
        bean.setResourceVersion(sCurrentDownloadInfo.version);
        bean.setNetworkType(getNetType());
        bean.setPayResult(payResult);
        bean.setPayErrorCode(payErrorCode);
        bean.setPayErrorMsg(payErrorMsg);
        bean.setResourceTitle(sCurrentDownloadInfo.getTitle());
        LinkedHashMap reportData = TrackUtils.transBean2Map(bean);
        LogHelper.debug("ResourcePayMetricsHelper", "reportCompleteGoldCoinExchangeEvent reportData:" + reportData);
        AnalyticsUtils.getInstance().onOmeEvent("6000050", "6000050", reportData, false);
        // Cleared the same way as in the pay completion report.
        sCurrentDownloadInfo = null;
    }
}
