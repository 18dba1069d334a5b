/*
 * Reports client metrics: API request results, download speed, crashes, and page or module load
 * time. Each method fills a NetReportInfo, turns it into a map with TrackUtils.transBean2Map, and
 * sends it through AnalyticsUtils with event type 1 and the action id. Load-time reporting reads
 * static start times and a main-page flag, so the matching init methods must run before
 * loadTimeConsume. Except for loadTimeConsume, report methods catch RuntimeException and log it
 * instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.hihonor.android.thememanager.common.DownloadInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;

/**
 * 端问题管理
 */
public class ThemeEventReporter {
    /**
     * Log tag passed to ExceptionLogHelper when a report fails.
     */
    public static final String TAG = "kg3";

    // ---------- 网络端问题 网络相关事件--------------------------
    // 端问题管理 接口请求
    public static final String THEME_OM_PORT = "400000001";
    // 端问题管理 下载相关
    public static final String THEME_OM_DOWNLOAD = "400000002";
    // 端问题管理 客户端崩溃日志
    public static final String THEME_OM_CRASH = "400000003";

    // 频道首页
    public static final String PAGE_ID_MAIN = "10";
    public static final String PAGE_ID_PAYED = "250";

    // ---------- 详情页面编码 -------------------------------
    // 字体详情
    public static final String PAGE_ID_FONT_DETAIL = "260.12";
    // 主题详情
    public static final String PAGE_ID_THEME_DETAIL = "260.10";
    // 壁纸详情
    public static final String PAGE_ID_WALLPAPER_DETAIL = "260.14";
    // -----------------------------------------------------

    public static final String LOAD_TYPE_MODULE = "1";
    public static final String LOAD_TYPE_PAGE = "2";
    /**
     * The only module id that gets the short-load adjustment in loadTimeConsume.
     */
    public static final String MODULE_ID_BANNER = "1000";

    /**
     * 900000194  页面加载时长
     */
    public static final String THEME_OM_LOAD_CONSUME = "900000194";

    // 页面开始加载时间 单位ms
    private static long pageStartTime = 0;

    // 模块开始加载时间 单位ms
    private static long moduleStartTime = 0;

    /**
     * Reports for PAGE_ID_MAIN go out only while this is true, and loadTimeConsume clears it, so
     * there is one report per initMainPageFlag(true).
     */
    private static boolean mainPageFlag = false;

    public ThemeEventReporter() {
    }

    public static void reportLoadTime(LinkedHashMap<String, String> map) {
        // Sends a ready-made map with none of the checks that loadTimeConsume applies.
        sendLoadTimeEvent(map);
    }

    public static long[] buildSpeedMsg(long currentSize) {
        // Layout that downloadEvent expects: index 0 is the start time in ms and index 1 is the
        // byte count at that time.
        return new long[]{System.currentTimeMillis(), currentSize};
    }

    /**
     * 崩溃日志上报
     */
    public static void crashEvent(Throwable throwable) {
        try {
            NetReportInfo netReportInfo = NetReportInfo.defaultInfo();
            netReportInfo.setAction(THEME_OM_CRASH);
            netReportInfo.setCountryCode(MobileInfo.getAccountIsoCodeOrIsoCode());
            // A null throwable is reported with result code 0 and no crash name or detail.
            if (throwable != null) {
                netReportInfo.setCrashDetailMsg(LogUtil2.printException(throwable));
                netReportInfo.setCrashName(throwable.getClass().getSimpleName());
                netReportInfo.setResultCode("1");
            } else {
                netReportInfo.setResultCode("0");
            }
            LinkedHashMap<String, String> infoMap = TrackUtils.transBean2Map(netReportInfo);
            AnalyticsUtils.getInstance().onEvent(1, THEME_OM_CRASH, infoMap);
        } catch (RuntimeException e) {
            ExceptionLogHelper.logError(e, new StringBuilder("crashEvent causeException : "), TAG);
        }
    }

    public static void downloadEvent(DownloadInfo downloadInfo, boolean isSuccess) {
        // Without download info nothing is reported.
        if (downloadInfo == null) {
            return;
        }
        try {
            NetReportInfo netReportInfo = NetReportInfo.defaultInfo();
            netReportInfo.setAction(THEME_OM_DOWNLOAD);
            netReportInfo.setCountryCode(MobileInfo.getAccountIsoCodeOrIsoCode());

            netReportInfo.setNetType(NetworkUtils.getNetworkType().name());

            netReportInfo.setResultCode(isSuccess ? "0" : "1");

            netReportInfo.setResId(String.valueOf(downloadInfo.serviceId));

            long[] downloadSpeed = downloadInfo.getDownloadSpeedMsg();
            long downloadTime = System.currentTimeMillis() - downloadSpeed[0];
            long currentSize = downloadInfo.currentSize - downloadSpeed[1];

            // If no time has passed or no bytes were added, no event is sent at all.
            if (currentSize > 0 && downloadTime > 0) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                // A fixed '.' separator keeps output like 2.50 even in locales that use a comma.
                symbols.setDecimalSeparator('.');
                DecimalFormat df = new DecimalFormat("0.00", symbols);
                // 下载速度 MB/s
                float cs = currentSize / 1048576f;
                // Example: 5,242,880 bytes in 2,000 ms gives 5.0 MB / 2.0 s, formatted as "2.50".
                String netSpeed = df.format(cs / (downloadTime / 1000f));
                netReportInfo.setDownloadSpeed(netSpeed);

                LinkedHashMap<String, String> infoMap = TrackUtils.transBean2Map(netReportInfo);
                AnalyticsUtils.getInstance().onEvent(1, THEME_OM_DOWNLOAD, infoMap);
            }
        } catch (RuntimeException e) {
            ExceptionLogHelper.logError(e, new StringBuilder("downloadEvent causeException : "), TAG);
        }
    }

    public static void httpRequestEvent(String urlPath, String responseJson, long
        startTime, int resultCode) {
        try {
            String requestTime = String.valueOf(System.currentTimeMillis() - startTime);
            NetReportInfo netReportInfo = NetReportInfo.defaultInfo();
            netReportInfo.setAction(THEME_OM_PORT);
            netReportInfo.setCountryCode(MobileInfo.getAccountIsoCodeOrIsoCode());
            netReportInfo.setUrlPath(NetWorkUtil.getUrlPath(urlPath));
            if (!TextUtils.isEmpty(responseJson)) {
                // Byte length in the platform default charset. It stays unset for a null or empty
                // response.
                netReportInfo.setResponseSize(String.valueOf((long) responseJson.getBytes().length));
            }
            netReportInfo.setRequestTime(requestTime);
            netReportInfo.setNetType(NetworkUtils.getNetworkType().name());
            // The request result is 0 only for HTTP 200; the raw code is still sent as resultCode.
            netReportInfo.setRequestResult(resultCode == 200 ? "0" : "1");
            netReportInfo.setResultCode(String.valueOf(resultCode));
            LinkedHashMap<String, String> infoMap = TrackUtils.transBean2Map(netReportInfo);
            AnalyticsUtils.getInstance().onEvent(1, THEME_OM_PORT, infoMap);
        } catch (RuntimeException e) {
            ExceptionLogHelper.logError(e, new StringBuilder("httpRequestEvent causeException : "), TAG);
        }
    }

    public static void initMainPageFlag(boolean flag) {
        mainPageFlag = flag;
    }

    public static void initModuleStartTime() {
        // loadTimeConsume measures a module's time from this stamp, and refuses module reports
        // while it is still 0.
        moduleStartTime = System.currentTimeMillis();
    }

    /**
     * 记录的页面开始时间
     */
    public static void initPageStartTime() {
        pageStartTime = System.currentTimeMillis();
    }

    private static void sendLoadTimeEvent(LinkedHashMap<String, String> infoMap) {
        AnalyticsUtils.getInstance().onEvent(1, THEME_OM_LOAD_CONSUME, infoMap);
    }

    public static void loadTimeConsume(String loadType, String pageId, String moduleId, boolean getDataSuccess) {
        long timeConsume = 0;
        // A page report returns early until initPageStartTime has run; the module check below
        // works the same way.
        if ((!TextUtils.isEmpty(pageId)) && (pageStartTime <= 0)) {
            return;
        }
        if ((!TextUtils.isEmpty(moduleId)) && (moduleStartTime <= 0)) {
            return;
        }
        if (!getDataSuccess) {
            return;
        }
        // The main page is reported only once per initMainPageFlag(true); later calls return
        // early.
        if ((TextUtils.equals(PAGE_ID_MAIN, pageId))) {
            if (mainPageFlag) {
                initMainPageFlag(false);
            } else {
                return;
            }
        }


        NetReportInfo netReportInfo = NetReportInfo.defaultInfo();
        netReportInfo.setAction(THEME_OM_LOAD_CONSUME);
        netReportInfo.setCountryCode(MobileInfo.getAccountIsoCodeOrIsoCode());
        netReportInfo.setLoadType(loadType);

        if (!TextUtils.isEmpty(pageId)) {
            netReportInfo.setPageId(pageId);
            timeConsume = System.currentTimeMillis() - pageStartTime;
        }
        // When both ids are given, the module time replaces the page time. With neither, the
        // reported time stays 0.
        if (!TextUtils.isEmpty(moduleId)) {
            netReportInfo.setModuleId(moduleId);
            timeConsume = System.currentTimeMillis() - moduleStartTime;
        }

        // 超过4000ms的时长折算到1000~4999ms区间
        if (timeConsume > 4000) {
            // Example: 9,500 ms gives 9500 % 4000 = 1500, plus 1000 = 2500. Exactly 4,000 ms is
            // left as is.
            timeConsume = timeConsume % 4000 + 1000;
        }
        // banner模块加载少于400ms时延迟100ms上报并计入时长
        int differ2ermusec = 0;
        if (TextUtils.equals(moduleId, MODULE_ID_BANNER) && (timeConsume < 400)) {
            // Example: a banner at 250 ms is reported as "350" and posted after 100 ms. Other
            // loads post with no delay.
            differ2ermusec = 100;
        }

        netReportInfo.setTimeConsume(String.valueOf(timeConsume + differ2ermusec));
        LinkedHashMap<String, String> map = TrackUtils.transBean2Map(netReportInfo);

        // The map is built before the delay, so it holds the values computed now.
        MainThreadPoster.postDelayed(new ApplyOutlineRunnable(map, 0), differ2ermusec);
    }
}
