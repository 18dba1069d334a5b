/*
 * Keeps app state as named entries in the PreferenceLocalPersist key-value store, through static
 * getter and setter pairs with no in-memory state of their own. Each getter reads one key and
 * returns a fixed default when nothing is stored, and each setter writes through the matching
 * commit method. Some keys are built at call time from a prefix and a source name, package name or
 * role id, so each of those gets its own entry. Screen sizes are stored as strings and parsed back
 * into Size on read. A getter and its setter only meet if both use the exact same key text.
 */
package com.wx.desktop.core.utils;

import android.text.TextUtils;
import android.util.Size;

import com.misadex.modulecomponent.ModuleSharedComponents;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.KindDispatcher;
import unnamed.ComponentAdapter;
import unnamed.CompositeCallbacks;

public class LocalPersistUtils {
    /**
     * Read by getIpspaceVersionCode with default "0", where most string keys here default to the
     * empty string.
     */
    public static final String IPSPACE_VERSION_CODE_KEY = "ipspace_version_code_key";
    public static final String LOCAL_SERVER_INFO = "local_server_info";
    /**
     * The key holds the wall-clock milliseconds written by updateAutoDelRate, not a count or
     * ratio.
     */
    public static final String KEY_AUTO_DEL_RATE = "auto_del_rate"; // 自动清理频率

    public static final String WALLPAPER_TYPE = "WALLPAPER_TYPE";

    /**
     * An empty result means no package has been stored yet.
     */
    public static String getPendantSdkSetWhitePkg() {
        return PreferenceLocalPersist.getString("PENDANT_LOCKSCR_WHITE_PKG", "");
    }

    public static void setPendantSdkSetWhitePkg(@NotNull String pkg) {
        PreferenceLocalPersist.commitString("PENDANT_LOCKSCR_WHITE_PKG", pkg);
    }

    public static long getPingLimitedStartTime() {
        return PreferenceLocalPersist.getLong("ping_limited_start_time", 0);
    }

    public static void setPingLimitedStartTime(long time) {
        PreferenceLocalPersist.commitLong("ping_limited_start_time", time);
    }

    public static String getSource() {
        return PreferenceLocalPersist.getString("source", "");
    }

    public static void setSource(String source) {
        PreferenceLocalPersist.commitString("source", source);
    }

    public static String getReferpkg() {
        return PreferenceLocalPersist.getString("referPkg", "");
    }

    public static void setReferpkg(String referpkg) {
        PreferenceLocalPersist.commitString("referPkg", referpkg);
    }

    public static String getProtoVersion() {
        return PreferenceLocalPersist.getString("protoVersion", "");
    }

    public static void setProtoVersion(String protoVersion) {
        PreferenceLocalPersist.commitString("protoVersion", protoVersion);
    }

    /**
     * Defaults to -1 rather than 0, so a missing value can be told apart from a stored zero
     * timestamp.
     */
    public static long getLastPerformTs() {
        return PreferenceLocalPersist.getLong("LAST_PERFORM_TS", -1);
    }

    /**
     * Returns the same ts it stored, so a caller can store and use the value in one expression.
     */
    public static long setLastPerformTs(long ts) {
        PreferenceLocalPersist.commitLong("LAST_PERFORM_TS", ts);
        return ts;
    }

    public static long getLastReportKilledTime() {
        return PreferenceLocalPersist.getLong("last_report_killed_time", 0);
    }

    public static void setLastReportKilledTime(long lastReportKilledTime) {
        PreferenceLocalPersist.commitLong("last_report_killed_time", lastReportKilledTime);
    }

    /**
     * The result is a boxed Float, and 0 when nothing was stored.
     */
    public static Float getLastReportAvailMemory() {
        return PreferenceLocalPersist.getFloat("last_report_avail_memory", 0);
    }

    public static void setLastReportAvailMemory(float lastReportAvailMemory) {
        PreferenceLocalPersist.commitFloat("last_report_avail_memory", lastReportAvailMemory);
    }

    public static boolean getLastReportIsLowMemory() {
        return PreferenceLocalPersist.getBoolean("last_report_is_low_memory", false);
    }

    public static void setLastReportIsLowMemory(boolean lastReportIsLowMemory) {
        PreferenceLocalPersist.commitBoolean("last_report_is_low_memory", lastReportIsLowMemory);
    }

    public static long getLastReportAppSourceTime() {
        return PreferenceLocalPersist.getLong("last_report_app_source_time", 0);
    }

    public static void setLastReportAppSourceTime(long appSourceTime) {
        PreferenceLocalPersist.commitLong("last_report_app_source_time", appSourceTime);
    }

    /**
     * Defaults to true, so the flag counts as set until setHasLeHuaFunction(false) is stored. Each
     * read also logs the value with the SpLocalPersistUtils tag.
     */
    public static boolean getHasLeHuaFunction() {
        boolean show = PreferenceLocalPersist.getBoolean("isHasLeHuaFunction", true);
        KindDispatcher.logInfoWithFlag("getHasLeHuaFunction isShow : ", show, ModuleSharedComponents.logger, "SpLocalPersistUtils");
        return show;
    }

    public static void setHasLeHuaFunction(boolean isShow) {
        PreferenceLocalPersist.commitBoolean("isHasLeHuaFunction", isShow);
    }

    /**
     * The default is null, not empty, so callers must handle null when no data was saved.
     */
    public static String getHolidayResData() {
        return PreferenceLocalPersist.getString("holiday_res_data", null);
    }

    public static void setHolidayResData(String holidayResData) {
        PreferenceLocalPersist.commitString("holiday_res_data", holidayResData);
    }

    public static long getGatewayRequestTime() {
        return PreferenceLocalPersist.getLong("GATEWAY_REQUEST_TIME", 0);
    }

    public static void setGatewayRequestTime(long gatewayRequestTime) {
        PreferenceLocalPersist.commitLong("GATEWAY_REQUEST_TIME", gatewayRequestTime);
    }


    /**
     * Stores System.currentTimeMillis(); getAutoDelRate then returns that time, or 0 if this was
     * never called.
     */
    public static void updateAutoDelRate() {
        PreferenceLocalPersist.commitLong(KEY_AUTO_DEL_RATE, System.currentTimeMillis());
    }

    public static long getAutoDelRate() {
        return PreferenceLocalPersist.getLong(KEY_AUTO_DEL_RATE, 0);
    }


    public static String getIpspaceVersionCode() {
        return PreferenceLocalPersist.getString(IPSPACE_VERSION_CODE_KEY, "0");
    }

    public static void setIpspaceVersionCode(String code) {
        PreferenceLocalPersist.commitString(IPSPACE_VERSION_CODE_KEY, code);
    }

    /**
     * The time is kept as a String, not a long, and is returned exactly as it was stored.
     */
    public static String getStepUploadTime() {
        return PreferenceLocalPersist.getString("log_step_data_ok_time", "");
    }

    public static void setStepUploadTime(String lastUploadTime) {
        PreferenceLocalPersist.commitString("log_step_data_ok_time", lastUploadTime);
    }


    /**
     * 小窝任务红点数据
     */
    public static long getBathMosTaskRedData() {
        // This literal has the same text as BATH_MOS_TASK_RED_DATA, declared further down, so both
        // name one entry.
        return PreferenceLocalPersist.getLong("bath_mos_task_red_data", 0);
    }

    public static void setBathMosTaskRedData(long data) {
        PreferenceLocalPersist.commitLong("bath_mos_task_red_data", data);
    }

    /**
     * 小窝网页资源md5
     */
    public static final String BATH_MOS_WEB_RES_MD5 = "bath_mos_web_res_md5";

    /**
     * Uses a literal equal to BATH_MOS_WEB_RES_MD5, and so does the setter, so editing the
     * constant alone does not move this entry.
     */
    public static String getBathMosWebResMd5() {
        return PreferenceLocalPersist.getString("bath_mos_web_res_md5", "");

    }

    public static void setBathMosWebResMd5(String md5) {
        PreferenceLocalPersist.commitString("bath_mos_web_res_md5", md5);
    }

    /**
     * 小窝网页资源version
     */
    public static final String BATH_MOS_WEB_RES_VERSION = "bath_mos_web_res_version";


    public static String getBathMosWebResVersion() {
        return PreferenceLocalPersist.getString(BATH_MOS_WEB_RES_VERSION, "");
    }

    public static void setBathMosWebResVersion(String version) {
        PreferenceLocalPersist.commitString(BATH_MOS_WEB_RES_VERSION, version);
    }

    public static final String BATH_MOS_ROLE_CACHE_DATA = "bath_mos_role_cache_data";

    /**
     * The key is built from roleId and BATH_MOS_ROLE_CACHE_DATA by formatIntSuffix, so each role
     * has its own entry. The setter builds the key the same way, and its parameter named version
     * is the data stored.
     */
    public static String getBathMosRoleCacheData(int roleId) {
        return PreferenceLocalPersist.getString(CompositeCallbacks.formatIntSuffix(roleId, BATH_MOS_ROLE_CACHE_DATA), "");
    }

    public static void setBathMosRoleCacheData(int roleId, String version) {
        PreferenceLocalPersist.commitString(CompositeCallbacks.formatIntSuffix(roleId, BATH_MOS_ROLE_CACHE_DATA), version);
    }

    /**
     * Kept under its own key, apart from delayed_cta_agree.
     */
    public static boolean getBathMosDelayedCtaShow() {
        return PreferenceLocalPersist.getBoolean("bath_mos_delayed_cta_show", false);
    }

    public static void setBathMosDelayedCtaShow(boolean data) {
        PreferenceLocalPersist.commitBoolean("bath_mos_delayed_cta_show", data);
    }

    /**
     * Defaults to null like getHolidayResData; setTaskWebPageUrl, further down, writes the same
     * key.
     */
    public static String getTaskWebPageUrl() {
        return PreferenceLocalPersist.getString("TASK_WEB_PAGE_URL", null);
    }


    public static long getUpdateResourceTime() {
        return PreferenceLocalPersist.getLong("UPDATE_RESOURCE", 0);
    }

    public static  void setUpdateResourceTime(long updateResource) {
        PreferenceLocalPersist.commitLong("UPDATE_RESOURCE", updateResource);
    }

    /**
     * The stored key text is "ping_url_chang". Any change to it must be made in both methods, or
     * values saved before the change will not be found.
     */
    public static String getPingUrlChange() {
        return PreferenceLocalPersist.getString("ping_url_chang", "");
    }

    public static void setPingUrlChange(String url) {
        PreferenceLocalPersist.commitString("ping_url_chang", url);
    }


    public static void setTaskWebPageUrl(String taskWebPageUrl) {
        PreferenceLocalPersist.commitString("TASK_WEB_PAGE_URL", taskWebPageUrl);
    }

    /**
     * The key comes from ComponentAdapter.concatStrings applied to "ping_ct_time_1_3" and source,
     * so each source keeps its own time. The getter below must pass the same source.
     */
    public static void setPingCtTime1And3(String source, long time) {
        PreferenceLocalPersist.commitLong(ComponentAdapter.concatStrings("ping_ct_time_1_3", source), time);
    }

    public static long getPingCtTime1And3(String source) {
        return PreferenceLocalPersist.getLong(ComponentAdapter.concatStrings("ping_ct_time_1_3", source), 0);
    }

    /**
     * Read back by getPintCtTime2, spelled that way, which builds the key from the same prefix.
     */
    public static void setPingCtTime2(String source, long time) {
        PreferenceLocalPersist.commitLong(ComponentAdapter.concatStrings("ping_ct_time_2", source), time);
    }

    /**
     * Logs the time first, then stores it under INTO_BAMOTHS_TIME. That constant is declared
     * below, which is legal for a static field.
     */
    public static void setIntoBathmosTime(long time) {
        ModuleSharedComponents.logger.i("SpLocalPersistUtils", "setIntoBathmosTimes data  \u8FDB\u5165\u5C0F\u7A9D\u65F6\u95F4\uFF1A " + time);
        PreferenceLocalPersist.commitLong(INTO_BAMOTHS_TIME, time);
    }

    public static long getIntoBathmosTime() {
        return PreferenceLocalPersist.getLong(INTO_BAMOTHS_TIME, 0);
    }

    public static final String INTO_BAMOTHS_TIME = "into_bamoth_time";


    /**
     * Pairs with setPingCtTime2; both build the key from "ping_ct_time_2" and source.
     */
    public static long getPintCtTime2(String source) {
        return PreferenceLocalPersist.getLong(ComponentAdapter.concatStrings("ping_ct_time_2", source), 0);
    }

    public static void setPingOkTime(String source, long time) {
        PreferenceLocalPersist.commitLong(ComponentAdapter.concatStrings("ping_ok_time", source), time);
    }

    public static long getPingOkTime(String source) {
        return PreferenceLocalPersist.getLong(ComponentAdapter.concatStrings("ping_ok_time", source), 0);
    }

    /**
     * Unlike the ping prefixes, this one ends in an underscore before source is joined on.
     */
    public static void setHighLoadCpuTime(String source, long time) {
        PreferenceLocalPersist.commitLong(ComponentAdapter.concatStrings("high_load_cpu_time_", source), time);
    }

    public static long getHighLoadCpuTime(String source) {
        return PreferenceLocalPersist.getLong(ComponentAdapter.concatStrings("high_load_cpu_time_", source), 0);
    }

    public static void setAppConfigData(String pkgName, String data) {
        PreferenceLocalPersist.commitString(ComponentAdapter.concatStrings("app_config_data_", pkgName), data);
    }

    public static String getAppConfigData(String pkgName) {
        return PreferenceLocalPersist.getString(ComponentAdapter.concatStrings("app_config_data_", pkgName), "");
    }

    /**
     * The prefix "app_config_data_time_new_" differs from "app_config_data_", so a package's data
     * and its timestamp are two separate entries.
     */
    public static void setAppConfigDataTime(String pkgName, long ts) {
        PreferenceLocalPersist.commitLong(ComponentAdapter.concatStrings("app_config_data_time_new_", pkgName), ts);
    }

    public static long getAppConfigDataTime(String pkgName) {
        return PreferenceLocalPersist.getLong(ComponentAdapter.concatStrings("app_config_data_time_new_", pkgName), 0);
    }


    /**
     * The string must be in a form Size.parseSize accepts, such as "1080x2400" or "1080*2400", or
     * getSavedScrSize will return null.
     */
    public static void setSavedScrSize(String size) {
        PreferenceLocalPersist.commitString("scr_size", size);
    }

    /**
     * An empty or missing value returns null at once. Otherwise "1080x2400" parses to a Size of
     * width 1080 and height 2400, while text such as "abc" makes parseSize throw, and the catch
     * turns that into null.
     */
    @Nullable
    public static Size getSavedScrSize() {
        String sizeStr = PreferenceLocalPersist.getString("scr_size", "");
        if (TextUtils.isEmpty(sizeStr)) {
            return null;
        }
        try {
            return Size.parseSize(sizeStr);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Uses the same string format as setSavedScrSize, under its own key "scr_change_size".
     */
    public static void setScrChangeSize(String size) {
        PreferenceLocalPersist.commitString("scr_change_size", size);
    }

    /**
     * Works like getSavedScrSize: empty or unparsable text gives null.
     */
    @Nullable
    public static Size getScrChangeSize() {
        String sizeStr = PreferenceLocalPersist.getString("scr_change_size", "");
        if (TextUtils.isEmpty(sizeStr)) {
            return null;
        }
        try {
            return Size.parseSize(sizeStr);
        } catch (Exception e) {
            return null;
        }
    }


    public static String getPreloadCheckCode() {
        return PreferenceLocalPersist.getString("PRELOAD_CHECK_CODE", "");
    }

    public static void setPreloadCheckCode(String code) {
        PreferenceLocalPersist.commitString("PRELOAD_CHECK_CODE", code);
    }

    public static String getLocalServerInfo() {
        return PreferenceLocalPersist.getString(LOCAL_SERVER_INFO, "");
    }

    public static void setLocalServerInfo(String info) {
        PreferenceLocalPersist.commitString(LOCAL_SERVER_INFO, info);
    }

    /**
     * Key under which setGodTriggerCount stores an int.
     */
    public static String GOD_TRIGGER_COUNT = "god_trigger_count";

    public static void setGodTriggerCount(int count) {
        PreferenceLocalPersist.commitInt(GOD_TRIGGER_COUNT, count);
    }

    /**
     * Same text as the literal used by getBathMosTaskRedData and setBathMosTaskRedData.
     */
    public static final String BATH_MOS_TASK_RED_DATA    = "bath_mos_task_red_data";
    /**
     * Writes the index as an int under "change_role_index".
     */
    public static void setChangeRoleIndex(int roleIndex) {
        PreferenceLocalPersist.commitInt("change_role_index",roleIndex);

    }

    public static String PENDANT_OPERATION_SOURCE = "pendant_operation_source";


    /**
     * Calls the three-argument getInt, whose second argument matches the key the setter writes,
     * with 0 as the default.
     */
    public static int getChangeRoleIndex() {
        return PreferenceLocalPersist.getInt("getChangeRoleIndex","change_role_index",0);
    }


    /**
     * Pairs with setLastPendantPerformTs. Both use "LAST_PENDANT_PERFORM_TS", and the default is 0
     * here, unlike the -1 of getLastPerformTs.
     */
    public static long getPendantLastPerformTs() {
        return PreferenceLocalPersist.getLong("LAST_PENDANT_PERFORM_TS", 0);

    }

    public static void setLastPendantPerformTs(long ts) {
        PreferenceLocalPersist.commitLong("LAST_PENDANT_PERFORM_TS", ts);
    }



    /**
     * Returns 0 when no time has been stored.
     */
    public static long getHideLeHuaCodTime() {
        return PreferenceLocalPersist.getLong("hideLeHuaCodTime", 0);
    }

    public static void setHideLeHuaCodTime(long codTime) {
        PreferenceLocalPersist.commitLong("hideLeHuaCodTime", codTime);
    }


    /**
     * The temperature is kept as text and comes back empty when never set.
     */
    public static String getTemperature() {
        return PreferenceLocalPersist.getString("temperature", "");
    }

    public static void setTemperature(String temp) {
        PreferenceLocalPersist.commitString("temperature", temp);
    }


    /**
     * Kept apart from bath_mos_delayed_cta_show; the two flags are read and written on their own.
     */
    public static void setDelayedCtaAgree(boolean data) {
        PreferenceLocalPersist.commitBoolean("delayed_cta_agree", data);
    }

    public static boolean getDelayedCtaAgree() {
        return PreferenceLocalPersist.getBoolean("delayed_cta_agree", false);
    }
}
