/*
 * Answers numbered requests from other processes as an IPC actor. handleAction covers the positive
 * action codes: it returns a string at once, most often {"code":0}. handleAsync covers the
 * negative codes: it returns a Single<ApiResult> that carries the caller's requestId, so replies
 * can be matched to requests. Three in-memory visibility flags are written by the synchronous
 * actions and by the BathmosIpcApi setters, and sendPingByThirdApp reads one of them to choose a
 * ping type. The async paths wrap HTTP requests, theme-ability callbacks, ping and role-trial
 * calls, and a log pipeline that zips files and then uploads them with up to three attempts.
 */
package com.wx.desktop.actor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.androidutils.GsonUtil;
import com.misadex.androidutils.SystemInfoUtilKtKt;
import com.misadex.ipspace.ipc.BaseActor;
import com.misadex.magic.LogMaskUtil;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.bathmos.IBathmosApi;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IIpcServerApi;
import com.wx.desktop.common.bean.RefreshBathmosParams;
import com.wx.desktop.common.bean.ScreenDataModel;
import com.wx.desktop.common.bean.UploadLogFileReq;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.common.util.ScreenDataManager;
import com.wx.desktop.common.util.ThemeAbilityManagerHelper;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange;
import com.wx.desktop.core.httpapi.model.AccountInfo;
import com.wx.desktop.core.httpapi.model.ClientParams;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.model.RoleInfoResponse;
import com.wx.desktop.core.httpapi.model.SettleRoleResponse;
import com.wx.desktop.core.httpapi.model.VersionResResponse;
import com.wx.desktop.core.httpapi.request.GetAccountInfoReq;
import com.wx.desktop.core.httpapi.request.GetClientParamsReq;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.sdk.LuckCardApi;
import com.wx.desktop.sdk.SdkRoleResRequestHelper;
import com.wx.desktop.sdk.SdkSettleRequestHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import unnamed.BathmosIpcApi;
import unnamed.ConfigKeys2;
import unnamed.LogFormatter;
import unnamed.LogUploadManager;
import unnamed.PingCtUtil;
import unnamed.RequestHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import unnamed.SpUtils;
import unnamed.UploadHelper;

/**
 * Acts both as the BaseActor request handler and as a direct BathmosIpcApi implementation. IPC
 * actions and direct calls therefore read and write the same visibility fields.
 */
public class AppApiActorImpl extends BaseActor implements BathmosIpcApi {

    private static final String TAG = "AppApiActor";

    /**
     * Application facade supplied at construction, used for the role change manager, the app
     * switch monitor, the role name repo and the IPC service. Several methods use
     * ContextUtil.getApp() instead of this field.
     */
    private final IApp app;

    /**
     * Set to true whenever setBathmosVisible(true) runs and cleared only by sendPingByThirdApp. It
     * records that bathmos was shown since the last third-app ping, not whether it is shown now.
     */
    private boolean lastBathmosVisible;

    /**
     * Current bathmos visibility. Action 8 or setBathmosVisible writes it, and action 31 reports
     * it as "true" or "false".
     */
    private boolean bathmosVisible;

    /**
     * Pendant visibility. Action 9 writes it, and nothing else happens when it changes.
     */
    private boolean pendantVisible;

    public AppApiActorImpl(IApp app) {
        this.app = app;
    }

    /**
     * Cases that break reach the shared {"code":0} return at the end of the method, while the
     * other cases return their own string. An unknown code throws UnsupportedOperationException to
     * the caller instead of returning an error string.
     */
    @NonNull
    @Override
    protected final String handleAction(int action, String jsonData) {
        switch (action) {
            case 6: {
                try {
                    // parseBoolean gives true only for "true" in any letter case, so null or any
                    // other text turns logcat output off. The catch covers failures inside
                    // toggleLogcatSwitch, and the action still answers code 0.
                    boolean targetEnable = Boolean.parseBoolean(jsonData);
                    toggleLogcatSwitch(targetEnable);
                } catch (Throwable e) {
                    ModuleSharedComponents.logger.e(TAG, "toggleLogcatSwitch: ", e);
                }
                return "{\"code\":0}";
            }
            case 8:
                try {
                    // setBathmosVisible catches its own exceptions, so this case answers code 0
                    // even when the role change notification fails.
                    setBathmosVisible(Boolean.parseBoolean(jsonData));
                    ModuleSharedComponents.logger.d(TAG, "ACTION_UPDATE_BATHMOS_VISIBLE=[" + jsonData + "]");
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e(TAG, "ACTION_UPDATE_BATHMOS_VISIBLE", e);
                }
                return "{\"code\":0}";
            case 9:
                try {
                    setPendantVisible(Boolean.parseBoolean(jsonData));
                    ModuleSharedComponents.logger.d(TAG, "handleAction: pendantVisible="
                        + isPendantVisible());
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e(TAG, "handleAction: ACTION_UPDATE_PENDANT_VISIBLE", e);
                }
                return "{\"code\":0}";
            case 10:
                app.getRoleChangeManager().onBathmosUpdateDailyRoleChangeInfo();
                break;
            case 11:
                try {
                    // Integer.parseInt throws NumberFormatException for null or non-numeric text.
                    // The catch then initializes the pendant with role 0, so onPendantInit runs on
                    // both paths.
                    int roleId = Integer.parseInt(jsonData);
                    ModuleSharedComponents.logger.d(TAG, "handleAction: UPDATE_PENDANT_CURRENT_ROLE Role roleId="
                        + roleId);
                    app.getRoleChangeManager().onPendantInit(roleId);
                } catch (NumberFormatException e) {
                    ModuleSharedComponents.logger.e(TAG, "handleAction: ACTION_UPDATE_PENDANT_CURRENT_ROLE_ID Role ", e);
                    app.getRoleChangeManager().onPendantInit(0);
                }
                break;
            case 12:
                app.getRoleNameRepo().updateItem(jsonData);
                break;
            case 13:
                app.getRoleChangeManager().onBathmosSetNewRole();
                break;
            case 14:
                // Null or empty text leaves the stored machine id unchanged. The log shows only
                // the masked form of the id.
                if (!TextUtils.isEmpty(jsonData)) {
                    ConfigKeys2.setMachineID(jsonData);
                    ModuleSharedComponents.logger.i(TAG,
                        "handleAction: Constant.machineID="
                            + LogMaskUtil.maskMachineIdForLog(ConfigKeys2.machineID));
                }
                break;
            case 15:
                ScreenDataManager.Companion.getInstance().saveTimeIntoHome();
                break;
            case 17:
                ContextUtil.getApp().getRoleChangeManager().restoreRole();
                break;
            case 18:
                ContextUtil.getApp().getRoleChangeManager().clearRoleTrial();
                break;
            case 19:
                updateTrialPlanRangeAlerted(jsonData);
                break;
            case 20:
                // Answers an empty string, not JSON, when no range has been alerted yet. Callers
                // must therefore accept both an empty reply and a serialized
                // RoleTrialAlertTimeRange.
                RoleTrialAlertTimeRange currentAlertedRange = RoleTrialDialogManager.INSTANCE
                    .getCurrentAlertedRange();
                if (currentAlertedRange == null) {
                    return "";
                } else {
                    return new Gson().toJson(currentAlertedRange);
                }
            case 24:
                // The broadcast flag is parsed from jsonData the same way as the other boolean
                // actions, so anything other than "true" sends false.
                SystemInfoUtilKtKt.sendPendantStateBroadcast(ContextUtil.getContext(),
                    Boolean.parseBoolean(jsonData));
                return "{\"code\":0}";
            // Accepted but does nothing; it falls through to the shared {"code":0} reply.
            case 26:
                break;
            case 28:
                ScreenDataModel newScreenData = ScreenDataManager.Companion.getInstance()
                    .getNewScreenData();
                return new Gson().toJson(newScreenData);
            case 30:
                try {
                    // Any exception, whether from parsing the JSON or from the notify call, is
                    // logged, and the action still answers code 0.
                    RefreshBathmosParams refreshBathmosParams = GsonUtil.stringToObject(
                        jsonData,
                        RefreshBathmosParams.class);
                    ContextUtil.getApp().getRoleChangeManager()
                        .notifyBathmosRefresh(refreshBathmosParams.getRoleId(),
                            refreshBathmosParams.getFrom(), refreshBathmosParams.getMsg(),
                            refreshBathmosParams.getNow());
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e(TAG,
                        "AppApiActor.ACTION_NOTIFY_BATHMOS_REFRESH, notify failed", e);
                }
                break;
            case 31:
                return String.valueOf(isBathmosVisible());
            case 32:
                return String.valueOf(IBathmosApi.get().isBathmosRunning());
            case 33:
                Pair<Boolean, String> bathmosResult = IBathmosApi.get()
                    .startBathmosWithJsonParam(jsonData);
                ModuleSharedComponents.logger.i(TAG, "handleAction: ACTION_START_BATHMOS result=" + bathmosResult);
                // A successful start returns the literal "true". A failed start returns the pair's
                // second element instead: for example (false, msg) returns msg. Callers treat any
                // reply other than "true" as error text.
                return bathmosResult.getFirst() ? "true" : bathmosResult.getSecond();
                // 获取桌面应用状态
            case 34:
                int launcherStatus = app.getAppSwitchMonitor().getLauncherStatus();
                ModuleSharedComponents.logger.d(TAG, "handleAction: ACTION_GET_LAUNCHER_STATUS=" + launcherStatus);
                return String.valueOf(launcherStatus);
            case 23: {
                // Reports whether an IPC event id is registered. When no IPC server API is
                // available it answers "false" rather than an error.
                int id = Integer.parseInt(jsonData);
                IIpcServerApi api = IIpcServerApi.Companion.get();
                if (api == null) {
                    ModuleSharedComponents.logger.w(TAG, "handleAction: no ipc service");
                    return "false";
                } else {
                    boolean registered = api.hasRegisterEventId(id);
                    return String.valueOf(registered);
                }
            }
            default:
                throw new UnsupportedOperationException(
                    "handleAction unknown action =" + action);
        }
        return "{\"code\":0}";
    }

    /**
     * Marks the trial plan range in jsonData as alerted on the IO scheduler. Action 19 answers
     * code 0 before this finishes, and the outcome is only logged, never reported back to the
     * caller.
     */
    @SuppressLint("CheckResult")
    private void updateTrialPlanRangeAlerted(String jsonData) {
        ContextUtil.getApp().getRoleChangePlanRepo().updateTrialPlanRangeAlerted(jsonData, true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(AppApiActorImpl::logTrialPlanRangeAlerted, AppApiActorImpl::logTrialPlanRangeError);
    }

    @Override
    public boolean isBathmosVisible() {
        return bathmosVisible;
    }

    @Override
    public void setBathmosVisible(boolean bathmosVisible) {
        // Only a change to visible sets the latch; hiding leaves lastBathmosVisible as it is. The
        // latch can therefore stay true after bathmos is hidden until sendPingByThirdApp consumes
        // it.
        try {
            this.bathmosVisible = bathmosVisible;
            if (this.bathmosVisible) {
                lastBathmosVisible = true;
            }
            ModuleSharedComponents.logger.i(TAG, "handleAction: bathmosVisible=" + isBathmosVisible());
            if (!isBathmosVisible()) {
                // Runs on every false value, repeated ones included, because the previous state is
                // never compared.
                app.getRoleChangeManager().onBathmosNotVisible();
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "handleAction: ACTION_UPDATE_BATHMOS_VISIBLE", e);
        }
    }

    @Override
    public boolean isPendantVisible() {
        return pendantVisible;
    }

    @Override
    public void setPendantVisible(boolean pendantVisible) {
        this.pendantVisible = pendantVisible;
    }
    @Override
    public boolean getLastBathmosVisible() {
        return lastBathmosVisible;
    }

    /**
     * The first argument of each ApiResult is the incoming requestId. An unknown code throws at
     * once instead of returning a failed Single.
     */
    @Override
    @SuppressLint("CheckResult")
    public Single<ApiResult> handleAsync(@NonNull String requestId, int action,
                                         @Nullable String jsonData) {
        ModuleSharedComponents.logger.d(TAG, "handleAsync: requestId " + requestId + " ,jsonData : "
            + LogFormatter.forLog(jsonData));
        switch (action) {
            case -21:
                // Action -21 takes a boolean flag in jsonData. As with the synchronous actions,
                // any text other than "true" means false.
                boolean target = Boolean.parseBoolean(jsonData);
                return updateThemePendantOpenStatus(requestId, target);
            case -19:
                return getHealthData(requestId);
            case -18:
                return getWeatherData(requestId);
            case -17:
                return getWebResVersion(requestId);

            case -20:
                return getWhitelistPackages(requestId);

            case -23:
                return getClientParams(requestId, jsonData);
            case -22:
                return getAccountInfo(requestId, jsonData);
            case -9:
                return getRoleInfoRequest(requestId, jsonData);

            case -10:
                return settleRoleRequest(requestId, jsonData);
            case -1:
                ModuleSharedComponents.logger.i(TAG, "handleAsync ACTION_PENDANT_SEND_PING jsonData :"
                    + LogFormatter.forLog(jsonData));
                return startPingRequest(requestId, jsonData);

            case -2:
                return ipcUploadLog(requestId, jsonData);

            case -3:
                return startRoleTrial(requestId, jsonData);

            case -7:
                return getPingState(requestId);

            case -8:
                // Action -8 is answered entirely by LuckCardApi, which receives the raw requestId
                // and jsonData.
                return LuckCardApi.INSTANCE.postLuckCardRequest(requestId, jsonData);

            default:
                throw new UnsupportedOperationException(
                    "unknown action =" + action);
        }
    }

    /**
     * 壁纸重新可见
     */
    @Override
    public void onWallpaperVisible() {
        // Treats the wallpaper becoming visible again as a return to the launcher.
        ModuleSharedComponents.logger.d(TAG, "onWallpaperVisible");
        app.getRoleChangeManager().onReturnToLauncher();
    }

    /**
     * Errors are logged by doOnError, and onErrorReturn then turns them into an ApiResult with an
     * empty string, so this Single never fails. getClientParams and getWebResVersion have no such
     * fallback: their errors reach the caller.
     */
    @SuppressLint("CheckResult")
    @Override
    public Single<ApiResult> getAccountInfo(@NonNull String requestId,
                                            @NonNull String jsonData) {
        ModuleSharedComponents.logger.d(TAG, "getAccountInfo called" + " with: requestId = [" + requestId
            + "] ,jsonData : " + jsonData);
        return ContextUtil.getApp().getHttpApi().getAccountInfoSingle(new GetAccountInfoReq(jsonData))
            .doOnSuccess(AppApiActorImpl::logAccountInfo)
            .doOnError(AppApiActorImpl::onAccountInfoError)
            .map(r -> accountInfoToResult(requestId,
                r))
            .onErrorReturn(t -> emptyResultOnError(requestId, t));
    }

    private static void logAccountInfo(AccountInfo result) throws Exception {
        ModuleSharedComponents.logger.i(TAG, "getAccountInfoSingle() return: " + result);
    }

    private static void logWebResVersion(VersionResResponse result) throws Exception {
        ModuleSharedComponents.logger.i(TAG, "getWebResVersionSingle() return: " + result);
    }

    /**
     * Only the version field of the response is returned as the result data, not the whole
     * response.
     */
    private static ApiResult webResVersionToResult(String requestId, VersionResResponse result) throws Exception {
        return new ApiResult(requestId, result.getVersion());
    }

    private static void logWebResVersionError(Throwable t) throws Exception {
        ModuleSharedComponents.logger.e(TAG, "getWebResVersionSingle failed", t);
    }

    /**
     * Returns a SingleSource because the caller uses flatMap, not map. The response is serialized
     * with a new Gson each time.
     */
    private static SingleSource roleInfoResult(String requestId, RoleInfoResponse result) throws Exception {
        return Single.just(new ApiResult(requestId, new Gson().toJson(result)));
    }

    private static SingleSource settleRoleResult(String requestId, SettleRoleResponse result) throws Exception {
        return Single.just(new ApiResult(requestId, new Gson().toJson(result)));
    }

    /**
     * A failed ping still records the ping cool-down for these request data, through the same call
     * used on success. The error itself then continues down the chain.
     */
    private static void logStartPingError(String jsonData, Throwable t) throws Exception {
        ModuleSharedComponents.logger.i(TAG, "startPingRequest 设置失败冷却时间");
        PingCtUtil.setPingCtByType("", jsonData);
    }

    @SuppressLint("CheckResult")
    @Override
    public Single<ApiResult> getClientParams(@NonNull String requestId,
                                             @NonNull String jsonData) {
        ModuleSharedComponents.logger.d(TAG, "getClientParams called" + " with: requestId = [" + requestId
            + "] ,jsonData : " + jsonData);
        return ContextUtil.getApp()
            .getHttpApi()
            .getClientParamsSingle(parseGetClientParamsReq(jsonData))
            .doOnSuccess(AppApiActorImpl::logClientParams)
            .doOnError(AppApiActorImpl::onClientParamsError)
            .map(r -> clientParamsToResult(requestId,
                r));
    }

    /**
     * Reads an optional "keys" array from jsonData and falls back to defaultKeys in every other
     * case: null JSON, no "keys", a non-array "keys", an empty array, or any parse exception. For
     * example, {"keys":["a","b"]} requests a and b, while {"keys":[]} or {} requests weburl and
     * deepLink.
     */
    private GetClientParamsReq parseGetClientParamsReq(String jsonData) {
        List<String> keys = defaultKeys;
        try {
            GsonUtil gsonUtil = GsonUtil.INSTANCE;
            JsonObject obj = gsonUtil.getGson().fromJson(jsonData, JsonObject.class);
            if (obj != null && obj.has("keys") && obj.get("keys").isJsonArray()) {
                List<String> parsed = gsonUtil.getGson().fromJson(obj.getAsJsonArray("keys"),
                    new KeysTypeToken().getType());
                if (parsed != null && !parsed.isEmpty()) {
                    keys = parsed;
                }
            }
        } catch (Throwable e) {
            ModuleSharedComponents.logger.e(TAG, "parseGetClientParamsReq failed, fallback default keys", e);
        }
        ModuleSharedComponents.logger.i(TAG, "parseGetClientParamsReq keys=" + keys);
        return new GetClientParamsReq(keys);
    }

    /**
     * Fixed-size list backed by an array and shared by every request that falls back to it.
     * Nothing may add to it or remove from it.
     */
    private static final List<String> defaultKeys = Arrays.asList("weburl", "deepLink");

    private static void logClientParams(ClientParams result) throws Exception {
        ModuleSharedComponents.logger.i(TAG, "getClientParamsSingle() return: " + result);
    }

    private static void onAccountInfoError(Throwable t) throws Exception {
        ModuleSharedComponents.logger.e(TAG, "getAccountInfoSingle failed", t);
    }

    private static ApiResult accountInfoToResult(String requestId, AccountInfo result) throws Exception {
        return new ApiResult(requestId, GsonUtil.toJsonIgnoreException(result));
    }

    /**
     * The throwable is ignored here because doOnError has already logged it.
     */
    private static ApiResult emptyResultOnError(String requestId, Throwable t) throws Exception {
        return new ApiResult(requestId, "");
    }

    private static void onClientParamsError(Throwable t) throws Exception {
        ModuleSharedComponents.logger.e(TAG, "getClientParamsSingle failed", t);
    }

    private static ApiResult clientParamsToResult(String requestId, ClientParams result) throws Exception {
        return new ApiResult(requestId, GsonUtil.toJsonIgnoreException(result));
    }

    private static void logTrialPlanRangeError(Throwable t) throws Exception {
        ModuleSharedComponents.logger.e(TAG, "updateTrialPlanRangeAlerted", t);
    }

    /**
     * Takes no argument because it is subscribed as the completion callback. Success carries no
     * value.
     */
    private static void logTrialPlanRangeAlerted() throws Exception {
        ModuleSharedComponents.logger.i(TAG, "ok");
    }

    @Override
    public Single<ApiResult> getRoleInfoRequest(@NonNull String requestId, @NonNull String jsonData) {
        // Errors from the helper reach the caller unchanged; only a successful response is
        // serialized to JSON.
        ModuleSharedComponents.logger.d(TAG, "getRoleInfoRequest called with: requestId = [" + requestId
            + "] ,jsonData : " + LogFormatter.forLog(jsonData));
        return new SdkRoleResRequestHelper().requestRoleInfoHttp(jsonData).flatMap(r -> roleInfoResult(requestId,
            r));
    }

    @Override
    public Single<ApiResult> settleRoleRequest(@NonNull String requestId, @NonNull String jsonData) {
        ModuleSharedComponents.logger.d(TAG, "settleRoleRequest called with: requestId = [" + requestId
            + "] ,jsonData : " + LogFormatter.forLog(jsonData));
        return new SdkSettleRequestHelper().requestSettleHttp(jsonData).flatMap(r -> settleRoleResult(requestId,
            r));
    }

    @NonNull
    private Single<ApiResult> getHealthData(String requestId) {
        // The Single completes only when ThemeAbilityManagerHelper calls back. The callback's
        // string becomes the result data without change.
        return Single.create(emitter -> getHealthDataTask(requestId, emitter));
    }

    @NonNull
    private Single<ApiResult> getWeatherData(String requestId) {
        return Single.create(emitter -> getWeatherDataTask(requestId, emitter));
    }

    @Override
    public Single<ApiResult> getWebResVersion(@NonNull String requestId) {
        return ContextUtil.getApp().getHttpApi()
            .getWebResVersionSingle()
            .doOnSuccess(AppApiActorImpl::logWebResVersion)
            .doOnError(AppApiActorImpl::logWebResVersionError)
            .map(r -> webResVersionToResult(requestId,
                r));
    }

    /**
     * Passes the Kotlin callback as a Function1 object from Java, so the callback must return
     * Unit.INSTANCE.
     */
    private static void getHealthDataTask(String requestId, SingleEmitter<ApiResult> emitter) throws Exception {
        ThemeAbilityManagerHelper.INSTANCE.getHealthData(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                ApiResult apiResult = new ApiResult(requestId, s);
                emitter.onSuccess(apiResult);
                return Unit.INSTANCE;
            }
        });
    }

    private static void getWeatherDataTask(String requestId, SingleEmitter<ApiResult> emitter) throws Exception {
        ThemeAbilityManagerHelper.INSTANCE.getWeatherData(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                ApiResult apiResult = new ApiResult(requestId, s);
                emitter.onSuccess(apiResult);
                return Unit.INSTANCE;
            }
        });
    }

    @NonNull
    private Single<ApiResult> getWhitelistPackages(String requestId) {
        // Follows the same callback-to-emitter pattern as the health and weather requests,
        // carrying the whitelist string from the theme ability helper.
        return Single.create(emitter -> getWhitelistPackagesTask(requestId, emitter));
    }

    private static void getWhitelistPackagesTask(String requestId, SingleEmitter<ApiResult> emitter) throws Exception {
        ThemeAbilityManagerHelper.INSTANCE.getWhitelistPackages(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                ApiResult apiResult = new ApiResult(requestId, s);
                emitter.onSuccess(apiResult);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Emits a fixed {"code":0} result once the trial Completable finishes. If the trial fails, the
     * Single fails with that error.
     */
    private Single<ApiResult> startRoleTrial(String requestId, String jsonData) {
        ModuleSharedComponents.logger.i(TAG, "trial: startRoleTrial: ");
        return app.getRoleChangeManager().startRoleTrail(jsonData)
            .toSingleDefault(new ApiResult(requestId, "{\"code\":0}"));
    }

    @NonNull
    private Single<ApiResult> updateThemePendantOpenStatus(@NonNull String requestId, boolean target) {
        return Single.create(emitter -> updatePendantOpenStatus(target,
            requestId,
            emitter));
    }

    /**
     * Always emits success: "true" when recording the status works and "false" when it throws.
     * Callers see the outcome only through the data string, never as an error.
     */
    private static void updatePendantOpenStatus(boolean target,
                                                @NonNull String requestId,
                                                SingleEmitter<ApiResult> emitter) throws Exception {
        try {
            ThemeAbilityManager.INSTANCE.recodePendantOpenStatus(target);
            ApiResult apiResult = new ApiResult(requestId, "true");
            emitter.onSuccess(apiResult);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "updateThemePendantOpenStatus: ", e);
            ApiResult apiResult = new ApiResult(requestId, "false");
            emitter.onSuccess(apiResult);
        }
    }

    @SuppressLint("CheckResult")
    @NonNull
    private Single<ApiResult> getPingState(String requestId) {
        // Read when getPingState is called rather than at subscription, because Single.just holds
        // the value it is given. The flag becomes "1" for true and "0" for false.
        boolean pingState = PingCtUtil.pingState;
        ModuleSharedComponents.logger.i(TAG, "getPingState pingState : " + pingState);
        return Single.just(new ApiResult(requestId, pingState ? "1" : "0"));
    }

    @Override
    public void sendPingByThirdApp(boolean isShow) {
        // Does nothing unless isShow is true. The first show after bathmos had been visible sends
        // ping type "2" and clears the latch; every later show sends "3". For example,
        // setBathmosVisible(true), then setBathmosVisible(false), then sendPingByThirdApp(true)
        // sends "2", and the next call sends "3".
        ModuleSharedComponents.logger.d(TAG, "sendPingByThirdApp: " + isShow + ", lastBathmosVisible=" + lastBathmosVisible
            + ",bathmosVisible=" + bathmosVisible);
        if (!isShow) {
            ModuleSharedComponents.logger.w(TAG, "pingTypeThirdApp 未显示桌面不处理");
            return;
        }
        if (lastBathmosVisible) {
            lastBathmosVisible = false;
            ModuleSharedComponents.logger.i(TAG, "pingTypeThirdApp 判断为小窝退到后台发起ping");
            // 小窝退到后台触发Ping
            ISupportProvider.Companion.get().sendPingByType("2");
            return;
        }
        ModuleSharedComponents.logger.i(TAG, "pingTypeThirdApp 判断为三方应用返回桌面发起Ping");
        ISupportProvider.Companion.get().sendPingByType("3");

    }

    @SuppressLint("CheckResult")
    @Override
    public Single<ApiResult> startPingRequest(String requestId, String jsonData) {
        ModuleSharedComponents.logger.i(TAG, "startPingRequest called" + " with: requestId = [" + requestId
            + "] ,jsonData : " + LogFormatter.forLog(jsonData));
        // On failure the cool-down is recorded and the error still reaches the caller. On success
        // the response passes through convertPingResponseToApiResult.
        return new RequestHelper().sendPingRequest(jsonData)
            .doOnError(t -> logStartPingError(jsonData, t))
            .flatMap(r -> convertPingResponseToApiResult(requestId,
                r,
                jsonData));
    }

    //region 更换日志开关
    @Override
    public void toggleLogcatSwitch(boolean enable) {
        ModuleSharedComponents.logger.d(TAG, "toggleLogcatSwitch enable=" + enable);
        // Applies the setting in this process first. It then sends the same flag to the pendant
        // and wallpaper processes as a Bundle with event_name APPCONFIG_NOTI and toggle_logcat.
        // Without an IPC service, only this process changes.
        ModuleSharedComponents.logger.setLogcatEnabled(enable);
        // 通知小白人、壁纸进程
        Bundle options = new Bundle();
        options.putString("event_name", "APPCONFIG_NOTI");
        options.putBoolean("toggle_logcat", enable);
        IApp app = this.app;
        if (app.getIpcService() != null) {
            app.getIpcService().notifyProcessEvent("PENDANT_IPC_EVENT", options);
            app.getIpcService().notifyProcessEvent("WALLPAPER_IPC_EVENT", options);
        } else {
            ModuleSharedComponents.logger.e(TAG, "toggleLogcatSwitch: no ipc service module");
        }
    }
    //endregion


    @NonNull
    private static String getActionUrl(UploadLogFileReq req) {
        // Upload type 1 selects advice/log/upload; any other value, including -1 for a missing
        // type, selects log/upload. uuID and userID are appended as given. For example, type 1,
        // uuid u and user 7 give base + "advice/log/upload?uuID=u&userID=7".
        IEnvConfigProvider envConfigProvider = IEnvConfigProvider.Companion.get();
        String url;
        if (req.getUploadType() == 1) {
            url = envConfigProvider.getUploadLogUrl() + "advice/log/upload";
        } else {
            url = envConfigProvider.getUploadLogUrl() + "log/upload";
        }
        url = url + "?uuID=" + req.getUuId() + "&userID=" + req.getUserId();
        return url;
    }

    @SuppressLint("CheckResult")
    @NonNull
    private Single<ApiResult> ipcUploadLog(String requestId, String jsonData) {
        // The reply data is {"success":"true"} or {"success":"false"}.
        return uploadLog(jsonData).map(success -> convertUploadResultToApiResult(requestId,
            success));
    }

    private Single<ApiResult> convertPingResponseToApiResult(String requestId,
                                                             PingResponse pingResponse,
                                                             String jsonData) {
        ModuleSharedComponents.logger.i(TAG, "convertPingResponseToApiResult" + " requestId " + requestId + " ,jsonData : "
            + LogFormatter.forLog(jsonData) + " ,pingResponse != null : "
            + (pingResponse != null));
        // A response stores the cool-down for this request and the current time as the last
        // successful ping, before the response is serialized into the result.
        if (pingResponse != null) {
            // 设置ping状态 记录成功时间
            PingCtUtil.setPingCtByType("", jsonData);
            SpUtils.setPingOkTime("", System.currentTimeMillis());
        }

        return Single.just(new ApiResult(requestId, new Gson().toJson(pingResponse)));
    }

    private ApiResult convertUploadResultToApiResult(String requestId, Boolean success) {
        // success is written inside quotes, so callers get a JSON string such as "true", not a
        // JSON boolean.
        return new ApiResult(requestId, "{\"success\":\"" + success + "\"}");
    }

    @Override
    public Single<Boolean> uploadLog(String jsonData) {
        // Runs the zip step first and then the upload step. A zip failure reaches the caller as an
        // error; an upload outcome always arrives as a boolean.
        return zipLogFiles(jsonData).flatMap(this::uploadZippedLogFile);
    }

    private Single<UploadLogFileReq> zipLogFiles(String jsonData) {
        return Single.create(emitter -> zipLogFilesTask(jsonData, emitter));
    }

    /**
     * uuID and userID are required. If either is missing or has the wrong type, JSONObject throws;
     * the outer catch logs it and passes it to onError. userID is read as a long and sent as text.
     */
    private static void zipLogFilesTask(String jsonData, SingleEmitter<UploadLogFileReq> emitter) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String uuid = jsonObject.getString("uuID");
            String userID = String.valueOf(jsonObject.getLong("userID"));
            int uploadType;
            // uploadType is optional and becomes -1 when absent or invalid, which later selects
            // the plain log/upload path.
            try {
                uploadType = jsonObject.getInt("uploadType");
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "zipLogFiles missing uploadType");
                uploadType = -1;
            }
            // The zip file is built from the uuid. Its path is logged so the upload step and the
            // deletion can be traced.
            File zipFile = LogUploadManager.zipLogFiles(uuid);
            ModuleSharedComponents.logger.d(TAG, "zipLogFiles getCanonicalPath : " + zipFile.getCanonicalPath());
            UploadLogFileReq uploadLogFileReq = new UploadLogFileReq(uuid, userID, zipFile, uploadType);
            emitter.onSuccess(uploadLogFileReq);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "zipLogFiles: " + e.getMessage());
            emitter.onError(e);
        }
    }

    private Single<Boolean> uploadZippedLogFile(UploadLogFileReq fileReq) {
        return Single.create(emitter -> uploadZippedLogFileTask(fileReq, emitter));
    }

    /**
     * Tries the upload at most three times. After each failure or exception it sleeps 120000 ms
     * (two minutes) before the next try, the last try included. No scheduler is set here, so the
     * sleep blocks whichever thread subscribes. It always ends with onSuccess, never onError.
     */
    private static void uploadZippedLogFileTask(UploadLogFileReq req, SingleEmitter<Boolean> emitter) throws Exception {
        int times = 3;
        boolean isSuccess = false;
        while (times > 0) {
            try {
                String actionUrl = getActionUrl(req);
                ModuleSharedComponents.logger.i(TAG, "uploadZippedLogFile actionUrl " + actionUrl);
                // 上传日志
                String filePath = req.getFile().getCanonicalPath();
                // On success the zip is deleted and the loop stops at once. break skips times--,
                // so times stays above zero after a success.
                isSuccess = UploadHelper.uploadFile(actionUrl, filePath, req.getFile().getName());
                if (isSuccess) {
                    boolean isDel = req.getFile().delete();
                    ModuleSharedComponents.logger.i(TAG, "uploadZippedLogFile isDel " + isDel + " ,filePath : " + filePath);
                    break;
                } else {
                    ModuleSharedComponents.logger.i(TAG, "uploadZippedLogFile fail times retry: " + times);
                    // Example: fail, fail, success gives two sleeps, about four minutes of
                    // blocking, then emits true with times still at 1.
                    SystemClock.sleep(120000);
                }
            } catch (Exception e) {
                ModuleSharedComponents.logger.i(TAG, "uploadZippedLogFile Exception fail times retry: " + times);
                SystemClock.sleep(120000);
            }
            times--;
        }
        // Reached only after all three attempts have run. The zip is deleted there as well, so a
        // failed upload leaves no file behind.
        if (times <= 0) {
            if (!isSuccess) {
                boolean isDel = req.getFile().delete();
                ModuleSharedComponents.logger.i(TAG, "uploadZippedLogFile times : " + times + " ,isDel " +
                    isDel + " ,filePath : " + req.getFile().getCanonicalPath());
            }
        }

        ModuleSharedComponents.logger.i(TAG, "uploadZippedLogFile emitter.onSuccess(isSuccess) : " + isSuccess);
        // Emits the final outcome, so the caller learns the result only after every retry and
        // sleep has finished.
        emitter.onSuccess(isSuccess);
    }


}
