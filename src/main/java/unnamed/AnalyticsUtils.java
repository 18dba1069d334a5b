/*
 * Gathers analytics events, adds shared parameters to them and hands them to one analytics SDK
 * instance, then sends reports on demand or at most about once an hour. The event and report entry
 * points only queue lambdas on a single-thread executor, so handleEvent, handleOmeEvent and
 * handleReport run one at a time in the order they were submitted. Each handler first checks
 * getEnable, which combines the consent switches, the signing state, the network stop flag and the
 * monkey test check. initConfig builds the SDK instance, either from init or from the first event
 * that finds it null. The open origin and source are mutable state that type-0 events read and
 * that setOpenOrigin and clear reset.
 */
package unnamed;

import android.app.ActivityManager;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.session.SessionManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.utils.Base64Util;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.v2.HiAnalyticsConf;
import com.dorbebex.theme.debugkit.DebugKit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsUtils {

    public static final String ANA_ENV_TYPE = "envType";
    public static final String DEFAULT_OPEN_ORIGIN = "app";
    public static final String PROJECT_ID = "protectId";
    /**
     * 86,400,000 ms is 24 hours.
     */
    public static final long SWITCH_REPORT_INTERVAL = 86400000L;
    public static final String TEST = "test";
    public static final String THEME_HA_NORMAL_TAG = "theme_ha_normal_tag";
    public static final String THEME_LAST_REPORT_TIME = "theme_last_report_time";
    /**
     * 3,600,000 ms is one hour, the minimum gap between flushes that are not requested. Divided by
     * 12 it also gives the five-minute origin timeout in oriTimeLimitCheck.
     */
    public static final long THEME_REPORT_INTERVAL = 3600000;
    /**
     * Type 1 events get the Ome parameters and type 0 events get the Ope parameters. Any other
     * type value gets both, because each helper only excludes the other's type.
     */
    public static final int TYPE_OM = 1;
    public static final int TYPE_OP = 0;
    public static final String VERDOR_AND_COUNTRY = "vendorAndCountry";
    /**
     * With one worker thread, queued events, reports and initConfig calls never overlap and keep
     * their submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final AnalyticsUtils INSTANCE = new AnalyticsUtils();
    /**
     * Stays null until initConfig builds it. It is volatile because init can set it on the
     * caller's thread while the executor reads it.
     */
    public volatile HiAnalyticsInstance analyticsInstance;
    /**
     * buildNumber, deviceId, magicOsVersion and versionCode act as lazy caches for
     * addOmeCommonParameters. An empty string means the value has not been fetched, so the fetch
     * is retried while the source still returns empty.
     */
    private String buildNumber;
    private String deviceId;
    private String magicOsVersion;
    private String openOrigin;
    /**
     * Zero means no open timing is running. elapsedTime sets it, and setOpenOrigin clears it.
     */
    private long openStartTime;
    private String openSource;
    private String versionCode;

    private AnalyticsUtils() {
        this.openStartTime = 0;
        this.versionCode = "";
        this.magicOsVersion = "";
        this.buildNumber = "";
        this.deviceId = "";
        this.openOrigin = "";
        this.openSource = "";
    }

    /**
     * Fills only the keys the caller has not already set, so values the caller supplies win. A
     * null user id is Base64-encoded as an empty string. Only the last six characters of the
     * device id are sent.
     */
    private void addOmeCommonParameters(int type, LinkedHashMap<String, String> linkedHashMap) {
        if (type != 0 && linkedHashMap != null) {
            if (!linkedHashMap.containsKey("country_code")) {
                linkedHashMap.put("country_code", MobileInfo.getAccountIsoCodeOrIsoCode());
            }
            if (!linkedHashMap.containsKey("userId")) {
                String userId = AccountManager.INSTANCE.getUserId();
                String base64Encode = Base64Util.INSTANCE.base64Encode(userId != null ? userId : "");
                linkedHashMap.put("userId", base64Encode);
            }
            if (!linkedHashMap.containsKey("appVersionCode")) {
                if (TextUtils.isEmpty(this.versionCode)) {
                    this.versionCode = MobileInfo.getVersionCode();
                }
                linkedHashMap.put("appVersionCode", this.versionCode);
            }
            if (!linkedHashMap.containsKey("magic_os_ver")) {
                if (TextUtils.isEmpty(this.magicOsVersion)) {
                    this.magicOsVersion = MobileInfo.getMagicVersionOriginal();
                }
                linkedHashMap.put("magic_os_ver", this.magicOsVersion);
            }
            if (!linkedHashMap.containsKey("rom_build_ver")) {
                if (TextUtils.isEmpty(this.buildNumber)) {
                    this.buildNumber = MobileInfo.getBuildNumber();
                }
                linkedHashMap.put("rom_build_ver", this.buildNumber);
            }
            if (!linkedHashMap.containsKey("device_id")) {
                if (TextUtils.isEmpty(this.deviceId)) {
                    this.deviceId = AccountManager.INSTANCE.getDevicesId();
                }
                linkedHashMap.put("device_id", StringUtils.getLastSixChars(this.deviceId));
            }
        }
    }

    /**
     * Unlike the Ome helper, this one overwrites sys_language, ori and source even when the caller
     * set them. The search report id is added only when it is non-empty.
     */
    private void addOpeCommonParameters(int type, LinkedHashMap<String, String> linkedHashMap) {
        if (type != 1 && linkedHashMap != null) {
            linkedHashMap.put("sys_language", MobileInfo.getCachedLanguageCode());
            SearchPageReportHelper searchPageReportHelper = SearchPageReportHelper.INSTANCE;
            if (!TextUtils.isEmpty(searchPageReportHelper.getSearchReportId())) {
                linkedHashMap.put("search_report_id", searchPageReportHelper.getSearchReportId());
            }
            linkedHashMap.put("ori", getOpenOrigin());
            linkedHashMap.put("source", getOpenSource());
        }
    }

    /**
     * The checks run in order and the first failure returns false. The expand business switch must
     * be on. Next, either the GRS region check reports China or the analysis improvement switch is
     * on. Finally the app must be locally signed, network use must not be stopped, and the user
     * must not be a monkey test.
     */
    @WorkerThread
    private boolean getEnable() {
        if (!AgreeRepo.readExpandBusinessSwitchStatus()) {
            LogUtil.warn("AnalyticsUtils", "getEnable false not support");
            return false;
        } else if (GrsHelper.INSTANCE.isChinaByAsk() || AgreeRepo.readAnalysisImprovementSwitchStatus()) {
            if (!AgreeRepo.isLocalSigned()) {
                LogUtil.warn("AnalyticsUtils", "getEnable false not signed");
                return false;
            } else if (AgreeRepo.isNeedStopNet()) {
                LogUtil.warn("AnalyticsUtils", "getEnable false forbid network");
                return false;
            } else if (!isUserMonkey()) {
                return true;
            } else {
                LogUtil.warn("AnalyticsUtils", "getEnable false user monkey");
                return false;
            }
        } else {
            LogUtil.warn("AnalyticsUtils", "getEnable false oversea not support");
            return false;
        }
    }

    /**
     * Returns the instance that was created eagerly when the class loaded.
     */
    public static synchronized AnalyticsUtils getInstance() {
        AnalyticsUtils instance;
        synchronized (AnalyticsUtils.class) {
            instance = INSTANCE;
        }
        return instance;
    }

    /**
     * Reads only the first line of data/custom.bin as UTF-8 and replaces each platform file
     * separator with '_'; for example "a/b" becomes "a_b" where the separator is '/'. It returns
     * null when the file is missing or unreadable, when the file is empty, or when reading fails.
     */
    public static String getVendorAndCountry() {
        File file = new File("data/custom.bin");
        if (!file.exists()) {
            LogUtil.error("AnalyticsUtils", "vendor file not found");
            return null;
        } else if (!file.canRead()) {
            LogUtil.error("AnalyticsUtils", "vendor file can not read");
            return null;
        } else {
            FileInputStream fileInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            String readLine = null;
            try {
                fileInputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                readLine = bufferedReader.readLine();
                if (readLine != null) {
                    readLine = readLine.replace(File.separatorChar, '_');
                }
            } catch (FileNotFoundException e) {
                LogUtil.error("AnalyticsUtils", "vendor file not found: " + e.getMessage());
            } catch (IOException e) {
                LogUtil.error("AnalyticsUtils", "vendor io exception: " + e.getMessage());
            } finally {
                // Each stream is closed in the finally block, from outermost to innermost, so the
                // file handle is released even after an IOException.
                StreamUtils.closeQuietly(bufferedReader);
                StreamUtils.closeQuietly(inputStreamReader);
                StreamUtils.closeQuietly(fileInputStream);
            }
            ValueLogHelper.log("vendorCountryString: ", readLine, "AnalyticsUtils");
            return readLine;
        }
    }

    /**
     * Runs on whichever thread calls it; synchronized keeps init and the executor from building
     * the instance at the same time. Every call that passes getEnable generates a new session id.
     */
    private synchronized void initConfig() {
        LogUtil.info("AnalyticsUtils", "initConfig");
        if (!getEnable()) {
            LogUtil.warn("AnalyticsUtils", "initConfig disabled");
            return;
        }
        SessionManager.INSTANCE.generateSessionId();
        LogUtil.info("AnalyticsUtils", "initConfig impl");
        String serviceCountryCode = AccountManager.INSTANCE.getServiceCountryCode();
        if (TextUtils.isEmpty(serviceCountryCode)) {
            // The account's service country is preferred. The account or SIM ISO code is the
            // fallback, and an empty result leaves the collect URL empty.
            serviceCountryCode = MobileInfo.getAccountIsoCodeOrIsoCode();
        }
        LogUtil.info("AnalyticsUtils", " targetCountry: " + serviceCountryCode);
        String grsUrl = TextUtils.isEmpty(serviceCountryCode) ? "" : GrsHelper.INSTANCE.getGrsUrl("AnalyticsUrl");
        // When the SDK is already initialised for this tag, the pending type 0 and type 1 data is
        // flushed first. onReport only queues the work, so it runs after the current executor task
        // finishes.
        if (HiAnalyticsManager.getInitFlag(THEME_HA_NORMAL_TAG)) {
            onReport(0);
            onReport(1);
        }
        // One config object serves as both the maintenance and the operation config.
        HiAnalyticsConfig build = new HiAnalyticsConfig.Builder().setCollectURL(grsUrl).setUdid(MobileInfo.getUdId()).setEnableUUID(true).build();
        try {
            HiAnalyticsConf.Builder enableUUID = new HiAnalyticsConf.Builder(ThemeManagerApp.getApp()).setCollectURL(0, grsUrl).setCollectURL(1, grsUrl).setEnableUUID(true);
            String packageName = ThemeManagerApp.getApp().getPackageName();
            // An existing tag is refreshed and a new one is created; only the create path queues
            // reports afterwards.
            if (HiAnalyticsManager.getInitFlag(THEME_HA_NORMAL_TAG)) {
                this.analyticsInstance = new HiAnalyticsInstance.Builder(ThemeManagerApp.getApp()).setMaintConf(build).setOperConf(build).refresh(THEME_HA_NORMAL_TAG);
                this.analyticsInstance.setAppid(packageName);
                enableUUID.refresh(true);
            } else {
                this.analyticsInstance = new HiAnalyticsInstance.Builder(ThemeManagerApp.getApp()).setMaintConf(build).setOperConf(build).create(THEME_HA_NORMAL_TAG);
                this.analyticsInstance.setAppid(packageName);
                enableUUID.create();
                onReport(0);
                onReport(1);
            }
        } catch (Exception e2) {
            LogUtil.error("AnalyticsUtils", LogUtil.printException(e2));
        }
        // These common properties are applied to type 0 only. The vendor value may be null when
        // the custom file is missing or empty.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(PROJECT_ID, serviceCountryCode);
        if (!TextUtils.isEmpty(AnalyticsEventReporter.checkEnvType())) {
            linkedHashMap.put(ANA_ENV_TYPE, AnalyticsEventReporter.checkEnvType());
        }
        linkedHashMap.put(VERDOR_AND_COUNTRY, getVendorAndCountry());
        linkedHashMap.put("sessionId", SessionManager.INSTANCE.getSessionId());
        if (this.analyticsInstance != null) {
            String userId = AccountManager.INSTANCE.getUserId();
            this.analyticsInstance.setUpid(0, userId);
            try {
                this.analyticsInstance.setCommonProp(0, linkedHashMap);
            } catch (Exception e3) {
                LogUtil.error("AnalyticsUtils", "setCommonProp Exception: " + LogUtil.printException(e3));
            }
        }
    }

    /**
     * If the platform check throws, the user is treated as not a monkey, so analytics stays
     * enabled.
     */
    private boolean isUserMonkey() {
        try {
            return ActivityManager.isUserAMonkey();
        } catch (Exception e2) {
            ExceptionLogHelper.log(e2, new StringBuilder("isUserMonkey: "), "AnalyticsUtils");
            return false;
        }
    }

    /**
     * Runs on the executor. With no instance it runs initConfig and retries once, and only if an
     * instance now exists, so the event is dropped when setup fails. Otherwise it flushes at once
     * when isReportNow is set, or when 3,600,000 ms or more have passed since the last report.
     */
    private void onEventAnalytics(int type, String eventKey, LinkedHashMap<String, String> linkedHashMap, boolean isReportNow) {
        // Defaults to the current time when nothing is stored, so a first event does not flush
        // because of the interval. Example: last report at 10:00:00 and event at 11:00:00 gives a
        // gap of 3,600,000 ms, which meets the interval and triggers a flush.
        long readLong = PreferenceUtils.readLong(THEME_LAST_REPORT_TIME, System.currentTimeMillis());
        if (this.analyticsInstance != null) {
            addOpeCommonParameters(type, linkedHashMap);
            addOmeCommonParameters(type, linkedHashMap);
            if (type == 0) {
                DebugKit.INSTANCE.recordBuryPoint(type, eventKey, linkedHashMap);
            }
            this.analyticsInstance.onEvent(type, eventKey, linkedHashMap);
            if (isReportNow) {
                onReportAnalytics(type);
            } else if (System.currentTimeMillis() - readLong >= THEME_REPORT_INTERVAL) {
                onReportAnalytics(type);
            }
        } else {
            // The retry recurses only when initConfig produced an instance, so the second call
            // takes the first branch and the recursion stops at one level.
            initConfig();
            if (this.analyticsInstance != null) {
                onEventAnalytics(type, eventKey, linkedHashMap, isReportNow);
            }
        }
        // In the retry case this line runs twice, once in the inner call and once in the outer
        // call.
        if (type != 1) {
            LogUtil.debug("AnalyticsUtilsLast", "onEvent type: " + type + " key: " + eventKey + " info: " + linkedHashMap + " isReportNow: " + isReportNow);
        }
    }

    private void onReportAnalytics(int type) {
        // The timestamp is written before the instance check, so the hourly window restarts even
        // when nothing can be reported.
        PreferenceUtils.writeLong(THEME_LAST_REPORT_TIME, System.currentTimeMillis());
        if (this.analyticsInstance != null) {
            if (type == 0) {
                DebugKit.INSTANCE.recordReport(type);
            }
            this.analyticsInstance.onReport(type);
        }
    }

    public void clear() {
        this.openOrigin = "";
        this.openSource = "";
    }

    public void elapsedTime() {
        this.openStartTime = System.currentTimeMillis();
    }

    public String getOpenOrigin() {
        // Falls back to the same "app" value as DEFAULT_OPEN_ORIGIN whenever no origin has been
        // set or clear has emptied it.
        return TextUtils.isEmpty(this.openOrigin) ? "app" : this.openOrigin;
    }

    public String getOpenSource() {
        return this.openSource;
    }

    /**
     * Unlike the event methods, this runs initConfig on the caller's thread and not on the
     * executor.
     */
    public void init() {
        LogUtil.info("AnalyticsUtils", "init");
        initConfig();
    }

    public void onAccountChanged() {
        CallbackRunner callbackRunner = new CallbackRunner(this, 11);
        executor.execute(callbackRunner);
    }

    public void onEvent(int type, String eventKey, LinkedHashMap<String, String> linkedHashMap) {
        onEvent(type, eventKey, linkedHashMap, false);
    }

    /**
     * eventId goes into the map as "id" and eventKey is the event key; the event is always sent as type 1.
     */
    public void onOmeEvent(String eventId, String eventKey, LinkedHashMap<String, String> linkedHashMap, boolean isReportNow) {
        // The lambda captures the caller's map by reference and fills it later on the executor, so
        // the caller should not reuse or change the map after this call.
        Runnable runnable = () -> AnalyticsUtils.runOnOmeEvent(this, linkedHashMap, eventId, eventKey, isReportNow);
        executor.execute(runnable);
    }

    public void onReport(int type) {
        Runnable runnable = () -> AnalyticsUtils.runOnReport(this, type);
        executor.execute(runnable);
    }

    public static void runInitConfig(AnalyticsUtils analyticsUtils) {
        analyticsUtils.initConfig();
    }

    public static void runOnOmeEvent(AnalyticsUtils analyticsUtils, LinkedHashMap linkedHashMap, String eventId, String eventKey, boolean isReportNow) {
        analyticsUtils.handleOmeEvent(linkedHashMap, eventId, eventKey, isReportNow);
    }

    public static void runOnReport(AnalyticsUtils analyticsUtils, int type) {
        analyticsUtils.handleReport(type);
    }

    /**
     * Logs on the caller's thread and then queues the event. The common parameters are added to
     * the same map object later.
     */
    public void onEvent(int type, String eventKey, LinkedHashMap<String, String> linkedHashMap, boolean isReportNow) {
        LogUtil.debug("AnalyticsUtils", "onEvent type: " + type + " key: " + eventKey + " info: " + linkedHashMap + " isReportNow: " + isReportNow);
        Runnable runnable = () -> handleEvent(type, eventKey, linkedHashMap, isReportNow);
        executor.execute(runnable);
    }

    private void handleEvent(int type, String eventKey, LinkedHashMap linkedHashMap, boolean isReportNow) {
        if (getEnable()) {
            onEventAnalytics(type, eventKey, linkedHashMap, isReportNow);
        }
    }

    private void handleOmeEvent(LinkedHashMap<String, String> linkedHashMap, String eventId, String eventKey, boolean isReportNow) {
        if (getEnable()) {
            // A null map skips the fixed keys but is still passed on, and the parameter helpers
            // ignore a null map.
            if (linkedHashMap != null) {
                linkedHashMap.put("id", eventId);
                linkedHashMap.put("p", "theme");
                linkedHashMap.put("s", "themeClient");
                try {
                    // The timestamp uses ISO-8601 form with milliseconds and a zone offset. If
                    // formatting fails, only "t" is left out and the event is still sent.
                    linkedHashMap.put("t", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.CHINA).format(new Date()));
                } catch (RuntimeException e) {
                    ErrorLogHelper.log(e, new StringBuilder("onOmeEvent causeException : "), "AnalyticsUtils");
                }
            }
            onEventAnalytics(1, eventKey, linkedHashMap, isReportNow);
        }
    }

    private void handleReport(int type) {
        if (getEnable()) {
            onReportAnalytics(type);
        }
    }

    public void oriTimeLimitCheck() {
        // 3,600,000 / 12 is 300,000 ms. The origin goes back to "app" only if elapsedTime was
        // called and more than five minutes have passed. setOpenOrigin then clears openStartTime,
        // so the reset happens once.
        if (this.openStartTime != 0 && System.currentTimeMillis() - this.openStartTime > THEME_REPORT_INTERVAL / 12) {
            setOpenOrigin("app");
        }
    }

    public void setOpenOrigin(String origin) {
        LogHelper.infoConcat("setOpenOrigin === ", origin, "AnalyticsUtils");
        // Changing the origin also stops the open timer and empties the source, so a new origin
        // never keeps an old source.
        this.openOrigin = origin;
        this.openStartTime = 0;
        this.openSource = "";
    }

    public void setOpenSource(String source) {
        this.openSource = source;
    }
}
