/*
 * Persists app-wide settings and per-user, per-role state as typed key-value entries. Almost every
 * accessor pairs a key constant with one PreferenceUtil get or commit call and a default for the
 * never-written case. Many keys are composed at call time from the account id and role id that
 * getAccountID and getRoleID parse out of the user-app-info JSON, so the same call can reach a
 * different entry after that JSON changes. That JSON is written only through setUserAppInfo, which
 * also mirrors it into DeviceProtectedStorageMMKV; getDeviceProtectedStorageRoleId reads the
 * mirror. Parse failures are caught and turned into a default such as 0, "" or null, usually with
 * a log line.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.magic.LogMaskUtil;
import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.common.bean.PendingSetWallpaper;
import com.wx.desktop.common.bean.RoleWallpaperRuntimeState;
import com.wx.desktop.core.constant.Constant;
import com.wx.desktop.core.httpapi.model.QueryThemeResponse;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.utils.DeviceProtectedStorageMMKV;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields of its own, so the backing store is the
 * only shared state; two callers see whatever was committed last under a key. Key constants are
 * scattered through the body, and some are declared after the methods that use them, which static
 * constants allow.
 */
public class SpUtils {

    /**
     * Backs getThirdAccountId and setThirdAccountId only; it is a separate entry from the account
     * id that getAccountID reads out of the user-app-info JSON.
     */
    private final static String USER_ID = "userId";

    /** openID */
    public final static String OPEN_ID = "OPEN_ID";

    /** 当前角色ID */
    private final static String ROLE_ID = "roleID";

    /** 当前角色key */
    private final static String ROLE_KEY = "ROLE_KEY_CURRENT_VERSION_";

    /** role接口错误 */
    private final static String ROLE_ID_RESET_REASON = "ROLE_ID_RESET_REASON";

    /**
     * setRoleStyle and getRoleStyle put this between the account id and the role id with no
     * separator before the role, e.g. account "88" and role 3 give "88_role_style_type3".
     */
    public final static String ROLE_STYLE_TYPE = "role_style_type";

    /**
     * 对应系统底部导航条高度
     */
    public final static String KEY_SYS_BOTTOM_HEIGHT = "KEY_SYS_BOTTOM_HEIGHT";

    /**
     * Opaque text passed through unchanged by setNewScreenData and getNewScreenData; the getter
     * returns "" when nothing was stored.
     */
    private final static String NEW_SCREEN_DATA = "NEW_SCREEN_DATA";

    /**
     * 是否是手势导航
     */
    public final static String KEY_IS_GESTURE_NAV = "KEY_IS_GESTURE_NAV";

    /**
     * The with-account and no-account payloads live under separate keys, so writing one never
     * clears the other; both getters default to "".
     */
    public final static String BATH_MOS_COMMON_DATA_WITH_ACCOUNT = "bath_mos_common_data_with_account";
    public final static String BATH_MOS_COMMON_DATA_WITH_NOACCOUNT = "bath_mos_common_data_with_noaccount";
    /** 进入屏蔽来电时的时间 */
    private static final String ENTER_BATHMOS_TIME = "ENTER_BATHMOS_TIME";
    /**
     * The trailing underscore lets the role id be appended directly, e.g. role 7 gives
     * "ADVENTURE_BOX_TEXT_ROLEID_7".
     */
    public static final String ADVENTURE_BOX_TEXT_ROLEID = "ADVENTURE_BOX_TEXT_ROLEID_";

    /**
     * Unlike the adventure-box prefix this has no trailing underscore, so the home-background
     * accessors insert "_" themselves: role 7 gives "KEY_HOME_BACKGROUND_7".
     */
    public static final String KEY_HOME_BACKGROUND = "KEY_HOME_BACKGROUND";

    /**
     * Prefix of one JSON text per role; role 12 gives "KEY_ROLE_ID_THEME_INFO_12".
     * saveThemeHitopIdByRoleId edits that text field by field and the two hitop readers parse it.
     */
    private static final String KEY_ROLE_ID_THEME_INFO = "KEY_ROLE_ID_THEME_INFO_";

    public static final String SYSTEM_VIDEO_CAPABILITY = "SYSTEM_VIDEO_CAPABILITY_RESULT";

    public static final String EXTRA_SERVER_INFO = "EXTRA_SERVER_INFO";

    /**
     * app自动更新状态
     */
    public static final String KEY_SILENT_DOWNLOAD_STATE = "isSilentDownloadOpen";

    /** 是否使用新的任务墙 */
    public static final String USE_NEW_TASK_WALL = "USE_NEW_TASK_WALL";
    /**
     * setAuthPhoneNumber accepts a nullable value for this key, while getAuthPhoneNumber falls
     * back to "" when nothing was stored.
     */
    public static final String AUTH_PREFILL_PHONE_NUMBER = "AUTH_PREFILL_PHONE_NUMBER";
    /**
     * Suffix only; the accessors put a role id, and in most overloads the account id, in front,
     * e.g. "88_3_cur_real_show_share_data".
     */
    public static final String CUR_REAL_SHOW_SHARE_DATA = "cur_real_show_share_data";
    /**
     * Same layout as the current-show suffix, e.g. account "88" and role 3 give
     * "88_3_all_real_show_share_data".
     */
    public static final String ALL_REAL_SHOW_SHARE_DATA = "all_real_show_share_data";
    /**
     * getGameServerUrl defaults to null rather than "" for this key, so callers must null-check.
     */
    public static final String GAME_SERVER_URL = "GAME_SERVER_URL";
    public static final String LAST_ENTRY_HOME_DAY = "LAST_ENTRY_HOME_DAY";
    public static final String LATEST_PD_FILE_MD5 = "LATEST_PD_FILE_MD5";
    public static final String LATEST_WP_FILE_MD5 = "LATEST_WP_FILE_MD5";
    public static final String PD_SCRIPT_UPDATE_CHECK_TIME = "PD_SCRIPT_UPDATE_CHECK_TIME";
    /**
     * isPendantEnabledByUser checks both that this key exists and that it holds true.
     */
    public static final String PENDANT_ENABLED = "PENDANT_ENABLED";
    public static final String READ_APP_LIST_ALLOWED = "read_app_list_allowed";

    /**
     * This overload keys by role id alone, e.g. "3_cur_real_show_share_data", while the
     * no-argument overload adds the account id in front; the two never see each other's values.
     */
    public static void setCurRealShowShareData(String roleid,String name){
        PreferenceUtil.commitString(roleid+"_"+CUR_REAL_SHOW_SHARE_DATA,name);
    }

    public static String getCurRealShowShareData(String roleid) {
        return PreferenceUtil.getString(roleid + "_" + CUR_REAL_SHOW_SHARE_DATA, "");
    }

    /**
     * Scopes the entry by the current account as well as the given role; read it back with
     * getRealShowShareData(roleid), or with the two-argument overload for an explicit account.
     */
    public static void setRealShowShareData(String roleid,String name){
        PreferenceUtil.commitString(getAccountID()+"_"+roleid+"_"+ALL_REAL_SHOW_SHARE_DATA,name);
    }

    /**
     * getAccountID runs on every call, so the entry read follows whichever account the
     * user-app-info JSON names at that moment.
     */
    public static String getRealShowShareData(String roleid) {
        return PreferenceUtil.getString(getAccountID() + "_" + roleid + "_" + ALL_REAL_SHOW_SHARE_DATA, "");
    }

    /**
     * Lets a caller read an entry for an account other than the current one by passing its id; the
     * key layout matches the one-argument setter.
     */
    public static String getRealShowShareData(String accountId, String roleid) {
        return PreferenceUtil.getString(accountId + "_" + roleid + "_" + ALL_REAL_SHOW_SHARE_DATA, "");
    }

    /**
     * Both parts of the key are resolved now: if no role is set, getRoleID returns 0 and the key
     * becomes e.g. "88_0_cur_real_show_share_data".
     */
    public static void setCurRealShowShareData(String name){
        PreferenceUtil.commitString(getAccountID()+"_"+getRoleID()+"_"+CUR_REAL_SHOW_SHARE_DATA,name);
    }

    public static String getCurRealShowShareData() {
        return PreferenceUtil.getString(getAccountID() +"_"+getRoleID()+"_"+ CUR_REAL_SHOW_SHARE_DATA, "");
    }
    public static void setRealShowShareData(String name){
        PreferenceUtil.commitString(getAccountID()+"_"+getRoleID()+"_"+ALL_REAL_SHOW_SHARE_DATA,name);
    }
    /**
     * Unlike the other share-data getters this one defaults to null when the key is absent, so
     * callers must handle null as well as "".
     */
    public static String getRealShowShareData() {
        return PreferenceUtil.getString(getAccountID() +"_"+getRoleID()+"_"+ ALL_REAL_SHOW_SHARE_DATA, null);
    }

    /**
     * 当前hon登录的站点id
     */
    private final static String HONOR_ACCOUNT_SITE_ID = "HONOR_ACCOUNT_SITE_ID";

    /**
     * The form argument only labels the caller in the log; the site id is stored as a plain int.
     */
    public static void setHonorAccountSiteId(int siteId, String form) {
        ModuleSharedComponents.logger.i("SpUtils", "setHonorAccountSiteId siteId=" + siteId+ " from: "+form);
        PreferenceUtil.commitInt(HONOR_ACCOUNT_SITE_ID, siteId);
    }

    public static int getHonorAccountSiteId() {
        // 0 is returned both before any write and after the clear method below, so the two cases
        // cannot be told apart.
        return PreferenceUtil.getInt(HONOR_ACCOUNT_SITE_ID, 0);
    }

    public static void clearHonorAccountSiteId(String form) {
        ModuleSharedComponents.logger.i("SpUtils", "clearHonorAccountSiteId" + " from: "+form);
        // Clearing writes 0 rather than removing the key, which matches the getter's default.
        PreferenceUtil.commitInt(HONOR_ACCOUNT_SITE_ID, 0);
    }

    private final static String HONOR_LOGIN_SUCCESS_TOKEN = "HONOR_LOGIN_SUCCESS_TOKEN";

    public static void setHonorLoginSuccessToken(String token, String form) {
        // Only the caller label is logged; the token itself stays out of the log.
        ModuleSharedComponents.logger.i("SpUtils", "setHonorLoginSuccessToken" + " from: "+form);
        PreferenceUtil.commitString(HONOR_LOGIN_SUCCESS_TOKEN, token);
    }

    public static String getHonorLoginSuccessToken() {
        return PreferenceUtil.getString(HONOR_LOGIN_SUCCESS_TOKEN, "");
    }

    /**
     * 获取主题信息
     */
    public static String getThemeInfo(int roleID) {
        // Returns the raw JSON text for the role, or "" when none was stored.
        return PreferenceUtil.getString(KEY_ROLE_ID_THEME_INFO + roleID, "");
    }

    /**
     * 保存主题信息
     */
    public static void setThemeInfo(int roleID, String info) {
        // Overwrites the whole entry; to change one field and keep the rest, go through
        // saveThemeHitopIdByRoleId, which merges.
        PreferenceUtil.commitString(KEY_ROLE_ID_THEME_INFO + roleID, info);
    }

    /**
     * 保存特定角色id的主题hitopId
     */
    public static void saveThemeHitopIdByRoleId(int roleID, int themeHitopId) {
        try {
            String themeInfo = getThemeInfo(roleID);
            String info;
            // With no stored entry a fresh object is built holding the role id and the hitop id as
            // text, the other constructor arguments being fixed literals, then serialised with
            // Gson.
            if (TextUtils.isEmpty(themeInfo)) {
                QueryThemeResponse response = new QueryThemeResponse(roleID, "", String.valueOf(themeHitopId), 1, "");
                info = new Gson().toJson(response);
            } else {
                // With an existing entry only the themeHitopId field is replaced and every other
                // field is kept; the id is stored as text, e.g. 501 becomes "501", which the
                // getter later parses back with Integer.parseInt.
                JSONObject jsonObject = new JSONObject(themeInfo);
                jsonObject.put(THEME_HITOP_ID, String.valueOf(themeHitopId));
                info = jsonObject.toString();
            }
            setThemeInfo(roleID, info);
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            logger.e("SpUtils", "saveThemeHitopIdByRoleId: " + e.getMessage());
        }
    }

    public static int getThemeHitopIdByRoleId(int roleID) {
        try {
            String themeInfo = getThemeInfo(roleID);
            if (!TextUtils.isEmpty(themeInfo)) {
                JSONObject jsonObject = new JSONObject(themeInfo);
                if (jsonObject.has(THEME_HITOP_ID)) {
                    // The field is read as text and parsed, e.g. {"themeHitopId":"501"} yields
                    // 501; a non-numeric value throws and falls into the catch.
                    return Integer.parseInt(jsonObject.getString(THEME_HITOP_ID));
                }
            }
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            logger.e("SpUtils", "getThemeHitopIdByRoleId: " + e.getMessage());
        }
        // Reached whenever no value was returned: no entry, no field, or a parse failure; each is
        // logged as an error and answered with 0, so 0 means unknown.
        ModuleSharedComponents.logger.e("SpUtils", "getThemeHitopIdByRoleId 异常了:  查看参数 roleId: " + roleID);
        return 0;
    }

    public static int getSpiritHitopIdByRoleId(int roleID) {
        try {
            String themeInfo = getThemeInfo(roleID);
            if (!TextUtils.isEmpty(themeInfo)) {
                JSONObject jsonObject = new JSONObject(themeInfo);
                // Same lookup as the theme reader but on the spiritHitopId field;
                // saveThemeHitopIdByRoleId never writes that field, so in this class only text
                // passed to setThemeInfo can supply it.
                if (jsonObject.has(SPIRITHITOP_ID)) {
                    return Integer.parseInt(jsonObject.getString(SPIRITHITOP_ID));
                }
            }
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            logger.e("SpUtils", "getSpiritHitopIdByRoleId: " + e.getMessage());
        }
        ModuleSharedComponents.logger.e("SpUtils", "getSpiritHitopIdByRoleId 异常了: 查看参数 roleId: " + roleID);
        // Missing entry, missing field and parse failure all end here with 0.
        return 0;
    }

    /**
     * 保存特定角色id的SpiritHitopId
     */
    public static void setRoleIdBySpiritHitopId(@NonNull String spiritHitopId, int roleid) {
        // Reverse map from a hitop id string to a role id; the key is the ConfigKeys2 prefix
        // followed directly by that string.
        PreferenceUtil.commitInt(ConfigKeys2.KEY_ROLEID_SPIRITHITOP_ID + spiritHitopId, roleid);
    }

    public static int getRoleIdBySpiritHitopId(@NonNull String spiritHitopId) {
        // 0 when no mapping was ever saved for this id.
        return PreferenceUtil.getInt(ConfigKeys2.KEY_ROLEID_SPIRITHITOP_ID + spiritHitopId, 0);
    }

    //上次动用登录时的角色id
    private final static String LAST_ROLE_ID = "last_role_id";

    /**
     * 保存上次角色id
     */
    public static void setLastRoleId(int roleId) {
        PreferenceUtil.commitInt(LAST_ROLE_ID, roleId);
    }

    /**
     * 获取上次角色id
     */
    public static int getLastRoleId() {
        // 0 when no role was ever saved.
        return PreferenceUtil.getInt(LAST_ROLE_ID, 0);
    }

    //上次登录时的模式
    private final static String LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE";

    /**
     * 保存登录时的模式
     */
    public static void setPhoneLoginType(int type) {
        // Stored under LAST_LOGIN_TYPE, which getLastLoginType reads; that getter returns -1 when
        // unset, so a stored 0 stays distinguishable from never set.
        PreferenceUtil.commitInt(LAST_LOGIN_TYPE, type);
    }

    /**
     * 获取上次登录时的模式
     */
    public static int getLastLoginType() {
        return PreferenceUtil.getInt(LAST_LOGIN_TYPE, -1);
    }

    //上次动用登录时的时间
    private final static String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";

    /**
     * 设置上次登录时时间
     */
    public static void setLoginTime(long loginTime) {
        PreferenceUtil.commitLong(LAST_LOGIN_TIME, loginTime);
    }

    /**
     * 获取上次登录时的时间
     */
    public static long getLastLoginTime() {
        // The default is the current time, so before any login is stored the getter reports now
        // and any elapsed time computed from it comes out near zero.
        return PreferenceUtil.getLong(LAST_LOGIN_TIME, System.currentTimeMillis());
    }

    //上次执行时间
    private final static String LAST_PERFORM_TS = "LAST_PERFORM_TS";

    /**
     * 保存上次执行时间
     */
    public static long setLastPerformTs(long ts) {
        PreferenceUtil.commitLong(LAST_PERFORM_TS, ts);
        // Returns the value it stored so a caller can save and use the timestamp in one
        // expression.
        return ts;
    }

    /**
     * 获取上次执行时间
     */
    public static long getLastPerformTs() {
        // -1 means nothing has been performed yet.
        return PreferenceUtil.getLong(LAST_PERFORM_TS, -1);
    }

    private final static String PENDANT_APPLY_TYPE = "PENDANT_APPLY_TYPE";

    /**
     * The int is constrained by the Constant.PendantApplyType annotation; the getter returns 1
     * when none was stored.
     */
    public static void setPendantApplyType(@Constant.PendantApplyType int type) {
        PreferenceUtil.commitInt(PENDANT_APPLY_TYPE, type);
    }

    public static int getPendantApplyType() {
        return PreferenceUtil.getInt(PENDANT_APPLY_TYPE, 1);
    }

    //上次执行的挂件Ts
    private final static String LAST_PENDANT_PERFORM_TS = "LAST_PENDANT_PERFORM_TS";

    /**
     * 保存上次执行的挂件时间
     */
    public static void setLastPendantPerformTs(long ts) {
        PreferenceUtil.commitLong(LAST_PENDANT_PERFORM_TS, ts);
    }

    /**
     * 获取上次执行的挂件时间Ts
     */
    public static long getPendantLastPerformTs() {
        // 0 when no pendant run was recorded.
        return PreferenceUtil.getLong(LAST_PENDANT_PERFORM_TS, 0);
    }


    public static boolean getPendantEnabled() {
        // False when the key was never written.
        return PreferenceUtil.getBoolean(PENDANT_ENABLED, false);
    }

    public static boolean isPendantEnabledByUser() {
        boolean hasPendantEnableKey = PreferenceUtil.containKey(PENDANT_ENABLED);
        boolean isPendantEnabled = getPendantEnabled();
        ModuleSharedComponents.logger.i("SpUtils", "isPendantEnabledByUser: hasPendantEnableKey=" + hasPendantEnableKey + ", isPendantEnabled=" + isPendantEnabled);
        // True only when the key exists and holds true; an absent key gives false either way, and
        // the log records both checks.
        return hasPendantEnableKey && isPendantEnabled;
    }

    public static void setPendantEnabled(boolean enabled) {
        // Every change is logged so enable and disable calls can be traced.
        ModuleSharedComponents.logger.i("SpUtils", "setPendantEnabled: enabled=" + enabled);
        PreferenceUtil.commitBoolean(PENDANT_ENABLED, enabled);
    }

    private final static String PENDANT_LOCKSCR_WHITE_PKG = "PENDANT_LOCKSCR_WHITE_PKG";

    public static String getPendantSdkSetWhitePkg() {
        // "" when no package was stored.
        return PreferenceUtil.getString(PENDANT_LOCKSCR_WHITE_PKG, "");
    }

    public static void setPendantSdkSetWhitePkg(@NotNull String whitePkg) {
        PreferenceUtil.commitString(PENDANT_LOCKSCR_WHITE_PKG, whitePkg);
    }

    //挂件上次保存的角色id
    private final static String PENDANT_LAST_SAVED_ROLE_ID = "PENDANT_LAST_SAVED_ROLE_ID";

    /**
     * 保存挂件的角色id
     */
    public static void setPendantRoleId(int roleId) {
        PreferenceUtil.commitInt(PENDANT_LAST_SAVED_ROLE_ID, roleId);
    }

    /**
     * 获取挂件上次保存的角色id
     */
    public static int getPendantRoleId() {
        // -1 marks that no pendant role was ever saved, distinct from role 0.
        return PreferenceUtil.getInt(PENDANT_LAST_SAVED_ROLE_ID, -1);
    }

    public static void removePendantPosition(String from) {
        ModuleSharedComponents.logger.i("SpUtils", "removePendantPosition: from " + from);
        // Deletes the entry outright rather than writing a default; from only labels the caller in
        // the log.
        PreferenceUtil.removeKey("PENDANT_POSITION");
    }

    @NotNull
    public static String getUserAppInfo() {
        // The stored text itself is left untouched; only the returned copy has an empty-string
        // accountID replaced by the number 0, e.g. {"accountID":"","roleID":3} becomes
        // {"accountID":0,"roleID":3}. The match is literal, so a space after the colon is not
        // rewritten.
        return PreferenceUtil.getString(USER_APP_INFO,"").replace("\"accountID\":\"\"","\"accountID\":0");
    }
    /**
     * 保存Role的ID
     *
     * @param roleID Role的ID
     */
    public static void setRoleID(int roleID, String from) {
        ModuleSharedComponents.logger.i("SpUtils","setRoleID " + roleID + ",from:"+from);
        String userAppInfo = getUserAppInfo();
        // Without user-app-info there is no JSON to edit, so the call returns silently and the
        // role id is stored nowhere.
        if(StringUtils2.isEmpty(userAppInfo)){
            return;
        }

        try {
            // The text parsed here is the copy returned by getUserAppInfo, so writing it back also
            // persists the accountID normalisation into both stores.
            JSONObject jsonObject = new JSONObject(userAppInfo);
            jsonObject.put(ROLE_ID, roleID);
            // Goes through setUserAppInfo so the device-protected copy that
            // getDeviceProtectedStorageRoleId reads receives the new role id too.
            setUserAppInfo(jsonObject.toString(), from);

            // A zero or negative id records the caller label as the reset reason; a positive id
            // leaves the previous reason in place.
            if (roleID <= 0) {
                PreferenceUtil.commitString(ROLE_ID_RESET_REASON, from);
            }
        } catch (Exception ex) {
            // A malformed stored text is logged here and nothing is written.
            ModuleSharedComponents.logger.e("SpUtils", "setRoleID", ex);
        }
    }

    @NotNull
    public static String getOpenId() {
        // "" when no open id was stored.
        return PreferenceUtil.getString(OPEN_ID, "");
    }

    /**
     * 设置openID
     *
     * @param openID openID
     */
    public static String setOpenId(String openID) {
        // The id is masked by LogMaskUtil before logging; the method returns its argument
        // unchanged so callers can chain it.
        ModuleSharedComponents.logger.i("SpUtils", "setOpenId openId: " + LogMaskUtil.maskOpenIdForLog(openID));
        PreferenceUtil.commitString(OPEN_ID, openID);
        return openID;
    }


    public static void setUsePhoneData(String data) {
        PreferenceUtil.commitString("use_phone_data", data);
    }

    public static String getUsePhoneData() {
        return PreferenceUtil.getString("use_phone_data", "");
    }

    public static void setPhoneDataSwitch(String key, boolean enable) {
        // The key is whatever the caller passes, so any entry in the shared store can be written
        // through this method.
        PreferenceUtil.commitBoolean(key, enable);
    }

    public static boolean getPhoneDataSwitch(String key) {
        // Defaults to true, so a switch that was never written reads as enabled.
        return PreferenceUtil.getBoolean(key, true);
    }

    public static void setWallpaperIsExits(boolean isExits) {
        ModuleSharedComponents.logger.d("SpUtils", "setWallpaperIsExits: isExits=" + isExits);
        PreferenceUtil.commitBoolean(WALLPAPER_IS_EXITS, isExits);
        // Clearing the main flag also clears the lock-screen flag; setting it to true leaves the
        // lock-screen flag as it was.
        if (!isExits) {
            setLockWallpaperIsExits(false);
        }
    }

    public static boolean getWallpaperIsExits() {
        return PreferenceUtil.getBoolean(WALLPAPER_IS_EXITS, false);
    }

    public static void setLockWallpaperIsExits(boolean isExits) {
        ModuleSharedComponents.logger.i("SpUtils", "setLockWallpaperIsExits isExits = " + isExits);
        // Writing false here also makes getLockWallpaperIsExits stop returning its never-set
        // answer of true.
        PreferenceUtil.commitBoolean(LOCK_WALLPAPER_IS_EXITS, isExits);
    }


    public static boolean getLockWallpaperIsExits() {
        // The key check runs first because an absent key must read as true, e.g. true on a fresh
        // install but false after setWallpaperIsExits(false); the false passed as default is
        // reached only if the key vanishes between the two calls.
        if (PreferenceUtil.containKey(LOCK_WALLPAPER_IS_EXITS)) {
            return PreferenceUtil.getBoolean(LOCK_WALLPAPER_IS_EXITS, false);
        }
        return true;
    }


    public static void setWeatherInfo(String weatherInfo) {
        PreferenceUtil.commitString(WEATHER_INFO, weatherInfo);
    }

    public static String getWeatherInfo() {
        // "" when no weather was stored.
        return PreferenceUtil.getString(WEATHER_INFO, "");
    }


    /**
     * 获取当前正在客户端看的RoleID
     */
    public static int getRoleID() {
        String jsonStr = getUserAppInfo();
        if (!StringUtils2.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // The cast succeeds only when the parsed value is an Integer; a role id stored as
                // JSON text such as "3" fails the cast and lands in the catch, as does a missing
                // roleID field.
                return (int) jsonObject.get(ROLE_ID);
            } catch (Exception ex) {
                ModuleSharedComponents.logger.e("SpUtils", "getRoleID", ex);
            }
        }
        // Reached on empty info and on every failure; the info is logged through LogFormatter and
        // 0 is returned, so 0 means no current role.
        ModuleSharedComponents.logger.d("SpUtils", "getRoleID: no id 0, info=" + LogFormatter.forLog(jsonStr));
        return 0;
    }

    /**
     * 获取client账号Token
     */
    public static String getToken() {
        String token = "";
        String jsonStr = getUserAppInfo();
        try {
            // "" is returned for empty info, a missing token field or malformed JSON; only the
            // missing-field case has its own log line.
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has(ConfigKeys2.TOKEN_KEY)) {
                    token = jsonObject.getString(ConfigKeys2.TOKEN_KEY);
                } else {
                    ModuleSharedComponents.logger.e("SpUtils", "getToken: no TOKEN_KEY");
                }

            }
        } catch (Exception ex) {
            ModuleSharedComponents.logger.e("SpUtils", "getToken", ex);
        }
        return token;
    }

    /**
     * 获取角色Key
     */
    public static int getRoleKeyCurrentVersion(int roleId) {
        // Per-role entry, e.g. role 12 reads "ROLE_KEY_CURRENT_VERSION_12"; 0 when never set.
        return PreferenceUtil.getInt(ROLE_KEY + roleId, 0);
    }

    /**
     * 保存RoleKeyCurrentVersion
     */
    public static void setRoleKeyCurrentVersion(int roleId, int roleKey) {
        // Logs role and version on every write so version changes can be traced.
        ModuleSharedComponents.logger.i("SpUtils", "setRoleKeyCurrentVersion() called with: roleID = [" + roleId + "], version = [" + roleKey + "]");
        PreferenceUtil.commitInt(ROLE_KEY + roleId, roleKey);
    }

    /**
     * 获取账号ID
     */
    @NotNull
    public static String getAccountID() {
        String jsonStr = getUserAppInfo();
        String accountID = "";
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has(ConfigKeys2.ACCOUNT_ID_KEY)) {
                    // toString turns whatever value is stored into text, e.g. the number 123
                    // becomes "123"; no field, empty info or a parse error leaves "".
                    accountID = jsonObject.get(ConfigKeys2.ACCOUNT_ID_KEY).toString();
                } else {
                    ModuleSharedComponents.logger.e("SpUtils", "getAccountID: no ACCOUNT_ID_KEY");
                }
            }
        } catch (Exception ex) {
            ModuleSharedComponents.logger.e("SpUtils", "getAccountID", ex);
        }
        // Every call logs the masked id at info level, and many key builders in this class call
        // this method, so each of those accessors adds a log line.
        ModuleSharedComponents.logger.i("SpUtils", "getAccountID accountID: " + LogMaskUtil.maskAccountIdForLog(accountID));
        return accountID;
    }

    public static void setElapsedRealtime(long elapsedRealtime) {
         // Key is account, role and suffix joined, e.g. "88_3_elapsedRealtime"; both ids are
         // resolved at the moment of the call.
         PreferenceUtil.commitLong(getAccountID()+"_"+getRoleID()+"_elapsedRealtime",elapsedRealtime);
    }


    public static void setRoleStyle(int roleID, int type) {
        PreferenceUtil.commitInt(getAccountID()+"_"+ROLE_STYLE_TYPE+roleID, type);
    }

    public static int getRoleStyle(int roleID) {
        // Same key as the setter; -1 when no style was stored for this account and role.
        return PreferenceUtil.getInt(getAccountID()+"_"+ROLE_STYLE_TYPE+roleID, -1);
    }

    public static String getThirdAccountId() {
        // "" when none was stored.
        return PreferenceUtil.getString(USER_ID, "");
    }

    public static void setThirdAccountId(String useId) {
        PreferenceUtil.commitString(USER_ID, useId);
    }

    public static void setChangRole(String accountID) {
        // Stores the given text under the change_role key whatever it holds.
        PreferenceUtil.commitString(CHANGE_ROLE, accountID);
    }

    public static String getChangeRole() {
        return PreferenceUtil.getString(CHANGE_ROLE, "");
    }

    public static void setChangeRoleIndex(int index) {
        PreferenceUtil.commitInt(CHANGE_ROLE_INDEX, index);
    }

    public static int getChangeRoleIndex() {
        // 0 when no index was stored.
        return PreferenceUtil.getInt(CHANGE_ROLE_INDEX, 0);
    }

    public static void setCheckPlocy(boolean accountID) {
        PreferenceUtil.commitBoolean(CHECK_PLOCY, accountID);
    }

    public static boolean getCheckPolicy() {
        // Each policy flag defaults to false until its setter writes true.
        return PreferenceUtil.getBoolean(CHECK_PLOCY, false);
    }

    public static void setCheckPlocyNet(boolean accountID) {
        PreferenceUtil.commitBoolean(CHECK_PLOCY_NET, accountID);
    }

    public static boolean getCheckPlocyNet() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY_NET, false);
    }

    public static void setCheckPlocyUpdate(boolean accountID) {
        PreferenceUtil.commitBoolean(CHECK_PLOCY_UPDATE, accountID);
    }

    public static boolean getCheckPlocyUpdate() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY_UPDATE, false);
    }

    public static void setHasLeHuaFunction(boolean isShow) {
        PreferenceUtil.commitBoolean(IS_HAS_LEHUA_FUNCTION, isShow);
    }

    public static boolean getHasLeHuaFunction() {
        // Defaults to true when never written; every read is logged at debug level.
        boolean isShow = PreferenceUtil.getBoolean(IS_HAS_LEHUA_FUNCTION, true);
        ModuleSharedComponents.logger.d("SpUtils","getHasLeHuaFunction isShow : " + isShow);
        return isShow;
    }

    public static void setShowWhenLocked(boolean isShow) {
        PreferenceUtil.commitBoolean(KEY_SHOW_WHEN_LOCKED, isShow);
    }

    public static boolean getShowWhenLocked() {
        // Same pattern as the flag above: true until stored otherwise, and each read is logged.
        boolean isShow = PreferenceUtil.getBoolean(KEY_SHOW_WHEN_LOCKED, true);
        ModuleSharedComponents.logger.d("SpUtils","getShowWhenLocked isShow : " + isShow);
        return isShow;
    }

    public static String getMachineID() {
        // "" until a machine id has been saved.
        return PreferenceUtil.getString(MACHINE_ID, "");
    }

    public static void setMachineID(String machineID) {
        PreferenceUtil.commitString(MACHINE_ID, machineID);
    }

    public static String getProtoVersion() {
        return PreferenceUtil.getString(PROTO_VERSION, "");
    }

    public static void setProtoVersion(String version) {
        PreferenceUtil.commitString(PROTO_VERSION, version);
    }

    public static String getReferpkg() {
        return PreferenceUtil.getString(REFER_PKG, "");
    }

    public static void setReferpkg(String referPkg) {
        PreferenceUtil.commitString(REFER_PKG, referPkg);
    }

    public static void setSpaceOuid(String ouid) {
        PreferenceUtil.commitString(SPACE_OUID, ouid);
    }

    public static String getSpaceOuid() {
        return PreferenceUtil.getString(SPACE_OUID, "");
    }

    public static void setSource(String sourceStr) {
        PreferenceUtil.commitString(SOURCE, sourceStr);
    }

    public static String getSource() {
        return PreferenceUtil.getString(SOURCE, "");
    }

    public static void setAdDeviceId(String deviceId) {
        PreferenceUtil.commitString(AD_DEVICE_ID, deviceId);
    }

    public static String getAdDeviceId() {
        return PreferenceUtil.getString(AD_DEVICE_ID, "");
    }

    public static void setSDKUserId(String sdkUserId) {
        PreferenceUtil.commitString("SDK_USER_ID", sdkUserId);
    }

    public static String getSDKUserId() {
        return PreferenceUtil.getString("SDK_USER_ID", "");
    }

    public static void setAuthPhoneNumber(@Nullable String phoneNumber) {
        // The getter below is declared non-null and falls back to "" when nothing was stored.
        PreferenceUtil.commitString(AUTH_PREFILL_PHONE_NUMBER, phoneNumber);
    }

    @NonNull
    public static String getAuthPhoneNumber() {
        // "" when nothing was stored.
        return PreferenceUtil.getString(AUTH_PREFILL_PHONE_NUMBER, "");
    }

    public static void setBathMosCommonDataWithAccount(String data) {
        PreferenceUtil.commitString(BATH_MOS_COMMON_DATA_WITH_ACCOUNT, data);
    }

    public static String getBathMosCommonDataWithAccount() {
        return PreferenceUtil.getString(BATH_MOS_COMMON_DATA_WITH_ACCOUNT, "");
    }

    public static void setBathMosCommonDataWithNoaccount(String data) {
        PreferenceUtil.commitString(BATH_MOS_COMMON_DATA_WITH_NOACCOUNT, data);
    }

    public static String getBathMosCommonDataWithNoaccount() {
        return PreferenceUtil.getString(BATH_MOS_COMMON_DATA_WITH_NOACCOUNT, "");
    }

    public static void setEnterBathmosTime() {
        // Stamps the current wall-clock time; the getter returns 0 when never entered.
        PreferenceUtil.commitLong(ENTER_BATHMOS_TIME, System.currentTimeMillis());
    }

    public static long getEnterBathmosTime() {
        return PreferenceUtil.getLong(ENTER_BATHMOS_TIME, 0L);
    }

    public static void setAdventureBoxText(int roleId, String text) {
        // Per-role entry keyed by the adventure-box prefix plus the role id.
        PreferenceUtil.commitString(ADVENTURE_BOX_TEXT_ROLEID + roleId, text);
    }

    public static String getAdventureBoxText(int roleId) {
        return PreferenceUtil.getString(ADVENTURE_BOX_TEXT_ROLEID + roleId, "");
    }

    public static void setHomeBackgroundCache(String background, int roleId) {
        // Per-role entry, e.g. role 7 uses "KEY_HOME_BACKGROUND_7".
        PreferenceUtil.commitString(KEY_HOME_BACKGROUND + "_" + roleId, background);
    }

    public static String getHomeBackgroundCache(int roleId) {
        return PreferenceUtil.getString(KEY_HOME_BACKGROUND + "_" + roleId, "");
    }

    public static void setClientIp(String clientIp) {
        // Null is turned into "" before storing, so the getter never sees a difference between
        // null and empty.
        PreferenceUtil.commitString("client_ip", clientIp == null ? "" : clientIp);
    }

    public static String getClientIp() {
        return PreferenceUtil.getString("client_ip", "");
    }

    public static void setClientParamsDeepLink(@Nullable String deepLink) {
        // The deep link is logged in full.
        ModuleSharedComponents.logger.i("SpUtils", "setClientParamsDeepLink: " + deepLink);
        PreferenceUtil.commitString("client_params_deep_link", deepLink);
    }

    @NonNull
    public static String getClientParamsDeepLink() {
        return PreferenceUtil.getString("client_params_deep_link", "");
    }

    public static void setClientParamsWebUrl(@Nullable String webUrl) {
        ModuleSharedComponents.logger.i("SpUtils", "setClientParamsWebUrl: " + webUrl);
        // An empty or null URL stores the JSON derived from the default H5 address instead of the
        // empty value.
        PreferenceUtil.commitString("client_params_web_url",
                TextUtils.isEmpty(webUrl) ? getDefaultClientParamsJson() : webUrl);
    }

    @NonNull
    public static String getClientParamsWebUrl() {
        String webUrl = PreferenceUtil.getString("client_params_web_url", "");
        // The same substitution happens on read, so callers get either the stored value or the
        // derived JSON, which is itself "" when no default H5 address exists.
        return TextUtils.isEmpty(webUrl) ? getDefaultClientParamsJson() : webUrl;
    }

    /**
     * 由默认H5地址的域名生成客户端参数json
     */
    private static String getDefaultClientParamsJson() {
        // The default H5 address is fetched from IEnvConfigProvider on every call, so the result
        // follows the current environment.
        String defaultH5Url = IEnvConfigProvider.Companion.get().getDefaultH5Url();
        String json;
        if (!TextUtils.isEmpty(defaultH5Url)) {
            // The lazy group captures from the start of the http or https scheme up to and
            // including the first ".com", dropping any path after it.
            Matcher matcher = Pattern.compile("^(https?://.*?\\.com)").matcher(defaultH5Url);
            // When the address has no such prefix, the null operand is concatenated as the text
            // null, so the domain field holds the word null.
            json = "[{\"domain\":\"" + (matcher.find() ? matcher.group(1) : null) + "\"}]";
        } else {
            // An empty default address gives an empty string rather than a JSON array.
            json = "";
        }
        ModuleSharedComponents.logger.i("SpUtils",
                "setClientParamsWebUrl: defaultH5Url: " + defaultH5Url + " ,json: " + json);
        return json;
    }

    public static void setPromotionChannel(int channel) {
        PreferenceUtil.commitInt("PROMOTION_CHANNEL", channel);
    }

    public static int getPromotionChannel() {
        // 0 when no channel was stored.
        return PreferenceUtil.getInt("PROMOTION_CHANNEL", 0);
    }

    public static void setSavedScrSize(String size) {
        PreferenceUtil.commitString("scr_size", size);
    }

    @Nullable
    public static Size getSavedScrSize() {
        String size = PreferenceUtil.getString("scr_size", "");
        // An empty or missing value returns null without trying to parse it.
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        try {
            // Size.parseSize expects width, then x or *, then height, e.g. "1080x2400" gives 1080
            // by 2400; anything else throws and the catch returns null.
            return Size.parseSize(size);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setSysBottomHeight(int height) {
        PreferenceUtil.commitInt(KEY_SYS_BOTTOM_HEIGHT, height);
    }

    public static int getSysBottomHeight() {
        // 0 when no height was stored.
        return PreferenceUtil.getInt(KEY_SYS_BOTTOM_HEIGHT, 0);
    }

    public static void setTaskWallUrl(String url) {
        // Null is stored as "", matching the getter's default.
        PreferenceUtil.commitString(TASK_WALL_URL, url == null ? "" : url);
    }

    public static String getTaskWallUrl() {
        return PreferenceUtil.getString(TASK_WALL_URL, "");
    }

    public static void setUseNewTaskWall(int useNewTaskWall) {
        PreferenceUtil.commitInt(USE_NEW_TASK_WALL, useNewTaskWall);
    }

    public static int getUseNewTaskWall() {
        // -1 when never set, so it stays distinct from a stored 0.
        return PreferenceUtil.getInt(USE_NEW_TASK_WALL, -1);
    }

    public static void setUpdateResourceTime(long time) {
        PreferenceUtil.commitLong("UPDATE_RESOURCE", time);
    }

    public static long getUpdateResourceTime() {
        // 0 when no resource update time was stored.
        return PreferenceUtil.getLong("UPDATE_RESOURCE", 0L);
    }

    public static void setUpdateUrl(String url) {
        PreferenceUtil.commitString("UPDATE_URL", url);
    }

    public static String getUpdateUrl() {
        return PreferenceUtil.getString("UPDATE_URL", "");
    }

    public static void setVideoResLevel(int level) {
        PreferenceUtil.commitInt("video_res_level", level);
    }

    public static int getVideoResLevel() {
        // -1 when no level was stored.
        return PreferenceUtil.getInt("video_res_level", -1);
    }

    public static void setHeatBeatInfo(String info) {
        PreferenceUtil.commitString("heat_beat_Info", info);
    }

    public static String getHeatBeatInfo() {
        return PreferenceUtil.getString("heat_beat_Info", "");
    }

    public static void saveLastAvailableRole(@Nullable RoleDetail roleDetail) {
        if (roleDetail == null) {
            // Null removes the key, so the getter returns "" afterwards; otherwise the role is
            // stored as Gson JSON text.
            PreferenceUtil.removeKey(LAST_AVAILABLE_ROLE);
        } else {
            String roleDetailStr = new Gson().toJson(roleDetail);
            PreferenceUtil.commitString(LAST_AVAILABLE_ROLE, roleDetailStr);
        }
    }

    public static String getLastAvailableRole() {
        // Returns the raw JSON text; callers deserialise it themselves.
        return PreferenceUtil.getString(LAST_AVAILABLE_ROLE, "");
    }

    private final static String LAST_AVAILABLE_ROLE = "LastAvailableRole";

    private final static String WALLPAPER_SWITCHED_ON_FLAG = "WallpaperSwitchedOn";
    private final static String WALLPAPER_SWITCH_UPDATED = "WallpaperSwitchUpdated";

    public static void setWallpaperSwitchedOn(boolean b) {
        PreferenceUtil.commitBoolean(WALLPAPER_SWITCHED_ON_FLAG, b);
    }

    public static void setWallpaperSwitchUpdated(long t) {
        PreferenceUtil.commitLong(WALLPAPER_SWITCH_UPDATED, t);
    }

    public static long getWallpaperSwitchUpdated() {
        // 0 when no update time was stored.
        return PreferenceUtil.getLong(WALLPAPER_SWITCH_UPDATED, 0);
    }

    private final static String PENDING_ROLE_CHANGE = "PendingRoleChange";

    /**
     * 保存角色更换的信息
     */
    public static void savePendingRoleChange(@Nullable RoleChangePlan roleChangePlan) {
        if (roleChangePlan == null) {
            // Null deletes the saved plan and logs that; otherwise the plan is stored as Gson
            // JSON, which getPendingRoleChange returns unparsed.
            PreferenceUtil.removeKey(PENDING_ROLE_CHANGE);
            ModuleSharedComponents.logger.d("SpUtils", "savePendingRoleChange: 删除计划");
        } else {
            String roleDetailStr = new Gson().toJson(roleChangePlan);
            PreferenceUtil.commitString(PENDING_ROLE_CHANGE, roleDetailStr);
        }
    }

    public static String getPendingRoleChange() {
        return PreferenceUtil.getString(PENDING_ROLE_CHANGE, "");
    }

    private static final String ROLE_CHANGE_PENDING_DIALOG_MSG = "RoleChgPendingDialogMsg";

    public static void setPendingToastMsg(@Nullable String msg) {
        if (msg == null) {
            // Null removes the entry, while an empty string is stored; both read back as "" from
            // the getter.
            PreferenceUtil.removeKey(ROLE_CHANGE_PENDING_DIALOG_MSG);
        } else {
            PreferenceUtil.commitString(ROLE_CHANGE_PENDING_DIALOG_MSG, msg);
        }
    }

    public static String getPendingToastMsg() {
        return PreferenceUtil.getString(ROLE_CHANGE_PENDING_DIALOG_MSG, "");
    }

    private static final String DAILY_CHANGE_TS = "DAILY_CHANGE_TS";

    public static void setDailyChangedTs(String ts) {
        ModuleSharedComponents.logger.d("SpUtils", "RoleChange setDailyChangedTs: " + ts);
        // The timestamp is kept as text, not as a long, and each write is logged.
        PreferenceUtil.commitString(DAILY_CHANGE_TS, ts);
    }

    @NotNull
    public static String getDailyChangedTs() {
        return PreferenceUtil.getString(DAILY_CHANGE_TS, "");
    }


    public static void setGuestRoleData(@NonNull String guestRoleData, @NonNull String from) {
        // The full guest-role JSON and the caller label are logged on every write.
        ModuleSharedComponents.logger.i("SpUtils","setGuestRoleData: dataJsonStr: " + guestRoleData + " from " +from);
        PreferenceUtil.commitString(KEY_GUEST_ROLE_DATA, guestRoleData);
    }

    public static String getGuestRoleDataJsonStr() {
        // "" when no guest data was stored.
        return PreferenceUtil.getString(KEY_GUEST_ROLE_DATA, "");
    }


    /**
     * 同时保存到普通存储和 device protected storage
     */
    public static void setUserAppInfo(String userAppInfo, final String from) {
        ModuleSharedComponents.logger.i("SpUtils", "setUserAppInfo from: "+from);
        // Writes the ordinary store first and the device-protected copy second; every
        // user-app-info write in this class goes through here, which keeps the two copies the
        // same.
        PreferenceUtil.commitString(USER_APP_INFO,userAppInfo);
        DeviceProtectedStorageMMKV.commitString(USER_APP_INFO,userAppInfo);
    }


    /**
     * 从 device protected storage 中读取备份的角色id
     */
    public static int getDeviceProtectedStorageRoleId() {
        int roleId = 0;
        // Reads the mirror written by setUserAppInfo; it skips the accountID normalisation that
        // getUserAppInfo applies, which does not affect the role id.
        String jsonStr = DeviceProtectedStorageMMKV.getString(USER_APP_INFO,"");
        if (!StringUtils2.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Same cast rule as getRoleID: only an Integer value succeeds, and a text or
                // missing roleID ends in the catch with 0.
                roleId = (int) jsonObject.get(ROLE_ID);
                return roleId;
            } catch (Exception ex) {
                ModuleSharedComponents.logger.e("SpUtils", "getDeviceProtectedStorageRoleId", ex);
            }
        }
        // Reached on empty info or a failure; the result is 0.
        ModuleSharedComponents.logger.d("SpUtils", "getDeviceProtectedStorageRoleId: no id 0, info=" + LogFormatter.forLog(jsonStr));

        return roleId;
    }

    public static void setPushPlatformName(String pushPlatformKey) {
        PreferenceUtil.commitString(PUSH_PLATFORM_NAME, pushPlatformKey);
    }
    public static String  getPushPlatformName() {
        // "" when no platform name was stored.
        return PreferenceUtil.getString(PUSH_PLATFORM_NAME,"");
    }
    public static void setPushRegId(String pushRegId) {
        PreferenceUtil.commitString(PUSH_REG_ID, pushRegId);
    }
    public static  String  getPushRegId() {
        return PreferenceUtil.getString(PUSH_REG_ID,"");
    }
    public static void setPushEnableStatus(boolean isEnable ) {
        PreferenceUtil.commitBoolean(PUSH_ENABLE_STATUS, isEnable);
    }
    public static  boolean  getPushEnableStatus() {
        // Push counts as enabled until false is stored.
        return PreferenceUtil.getBoolean(PUSH_ENABLE_STATUS,true);
    }


    private final static String WALLPAPER_PLAY_VIDEO="wallpaper_play_video_";

    public static void setWallpaperPlayVideo(long time,int videoType,String videoName) {
        // Key is prefix, time, underscore, type, e.g. time 5 and type 2 give
        // "wallpaper_play_video_5_2".
        PreferenceUtil.commitString(WALLPAPER_PLAY_VIDEO+time+"_"+videoType, videoName);
    }

    public static String  getWallpaperPlayVideo(long time,int videoType) {
        return PreferenceUtil.getString(WALLPAPER_PLAY_VIDEO+time+"_"+videoType,"");
    }

    private final static String COPY_THEME_FILE_STATUS = "copy_theme_file_status";
    public static void setCopyThemeFileStatus(int status) {
        PreferenceUtil.commitInt(COPY_THEME_FILE_STATUS, status);
    }
    public static int  getCopyThemeFileStatus() {
        // 0 when no status was stored.
        return PreferenceUtil.getInt(COPY_THEME_FILE_STATUS,0);
    }


    private final static String WALLPAPER_PREVIEW_ROLE_ID="wallpaper_preview_role_id";
    public static void setWallpaperPreviewRoleID(int roleID,String form) {
        ModuleSharedComponents.logger.i("SpUtils","setWallpaperPreviewRoleID roleID=" + roleID + ", from=" + form);
        // Logs the role and the caller label on every write.
        PreferenceUtil.commitInt(WALLPAPER_PREVIEW_ROLE_ID, roleID);
    }
    public static int  getWallpaperPreviewRoleID() {
        return PreferenceUtil.getInt(WALLPAPER_PREVIEW_ROLE_ID,0);
    }

    /**
     * 当前正在游玩的角色id
     */
    public final static String CURRENT_TRAIN_ROLE_ID = "current_train_role_id";
    public static void setCurrentTrainRoleId(int roleID) {
        PreferenceUtil.commitInt(CURRENT_TRAIN_ROLE_ID, roleID);
    }

    public static int getCurrentTrainRoleId() {
        // The fallback argument is evaluated before the lookup, so getRoleID parses the
        // user-app-info JSON on every call even when a value is stored; when none is, the current
        // role is returned.
        return  PreferenceUtil.getInt(CURRENT_TRAIN_ROLE_ID,getRoleID());
    }



    private final static String ROLE_DAY_IS_CHANGE_TAG = "role_day_is_change";
    public static void setRoleDayIsChange (boolean roleDayIsChange) {
        PreferenceUtil.commitBoolean(ROLE_DAY_IS_CHANGE_TAG, roleDayIsChange);
    }

    public static boolean getRoleDayIsChange() {
        // False until a change is recorded.
        return PreferenceUtil.getBoolean(ROLE_DAY_IS_CHANGE_TAG, false);
    }

    private final static String ROLE_MONTH_TAG = "role_month_expired";

    /**
     * 设置月卡角色是否有调整
     */
    public static void setStateMonthCardExpiredRoleChanged(boolean roleMonthTagChanged) {
        PreferenceUtil.commitBoolean(ROLE_MONTH_TAG, roleMonthTagChanged);
    }

    /**
     * 获取月卡角色是否有调整
     */
    public static boolean getStateMonthCardExpiredRoleChanged() {
        // False until set.
        return PreferenceUtil.getBoolean(ROLE_MONTH_TAG, false);
    }

    private final static String ROLE_PUSH_TAG = "role_push_expired";
    /**
     * 设置推送角色是否有调整
     */
    public static void setStatePushExpiredRoleChanged(boolean rolePushTagChanged) {
        PreferenceUtil.commitBoolean(ROLE_PUSH_TAG, rolePushTagChanged);
    }

    /**
     * 获取推送角色是否有调整
     */
    public static boolean getStatePushExpiredRoleChanged() {
        // False until set.
        return PreferenceUtil.getBoolean(ROLE_PUSH_TAG, false);
    }

    private static final String ROLE_STATE = "role_state";

    public static String getRoleState(){
        // "" when no role state was stored.
        return PreferenceUtil.getString(ROLE_STATE, "");
    }

    public static void setRoleState(String state) {
        PreferenceUtil.commitString(ROLE_STATE, state);
    }

    public static boolean isGestureNav(){
        // False until set.
        return PreferenceUtil.getBoolean(KEY_IS_GESTURE_NAV,false);
    }
    public static void setGestureNav(boolean isGesture){
        PreferenceUtil.commitBoolean(KEY_IS_GESTURE_NAV,isGesture);
    }
    public static long getDataCollectionTime() {
        // 0 when no collection time was stored.
        return PreferenceUtil.getLong("data_collection_time", 0);
    }

    public static void setDataCollectionTime(long setTime) {
        PreferenceUtil.commitLong("data_collection_time", setTime);
    }
    public static boolean getDataWinSwitch() {
        // False until set.
        return PreferenceUtil.getBoolean("data_win_switch", false);
    }

    public static void setDataWinSwitch( boolean dataWinSwitch) {
        PreferenceUtil.commitBoolean("data_win_switch", dataWinSwitch);
    }

    public static void setVideoInfo(String key,String videoInfo) {
        // The caller supplies the full key; hasVideoKey can tell a stored "" apart from a missing
        // entry, which getVideoInfo alone cannot.
        PreferenceUtil.commitString(key, videoInfo);
    }

    public static boolean hasVideoKey(String key) {
        return PreferenceUtil.containKey(key);
    }

    public static String getVideoInfo(String key) {
        return PreferenceUtil.getString(key, "");
    }


    public static void setWallpaperId(int wallpaperId ) {
        // Stored under WALLPAPER_START_ROLE_ID; the getter returns -1 when nothing was saved.
        PreferenceUtil.commitInt(WALLPAPER_START_ROLE_ID, wallpaperId);
    }

    public static int getWallpaperId() {
        return PreferenceUtil.getInt(WALLPAPER_START_ROLE_ID, -1);
    }

    public static void setWallpaperScriptVersion(long version) {
        PreferenceUtil.commitLong(WALLPAPER_SCRIPT_VERSION, version);
    }

    public static long getWallpaperScriptVersion() {
        // 0 when no version was stored.
        return PreferenceUtil.getLong(WALLPAPER_SCRIPT_VERSION, 0);
    }

    public static void setPendantScriptVersion(long version) {
        PreferenceUtil.commitLong(PD_SCRIPT_VERSION, version);
    }

    public static long getPendantScriptVersion() {
        // 0 when no pendant script version was stored.
        return PreferenceUtil.getLong(PD_SCRIPT_VERSION, 0);
    }

    public static void setWallpaperScriptCheckTime(long time) {
        PreferenceUtil.commitLong(WP_SCRIPT_UPDATE_CHECK_TIME, time);
    }

    public static long getWallpaperScriptUpdateCheckTime() {
        // 0 when no check time was stored.
        return PreferenceUtil.getLong(WP_SCRIPT_UPDATE_CHECK_TIME, 0);
    }
    private static final String WALLPAPER_OR_THEME_ROLE_ID="WALLPAPER_OR_THEME_ROLE_ID";
    public static void setWallpaperOrThemeRoleId( int roleId ,String from) {
        // Logs the role and the caller label on every write.
        ModuleSharedComponents.logger.i("SpUtils", "setWallpaperOrThemeRoleId roleId=" + roleId + ", from=" + from);
        PreferenceUtil.commitInt(WALLPAPER_OR_THEME_ROLE_ID, roleId);
    }


    public static int getWallpaperOrThemeRoleId() {
        // -1 when no role was stored.
        return PreferenceUtil.getInt(WALLPAPER_OR_THEME_ROLE_ID, -1);
    }

    public static void setPhoneCallIsExits(boolean isExit) {
        PreferenceUtil.commitBoolean(PHONE_CALL_IS_EXITS , isExit);
    }

    public static boolean getPhoneCallIsExits() {
        return PreferenceUtil.getBoolean(PHONE_CALL_IS_EXITS, false);
    }

    /**
     * 保存游戏服务地址
     */
    public static void setGameServerUrl(@Nullable String url) {
        PreferenceUtil.commitString(GAME_SERVER_URL, url);
    }

    @Nullable
    public static String getGameServerUrl() {
        // Null when nothing was stored, matching the Nullable annotation.
        return PreferenceUtil.getString(GAME_SERVER_URL, null);
    }

    /**
     * H5 url
     */
    public static String getH5Url() {
        String defaultH5Url = IEnvConfigProvider.Companion.get().getDefaultH5Url();
        // The default address is fetched on every call, but a stored value always wins over it.
        return PreferenceUtil.getString("h5_url", defaultH5Url);
    }

    public static void setH5Url(String url) {
        ModuleSharedComponents.logger.i("SpUtils", "setH5Url: " + url);
        PreferenceUtil.commitString("h5_url", url);
    }

    /**
     * H5 资源/频控url
     */
    public static String getH5ResUrl() {
        // "" when no resource URL was stored.
        return PreferenceUtil.getString("h5_res_url", "");
    }

    public static void setH5ResUrl(String url) {
        ModuleSharedComponents.logger.i("SpUtils", "setH5ResUrl: " + url);
        PreferenceUtil.commitString("h5_res_url", url);
    }

    /**
     * 是否跳过服务器的h5地址
     */
    public static boolean getSkipServerH5Address() {
        // False until set.
        return PreferenceUtil.getBoolean("SkipServerH5Address", false);
    }
    public static void setSkipServerH5Address(boolean skipServerH5Address) {
        PreferenceUtil.commitBoolean("SkipServerH5Address", skipServerH5Address);
    }

    private static final String VERSION_CODE = "version_code_key";
    public static void setVersionCode(int versionCode) {
        PreferenceUtil.commitInt(VERSION_CODE, versionCode);
    }
    public static int getVersionCode() {
        // 0 when no version code was stored.
        return PreferenceUtil.getInt(VERSION_CODE, 0);
    }

    public static void setLastInstalledTinkerPatchVer(long version) {
        PreferenceUtil.commitLong(TINKER_PATCH_INSTALLED_VER, version);
    }
    public static long getLastInstalledTinkerPatchVer() {
        // 0 when no patch version was recorded.
        return PreferenceUtil.getLong(TINKER_PATCH_INSTALLED_VER, 0L);
    }

    public static void setRedAdType(String redAdType) {
        PreferenceUtil.commitString(PAGE_RED_TYPE_AD, redAdType);
    }

    public static String getRedAdType() {
        return PreferenceUtil.getString(PAGE_RED_TYPE_AD, "");
    }

    public static String getIsUserLogin() {
        // "" when nothing was stored.
        return PreferenceUtil.getString(IS_USER_LOGIN, "");
    }

    public static void setResetSysWallpaperInfo(String info) {
        PreferenceUtil.commitString(RESET_SYS_WALL_PAPER_INFO , info);
    }

    public static String getResetSysWallpaperInfo() {
        return PreferenceUtil.getString(RESET_SYS_WALL_PAPER_INFO, "");
    }

    public static void setResetWallpaperInfo(String info) {
        PreferenceUtil.commitString(RESET_WALL_PAPER_INFO , info);
    }

    public static String getResetWallpaperInfo() {
        return PreferenceUtil.getString(RESET_WALL_PAPER_INFO, "");
    }

    public static void setNewScreenData(String screenData) {
        PreferenceUtil.commitString(NEW_SCREEN_DATA,screenData);
    }

    public static String getNewScreenData() {
        return PreferenceUtil.getString(NEW_SCREEN_DATA, "");
    }

    /**
     * 某个app最后一次上报kill时间
     */
    public static void setLastReportKilledTime(String appName,long time){
        // The app name is appended with no separator, e.g. "foo" gives
        // "last_report_killed_timefoo".
        PreferenceUtil.commitLong(LAST_REPORT_KILLED_TIME + appName,time);
    }

    public static long getLastReportKilledTime(String appName){
        return PreferenceUtil.getLong(LAST_REPORT_KILLED_TIME + appName,0L);
    }

    /**
     * 某个app最后一次出现在高负载中的时间
     */
    public static long getHighLoadCpuTime(String appName) {
        // This prefix ends in an underscore, so "foo" gives "high_load_cpu_time_foo".
        return PreferenceUtil.getLong(HIGH_LOAD_CPU + appName, 0);
    }

    public static void setHighLoadCpuTime(String appName,long time) {
        PreferenceUtil.commitLong(HIGH_LOAD_CPU + appName,time);
    }

    public static long getPingOkTime(String appName) {
        // No separator before the name, e.g. "ping_ok_timefoo"; the two ping-count keys below
        // follow the same layout.
        return PreferenceUtil.getLong(PING_OK + appName, 0);
    }

    public static void setPingOkTime(String appName,long time) {
        PreferenceUtil.commitLong(PING_OK + appName,time);
    }

    public static long getPingCtTime1And3(String appName) {
        return PreferenceUtil.getLong(PING_CT_TIME_1_3 + appName, 0);
    }

    public static void setPingCtTime1And3(String appName,long time) {
        PreferenceUtil.commitLong(PING_CT_TIME_1_3 + appName,time);
    }

    public static long getPintCtTime2(String appName) {
        return PreferenceUtil.getLong(PING_CT_TIME_2 + appName, 0);
    }

    public static void setPingCtTime2(String appName,long time) {
        PreferenceUtil.commitLong(PING_CT_TIME_2 + appName,time);
    }

    public static long getNoticeCdTime(String appName) {
        // The app name itself is the whole key, with no prefix, so callers must pass names that
        // match no other key in the store.
        return PreferenceUtil.getLong(appName, 0);
    }

    public static void setNoticeCdTime(String appName,long time) {
        PreferenceUtil.commitLong(appName,time);
    }

    public static long getHideLeHuaCodTime() {
        return PreferenceUtil.getLong(HIDE_LE_HUA_COD_TIME, 0);
    }

    public static void setHideLeHuaCodTime(long time) {
        PreferenceUtil.commitLong(HIDE_LE_HUA_COD_TIME,time);
    }

    public static void setAppConfigData(String field, String value) {
        // Null removes the field's entry; any other value, including "", is stored.
        if (null == value) {
            PreferenceUtil.removeKey(APP_CONFIG_DATA + field);
        } else {
            PreferenceUtil.commitString(APP_CONFIG_DATA + field, value);
        }
    }
    public static String getAppConfigData(String field) {
        return PreferenceUtil.getString(APP_CONFIG_DATA + field, "");
    }


    public static void setAppConfigDataTime(String field, String value) {
        // Kept under a separate prefix, but a data field starting with "time_" lands on the same
        // key as a time entry, e.g. data field "time_a" and time field "a" both give
        // "app_config_data_time_a".
        PreferenceUtil.commitString(APP_CONFIG_DATA_TIME + field, value);
    }

    public static String getAppConfigDataTime(String field) {
        return PreferenceUtil.getString(APP_CONFIG_DATA_TIME + field, "");
    }

    public static void setPingUrlChange(String value) {
        PreferenceUtil.commitString(PING_URL_CHANG , value);
    }

    public static String getPingUrlChange() {
        return PreferenceUtil.getString(PING_URL_CHANG, "");
    }

    public static void setPingSwitch(boolean isOpen) {
        PreferenceUtil.commitBoolean(PING_SWITCH, isOpen);
    }

    public static boolean getPingSwitch() {
        // Pinging counts as on until false is stored.
        return PreferenceUtil.getBoolean(PING_SWITCH, true);
    }

    public static void setPingTime(long time) {
        PreferenceUtil.commitLong(PING_TIME,time);
    }

    public static long getPingTime() {
        return PreferenceUtil.getLong(PING_TIME, 0);
    }
    public static void setPintFailTimes(int times) {
        PreferenceUtil.commitInt(PING_FAIL_TIMES, times);
    }

    public static int getPintFailTimes() {
        // 0 when no failures were recorded.
        return PreferenceUtil.getInt(PING_FAIL_TIMES, 0);
    }

    public static void setPingLimitedStartTime(long time) {
        PreferenceUtil.commitLong(PING_LIMITED_START_TIME,time);
    }

    public static long getPingLimitedStartTime() {
        return PreferenceUtil.getLong(PING_LIMITED_START_TIME, 0);
    }

    public static long getLowerMemoryValue() {
        // 0 when no value was stored.
        return PreferenceUtil.getLong(LOWER_MEMORY_VALUE, 0);
    }

    public static void setLowerMemoryValue(long value) {
        PreferenceUtil.commitLong(LOWER_MEMORY_VALUE,value);
    }

    private static final String KEY_GUEST_ROLE_DATA = "KEY_GUEST_ROLE_DATA";

    public static final int SITE_ID_DRA = 5;

    private static final String PENDING_WALLPAPER_SET_REQ = "PENDING_WALLPAPER_SET_REQ";

    public static void savePendingWallpaperSetRequest(int roleId, boolean lockScreen) {
        try {
            // The role id and lock-screen flag are stored together as Gson JSON; if serialisation
            // throws, the error is logged and the previous request stays stored.
            PreferenceUtil.commitString(PENDING_WALLPAPER_SET_REQ, new Gson().toJson(new PendingSetWallpaper(roleId, lockScreen)));
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("SpUtils", "SdkApi savePendingWallpaperSetRequest: ", e);
        }
    }

    @Nullable
    public static PendingSetWallpaper loadPendingWallpaperSetRequest() {
        try {
            // The default is null so a missing entry skips parsing; malformed JSON makes Gson
            // throw, which the catch turns into null.
            String json = PreferenceUtil.getString(PENDING_WALLPAPER_SET_REQ, null);
            if (json != null) {
                return new Gson().fromJson(json, PendingSetWallpaper.class);
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("SpUtils", "SdkApi savePendingWallpaperSetRequest: ", e);
        }
        return null;
    }

    /**
     * 缓存 RoleWallpaperRuntimeState（指定角色）到 SP;
     */
    public static void setRoleWallpaperRuntimeState(@Nullable RoleWallpaperRuntimeState runtimeState) {
        // A null state or a role id of zero or less is logged as a warning and nothing is stored.
        if (runtimeState == null || runtimeState.getRoleId() <= 0) {
            ModuleSharedComponents.logger.w("SpUtils", "setRoleWallpaperRuntimeState: invalid state " + runtimeState);
            return;
        }
        // The key includes the current account id, so each account keeps its own state per role,
        // serialised through GsonUtil2.
        PreferenceUtil.commitString(getRoleWallpaperRuntimeStateKey(runtimeState.getRoleId()), GsonUtil2.toJson(runtimeState));
    }

    /**
     * 获取 RoleWallpaperRuntimeState（指定角色）
     */
    @Nullable
    public static RoleWallpaperRuntimeState getRoleWallpaperRuntimeState(int roleId) {
        // Role ids of zero or less return null without reading the store.
        if (roleId <= 0) {
            return null;
        }
        String json = PreferenceUtil.getString(getRoleWallpaperRuntimeStateKey(roleId), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A parse failure is logged with the role id and answered with null, the same as a
            // missing entry.
            return GsonUtil2.StringToObject(json, RoleWallpaperRuntimeState.class);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("SpUtils", "getRoleWallpaperRuntimeState: parse error roleId=" + roleId, e);
            return null;
        }
    }

    @Nullable
    public static RoleWallpaperRuntimeState getCurrentRoleWallpaperRuntimeState() {
        // If no role is set, getRoleID gives 0 and the guard in the callee returns null.
        return getRoleWallpaperRuntimeState(getRoleID());
    }

    /** 清除 指定角色的 RoleWallpaperRuntimeState；  */
    public static void clearRoleWallpaperRuntimeState(int roleId) {
        // Ignores ids of zero or less; otherwise it removes the entry under the current account
        // only.
        if (roleId <= 0) {
            return;
        }
        PreferenceUtil.removeKey(getRoleWallpaperRuntimeStateKey(roleId));
        ModuleSharedComponents.logger.i("SpUtils", "clearRoleWallpaperRuntimeState: roleId=" + roleId);
    }

    /**
     * 角色切换时，清除旧角色的运行态
     */
    public static void clearRoleWallpaperRuntimeStateOnRoleSwitch(int oldRoleId, int newRoleId) {
        // Clears only when the old id is positive and differs from the new one, e.g. (3, 5) clears
        // role 3, while (3, 3) and (0, 5) do nothing.
        if (oldRoleId > 0 && oldRoleId != newRoleId) {
            clearRoleWallpaperRuntimeState(oldRoleId);
        }
    }
    private static String getRoleWallpaperRuntimeStateKey(int roleId) {
        // The account id is resolved on each call, e.g. "88_role_wallpaper_runtime_state_3"; state
        // saved under one account is not found after the account id changes.
        return getAccountID() + "_role_wallpaper_runtime_state_" + roleId;
    }

    /** lucky card 信息 start **/

    public final static String DRAW_LUCKY_CARD_TIMES = "draw_lucky_card_times_in_day";
    /**
     * Each lucky-card key is followed directly by the account id with no separator, e.g.
     * "lucky_card_on_off88".
     */
    public final static String LUCKY_CARD_ON_OFF = "lucky_card_on_off";
    public final static String OPEN_LUCKY_CARD_TIMES = "open_lucky_card_times_in_day";
    public final static String LUCKY_CARD_BUBBLE_SHOW_TIMES = "lucky_card_bubble_show_times";
    public final static String LUCKY_CARD_STATUS = "lucky_card_status";

    /**
     * 保存锁屏乐华卡状态
     */
    public static void setLuckyCardStatus(int isLuckyCardOpen) {
        // Scoped to the current account, e.g. "lucky_card_status88"; the getter returns 0 when
        // unset.
        String luckCardStatus = LUCKY_CARD_STATUS + getAccountID();
        PreferenceUtil.commitInt(luckCardStatus,
                isLuckyCardOpen);
    }

    /**
     * 获取锁屏乐华卡状态
     */
    public static int getLuckyCardStatus(){
        // 0 when this account has no status stored.
        return PreferenceUtil.getInt(LUCKY_CARD_STATUS+ getAccountID(),0);
    }

    /**
     * 保存锁屏乐华卡开关 (pendant)
     */
    public static void setLuckyCardSwitch(boolean isLuckyCardOpen) {

        // Scoped per account like the status; the getter defaults to true.
        String luckCardOnOff = LUCKY_CARD_ON_OFF + getAccountID();
        PreferenceUtil.commitBoolean(luckCardOnOff,
                isLuckyCardOpen);
    }

    /**
     * 获取锁屏乐华卡开关 (pendant)
     */
    public static boolean getLuckyCardSwitch(){
        // An account with nothing stored reads as switched on.
        return PreferenceUtil.getBoolean(LUCKY_CARD_ON_OFF+ getAccountID(),true);
    }


    /**
     * 设置"领取"乐华卡次数
     */
    public static void setDrawLuckyCardInDayTimes(String drawLuckyCardTimes) {
        // Scoped per account; the count is kept as text.
        PreferenceUtil.commitString(DRAW_LUCKY_CARD_TIMES + getAccountID(),
                drawLuckyCardTimes);
    }


    /**
     * 设置"展示"乐华卡次数
     */
    public static void setOpenLuckyCardInDayTimes(String openLuckyCardTimes) {
        // Same per-account text layout as the draw count.
        PreferenceUtil.commitString(OPEN_LUCKY_CARD_TIMES + getAccountID(),
                openLuckyCardTimes);
    }

    /**
     * 获取"展示"乐华卡次数
     */
    public static String getOpenLuckyCardInDayTimes() {
        // "" when this account has no count stored.
        return PreferenceUtil.getString(OPEN_LUCKY_CARD_TIMES + getAccountID(),
                "");
    }

    /* 设置泡泡展示时间点
     */
    public static void setShowLuckyCardBubbleTimes(long times) {
        // 0 means the bubble has not been shown for this account.
        PreferenceUtil.commitLong(LUCKY_CARD_BUBBLE_SHOW_TIMES + getAccountID(),
                times);
    }

    /**
     * 获取泡泡展示时间点
     */
    public static long getShowLuckyCardBubbleTimes() {
        // 0 when this account has nothing stored.
        return PreferenceUtil.getLong(LUCKY_CARD_BUBBLE_SHOW_TIMES + getAccountID(),
                0);
    }

    /**
     * 清空sp中的乐华卡数据
     */
    public static void clearSpLuckyCardData(String from) {
        ModuleSharedComponents.logger.d("SpUtils","clearSpLuckyCardData() #LuckCard from=" + from);
        // Each setter below resolves the current account again and writes an empty or zero value
        // rather than removing keys; the ad-data setter also stamps a fresh timestamp, and the
        // on/off switch is left as it was.
        setPendantLuckyCardAdData("");
        setLuckyCardStatus(0);
        setDrawLuckyCardInDayTimes("");
        setOpenLuckyCardInDayTimes("");
        setShowLuckyCardBubbleTimes(0L);
    }

    private static final String PENDANT_LUCKY_CARD_AD_DATA = "pendant_lucky_card_ad_data";
    private static final String PENDANT_LUCKY_CARD_AD_DATA_TS = "pendant_lucky_card_ad_data_ts";

    /**
     * 保存挂件的乐华卡广告的数据
     * @param data 数据
     */
    public static void setPendantLuckyCardAdData(String data) {
        // The account id is read once so the data entry and its timestamp land under the same
        // account.
        String accountId = getAccountID();
        String cardDataKey = PENDANT_LUCKY_CARD_AD_DATA + accountId;
        ModuleSharedComponents.logger.d("SpUtils", "#LuckCard setPendantLuckyCardAdData: " + cardDataKey);
        PreferenceUtil.commitString(cardDataKey, data);
        String cardDataTsKey = PENDANT_LUCKY_CARD_AD_DATA_TS + accountId;
        // The timestamp is refreshed on every write, including writes of "", so it records the
        // last write rather than the last non-empty data.
        PreferenceUtil.commitLong(cardDataTsKey, System.currentTimeMillis());
    }

    /**
     * 获取挂件的乐华卡广告数据
     * @return 挂件乐华卡广告数据
     */
    public static String getPendantLuckyCardAdData() {
        String accountId = getAccountID();
        String cardDataKey = PENDANT_LUCKY_CARD_AD_DATA + accountId;
        // "" when this account has no ad data.
        return PreferenceUtil.getString(cardDataKey, "");
    }

    /**
     * 获取挂件的乐华卡广告数据缓存时间戳
     * @return ts
     */
    public static long getPendantLuckyCardAdDataTs() {
        String accountId = getAccountID();
        String cardDataKey = PENDANT_LUCKY_CARD_AD_DATA_TS + accountId;
        // 0 when no ad data was ever written for this account.
        return PreferenceUtil.getLong(cardDataKey, 0);
    }
    /** lucky card 信息 end **/

    private static final String HOLIDAY_RES_DATA = "holiday_res_data";

    /**
     * 获取假日资源接口的数据
     * @return 数据
     */
    @Nullable
    public static String getHolidayResData(){
        // Null when nothing was stored, matching the Nullable annotation.
        return PreferenceUtil.getString(HOLIDAY_RES_DATA, null);
    }

    /**
     * 保存假日资源接口数据
     * @param data 接口获取数据
     */
    public static void setHolidayResData(String data){
        // Overwrites any previous holiday data.
        PreferenceUtil.commitString(HOLIDAY_RES_DATA,data);
    }

    /**
     * Field name inside the per-role theme JSON, read by getSpiritHitopIdByRoleId.
     */
    private static final String SPIRITHITOP_ID = "spiritHitopId";
    /**
     * Field name inside the per-role theme JSON; saveThemeHitopIdByRoleId writes it as text and
     * getThemeHitopIdByRoleId parses it.
     */
    private static final String THEME_HITOP_ID = "themeHitopId";
    public final static String SILENT_DOWNLOAD_FUNCTION = "SILENT_DOWNLOAD_FUNCTION";
    private final static String IS_HAS_LEHUA_FUNCTION = "isHasLeHuaFunction";//是否支持乐划
    private final static String KEY_SHOW_WHEN_LOCKED = "showWhenLocked";//是否在锁屏上显示
    private final static String MACHINE_ID = "machineid";//每个应用一个唯一标示
    private final static String PROTO_VERSION = "protoVersion";//协议版本
    private final static String REFER_PKG = "referPkg";
    private final static String SPACE_OUID = "space_ouid";
    private final static String SOURCE = "source";
    private final static String AD_DEVICE_ID = "AD_DEVICE_ID";
    /**
     * Key of the user-app-info JSON read by getRoleID, getToken and getAccountID, and mirrored
     * into DeviceProtectedStorageMMKV by setUserAppInfo.
     */
    private final static String USER_APP_INFO = "userappinfo";
    public final static String TINKER_PATCH_INSTALLED_VER = "TINKER_PATCH_INSTALLED_VER";
    private final static String CHANGE_ROLE = "change_role";
    private final static String CHANGE_ROLE_INDEX = "change_role_index";
    private final static String CHECK_PLOCY = "check_plocy";
    private final static String CHECK_PLOCY_NET = "check_plocy_net";
    private final static String CHECK_PLOCY_UPDATE = "check_plocy_update";
    private final static String PHONE_CALL_IS_EXITS = "phone_call_is_exits";
    public final static String PAGE_RED_TYPE_AD = "page_red_type_ad";
    private final static String IS_USER_LOGIN = "isuserlogin";
    private final static String RESET_SYS_WALL_PAPER_INFO = "reset_wallpaper_sys_info";
    private final static String RESET_WALL_PAPER_INFO="reset_wallpaper_info";
    private final static String PUSH_PLATFORM_NAME = "PUSH_PLATFORM_NAME";
    private final static String PUSH_REG_ID = "PUSH_REG_ID";
    private final static String PUSH_ENABLE_STATUS = "PUSH_ENABLE_STATUS";
    /**
     * Writing false under this key through its setter also writes false under the lock-screen
     * flag.
     */
    public final static String WALLPAPER_IS_EXITS = "wallpaper_is_exits";
    public final static String WEATHER_INFO = "WEATHER_INFO";
    /**
     * An absent entry reads as true in getLockWallpaperIsExits.
     */
    private final static String LOCK_WALLPAPER_IS_EXITS = "lock_wallpaper_is_exits";
    private final static String TASK_WALL_URL = "task_wall_url";

    /**
     * 壁纸，主题版本
     */
    private final static String WALLPAPER_SCRIPT_VERSION = "WALLPAPER_SCRIPT_VERSION";

    /**
     * 挂件脚本版本
     */
    public final static String PD_SCRIPT_VERSION = "PD_SCRIPT_VERSION";
    /**
     * Backs setWallpaperId and getWallpaperId despite the role-id wording of its name.
     */
    private final static String WALLPAPER_START_ROLE_ID = "WALLPAPER_START_ROLE_ID";

    private final static String WP_SCRIPT_UPDATE_CHECK_TIME = "WP_SCRIPT_UPDATE_CHECK_TIME";

    private final static String PING_OK = "ping_ok_time";

    private final static String PING_CT_TIME_1_3 = "ping_ct_time_1_3";

    private final static String PING_CT_TIME_2 = "ping_ct_time_2";

    private final static String HIDE_LE_HUA_COD_TIME = "hideLeHuaCodTime";

    private final static String PING_SWITCH = "ping_switch";

    private final static String PING_URL_CHANG = "ping_url_chang";

    private final static String PING_LIMITED_START_TIME = "ping_limited_start_time";

    private final static String PING_FAIL_TIMES = "ping_fail_times";

    private final static String PING_TIME = "pendant_ping_time";

    private final static String LOWER_MEMORY_VALUE = "lower_memory_value";

    /**
     * Ends in an underscore, unlike the other per-app prefixes, so names are separated from it.
     */
    private final static String HIGH_LOAD_CPU = "high_load_cpu_time_";

    /**
     * No trailing separator, so the app name runs straight on after this text.
     */
    private final static String LAST_REPORT_KILLED_TIME = "last_report_killed_time";

    /**
     * Both config prefixes have a field name appended directly, so the data and time entries share
     * one key space.
     */
    private final static String APP_CONFIG_DATA = "app_config_data_";
    private final static String APP_CONFIG_DATA_TIME = "app_config_data_time_";
}
