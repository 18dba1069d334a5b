/*
 * Declares the IPC actor contract for this desktop feature: a table of integer action codes plus
 * methods that read or set visibility flags, send pings, toggle logging and issue requests. Most
 * request methods take a URL and a payload string and report asynchronously through an RxJava
 * Single of ApiResult, while uploadLog reports a Boolean instead.
 */
package unnamed;

import io.reactivex.Single;

import androidx.annotation.NonNull;

import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IpcApiActor;

public interface BathmosIpcApi extends IpcApiActor {
    /**
     * Every action code in this table is distinct. They mix positive and negative values and skip
     * some numbers, so code that dispatches on them must match exact values rather than assume a
     * contiguous or non-negative range.
     */
    int ACTION_UPDATE_BATHMOS_VISIBLE = 8;

    int ACTION_UPDATE_PENDANT_VISIBLE = 9;

    int ACTION_DAILY_ROLE_INFO_UPDATED = 10;

    int ACTION_UPDATE_PENDANT_CURRENT_ROLE_ID = 11;

    int ACTION_UPDATE_ROLE_NAME = 12;

    int ACTION_UPDATE_DAILY_ROLE_CHANGE_PLAN_TS = 13;

    int ACTION_UPDATE_MACHINE_ID = 14;

    int ACTION_SAVE_PHONE_DATA = 15;

    int ACTION_RESTORE_ROLE = 17;

    int ACTION_CLEAR_ROLE_TRIAL = 18;

    int ACTION_UPDATE_ROLE_TRIAL_ALERT_RANGE = 19;

    int ACTION_GET_ALERTED_RANGE = 20;

    /**
     * Negative codes share the same int space as the positive ones. A new constant must not reuse
     * any value already listed here, in either sign.
     */
    int ACTION_GET_HEALTH_DATA = -19;

    int ACTION_GET_WEATHER_DATA = -18;

    int ACTION_GET_WEB_RES_VERSION = -17;

    int ACTION_GET_LAUNCHER_STATUS = 34;

    int ACTION_START_BATHMOS = 33;

    int ACTION_CHECK_BATHMOS_RUNNING = 32;

    int ACTION_CHECK_BATHMOS_VISIBILITY = 31;

    int ACTION_NOTIFY_BATHMOS_REFRESH = 30;

    int ACTION_CHECK_BATHMOS_IPC_EVENT_LISTENER_REGISTERED = 23;

    int ACTION_SEND_PENDANT_SWITCH_BROADCAST = 24;

    int ACTION_UPLOAD_PHONE_DATA = 7;

    int ACTION_LOGCAT = 6;

    int ACTION_CHECK_OAID_CERT_UPDATE = 26;

    int ACTION_GET_SCREEN_DATA = 28;

    int ACTION_INIT_DATA_PROCESS_SENSITIVE_API = 4;

    int ACTION_GET_WHITELIST_PACKAGES = -20;

    int ACTION_GET_CLIENT_PARAMS = -23;

    int ACTION_UPDATE_THEME_PENDANT_OPEN_STATUS = -21;

    int ACTION_GET_ACCOUNT_INFO = -22;

    int ACTION_SETTLE_ROLE = -10;

    int ACTION_ROLE_INFO = -9;

    int ACTION_GET_PING_STATE_REQUEST = -7;

    int ACTION_PENDANT_LUCK_CARD = -8;

    int ACTION_START_ROLE_TRIAL = -3;

    int ACTION_UPLOAD_FILE = -2;

    int ACTION_PENDANT_SEND_PING = -1;

    void setPendantVisible(boolean visible);

    boolean isPendantVisible();

    /**
     * This is a separate query from isBathmosVisible, so implementations may track two distinct
     * visibility values.
     */
    boolean getLastBathmosVisible();

    void setBathmosVisible(boolean visible);

    boolean isBathmosVisible();

    void sendPingByThirdApp(boolean isBackground);

    void onWallpaperVisible();

    /**
     * The result comes back as a Single, so callers get the ApiResult, or an error, through the
     * Single's callbacks rather than as a return value.
     */
    Single<ApiResult> getRoleInfoRequest(@NonNull String requestUrl, @NonNull String payload);

    Single<ApiResult> settleRoleRequest(@NonNull String requestUrl, @NonNull String payload);

    Single<ApiResult> getWebResVersion(@NonNull String hostUrl);

    /**
     * Unlike the request methods, this one yields only a Boolean outcome, with no ApiResult
     * payload.
     */
    Single<Boolean> uploadLog(String logName);

    void toggleLogcatSwitch(boolean logcatEnable);

    Single<ApiResult> getAccountInfo(@NonNull String requestUrl, @NonNull String payload);

    Single<ApiResult> startPingRequest(String requestUrl, String payload);

    Single<ApiResult> getClientParams(@NonNull String requestUrl, @NonNull String payload);
}
