/*
 * Sends ping, role-change and phone-data requests to endpoints resolved through DynamicServerApi,
 * and spreads ping results across local storage and other modules. sendPingRequest builds a
 * PostPingReq and returns a Single whose subscription runs sendPingRequestInternal, a blocking
 * loop of at most two attempts in which exceptionHandling decides whether a failure earns another
 * try. A successful response passes through checkSuccessResult, which persists it, refreshes
 * lucky-card, role and ad data, notifies the pendant and forwards a JSON config to the wallpaper
 * process. uploadPhoneData starts its own fire-and-forget upload on the io scheduler.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.misadex.androidutils.GsonUtil;
import com.misadex.exception.CodedException;
import com.misadex.http.apiclient.exception.ServiceRejectException;
import com.misadex.magic.LogMaskUtil;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.pendant.IPendantApi;
import com.wx.desktop.api.videoad.IMengbaoAdApi;
import com.wx.desktop.api.wallpaper.IWallpaperApi;
import com.wx.desktop.common.data.UserDataRepoMmkv;
import com.wx.desktop.common.network.http.service.DynamicServerApi;
import com.wx.desktop.common.util.LuckyCardImgUtil;
import com.wx.desktop.common.util.ScreenDataManager;
import com.wx.desktop.common.util.SpUtilsKt;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.EventActionBean;
import com.wx.desktop.core.httpapi.model.LuckyCardResponse;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.model.PlayerDetail;
import com.wx.desktop.core.httpapi.request.ChangeRoleReq;
import com.wx.desktop.core.httpapi.request.PostPingReq;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.http.HttpCoroutineHelper;
import com.wx.desktop.publicresource.PublicResourceManagerKt;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class RequestHelper {
    /**
     * Shared with UploadPhoneDataObserver, which logs under this same tag.
     */
    public static final String TAG = "RequestHelper";

    public RequestHelper() {
        // Only an instance created while the static ConfigKeys2.machineID is empty initialises it;
        // later instances reuse the stored value, which each ping request sends.
        if (TextUtils.isEmpty(ConfigKeys2.machineID)) {
            MachineIdManager.getInstance().initMachineIdInternal();
            ConfigKeys2.machineID = MachineIdManager.getInstance().getmMachineID();
            ModuleSharedComponents.logger.d(TAG, "RequestHelper: Constant.machineID=" + LogMaskUtil.maskMachineIdForLog(ConfigKeys2.machineID));
        }
    }

    /**
     * Send a Ping request
     *
     * @param pingType ping类型
     */
    public Single<PingResponse> sendPingRequest(String pingType) {
        String url = DynamicServerApi.Companion.getFinalUrl("game/ping");
        // When logIfEmpty returns true for the URL, the method ends here with an
        // IllegalStateException Single, before any request object is built.
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "sendPingRequest  UrlConstant.heart_url : ", url, TAG, url)) {
            ModuleSharedComponents.logger.e(TAG, "sendPingRequest  UrlConstant.heart_url == null ");
            return Single.error(new IllegalStateException("sendHeartBeatRequest  UrlConstant.heart_url == null"));

        }
        final Context context = ContextUtil.getContext();
        Long accountId = ISupportProvider.Companion.get().getAccountIdOrNull();
        // A missing account id is reported as an error Single rather than a thrown exception, so
        // callers see it only on subscription.
        if (accountId == null) {
            return Single.error(new IllegalStateException("no account id."));
        }
        // All fields are read when sendPingRequest is called, not when the Single is subscribed;
        // the pendant flag is sent as 1 when enabled and 2 otherwise, and the third argument is an
        // empty string.
        PostPingReq req = new PostPingReq(accountId,
                SpUtils.getRoleID(),
                "",
                ConfigKeys2.machineID,
                DeviceInfoUtil.getVersionCode(context),
                getLogType(context),
                SpUtils.getPendantEnabled() ? 1 : 2,
                context.getPackageName(),
                pingType,
                false,
                PingCtUtil.checkLimitedUser(),
                GuideUtil.isDoAction());
        // Nothing is sent until the Single is subscribed, and the blocking attempts run on the
        // subscribing thread; each subscription runs the whole retry loop again.
        return Single.create(emitter -> sendPingRequestInternal(req, url, pingType, emitter));
    }

    // 带重试地同步执行ping请求，结果交给emitter
    private void sendPingRequestInternal(PostPingReq req, String url, final String pingType, SingleEmitter<? super PingResponse> emitter)
            throws Exception {
        // Overwritten by each caught throwable, so onError reports the most recent failure.
        Throwable lastException = new TimeoutException("retry ");
        // At most two attempts: exceptionHandling lowers the count by one for a network exception
        // and sets it to 0 for anything else. Example: SocketTimeoutException then
        // ConnectException gives 2, 1, 0, and onError receives the ConnectException.
        int retry = 2;
        while (retry > 0) {
            try {
                ModuleSharedComponents.logger.i(TAG, "sendPingRequest 请求参数 req  : " + LogFormatter.forLog(req + "") + " , url: " + url + " ,retry : " + retry);
                long reqStartTs = System.currentTimeMillis();
                // blockingGet waits for the HTTP call, run on an io thread, so each attempt
                // completes or fails before the loop moves on.
                PingResponse result = HttpCoroutineHelper.INSTANCE.postPing(url, req).subscribeOn(Schedulers.io()).blockingGet();
                // Stamped before checkSuccessResult, so the result it stores and forwards carries
                // the time this attempt started rather than when the ping was built.
                result.startRequestTs = reqStartTs;
                // checkSuccessResult runs before onSuccess; if it throws, the catch below handles
                // that like a failed request and may retry or end in onError.
                checkSuccessResult(result, pingType);
                emitter.onSuccess(result);
                ModuleSharedComponents.logger.i(TAG, "sendPingRequest emitter.onSuccess : " + retry);
                return;
            } catch (Throwable e) {
                lastException = e;
                ModuleSharedComponents.logger.e(TAG, "sendPingRequest Throwable subscribe retry : " + retry, lastException);
                retry = exceptionHandling(e, retry, pingType);
                // The retry flag is set only when another attempt will follow, so the next attempt
                // carries it.
                if (retry > 0) {
                    req.setRetry(true);
                }
                // The 2 s pause follows each failure unless the subscriber has disposed; disposal
                // skips only the pause, not the remaining attempts.
                if (!emitter.isDisposed()) {
                    SystemClock.sleep(2000L);
                }
            }
        }
        // Reached only after every attempt failed, with retry at 0.
        ModuleSharedComponents.logger.e(TAG, "sendPingRequest emitter.onError : " + retry);
        emitter.onError(lastException);
    }

    /**
     * 处理各种异常
     */
    private int exceptionHandling(final Throwable e, int retry, String pingType) {
        if (e instanceof UnknownHostException || e instanceof UnknownServiceException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            retry--;
        } else if (e instanceof ServiceRejectException) {
            CodedException exception = (ServiceRejectException) e;
            // 服务器高负载时记录时间戳，不再重试
            if (exception.getCode() == 70202) {
                ModuleSharedComponents.logger.e(TAG, "extracted 服务器高负载记录时间戳 ：" + exception.getCode());
                // The time is stored per pingType, so each ping type keeps its own record; the
                // request is still not retried.
                SpUtils.setHighLoadCpuTime(pingType, System.currentTimeMillis());
            }
            retry = 0;
        } else {
            // other exception - no retry.
            retry = 0;

        }
        return retry;
    }

    /**
     * Check success result and save it to cache if necessary
     */
    public static void checkSuccessResult(final PingResponse result, String pingType) {

        Context context = ContextUtil.getContext();
        if (result == null) {
            ModuleSharedComponents.logger.d(TAG, "checkSuccessResult  result == null ");
            return;
        }
        // A machine change stops the wallpaper, but processing continues and the rest of the
        // result is still stored.
        if (result.isMachineChange) {
            ModuleSharedComponents.logger.i(TAG, "checkSuccessResult: isMachineChange 关闭壁纸");
            IWallpaperApi.Companion.get().stop("isMachineChange");
        }
        // drawCard is passed even when null; updateLuckCardData then leaves existing lucky-card
        // data as it is.
        updateLuckCardData(result.drawCard);
        // A role id of zero or below only logs a warning; nothing else in the method depends on
        // it.
        if(result.roleID > 0){
            LogHelper2.logWithValue(new StringBuilder("checkSuccessResult: roleId = "), result.roleID, ModuleSharedComponents.logger, TAG);
        }else {
            ModuleSharedComponents.logger.w(TAG, "checkSuccessResult: roleId=0, no role???");
        }

        // The full response is serialised with a fresh Gson and stored as heartbeat info; the same
        // string is logged further down.
        String heatBeatStr = new Gson().toJson(result);
        SpUtils.setHeatBeatInfo(heatBeatStr);
        SpUtilsKt.setStoryMultiClickTimes(result.storyClickNum);
        GuideUtil.saveUrgeGuideData(result.iniUrgeGuideList, result.urgeGuideSwitch, result.isUrgeGuide,pingType);
        IApp app = ContextUtil.getApp();
        app.getRoleChangeManager().saveOrUpdateRolePlan(result);
        //通知pendant模块
        if (app.getIpcService() != null && IPendantApi.get().isRunning()) {
            Bundle data = BundleUtils.createSringBundle(
                    "event_name", "NOTIFY_PING_RESULT",
                    "pingType", pingType);

            app.getIpcService().notifyProcessEvent("PENDANT_IPC_EVENT", data);
        } else {
            ModuleSharedComponents.logger.w(TAG, "checkSuccessResult: app = null ? getIpcService == null??");
        }

        // For each type handed to the callback, its resourceType is sent to the pendant as a
        // PUBLIC_RES_UPDATE event; the lambda returns null because the callback type expects a
        // return value.
        PublicResourceManagerKt.onGetPingData(result, type -> {
            ModuleSharedComponents.logger.i(TAG, "resourceType:{$resourceType}" + type);
            Bundle data = new Bundle();
            data.putInt("resourceType", type.getResourceType());
            IPendantApi.get().sendEvent("PUBLIC_RES_UPDATE", data);
            return null;
        });
        ModuleSharedComponents.logger.i(TAG, "checkSuccessResult result. "
                + "getAccountID : " + LogMaskUtil.maskAccountIdForLog(result.accountID) + "," + "heatBeatStr:" + LogFormatter.forLog(heatBeatStr));
        // The ad API may be null, in which case the ad config refresh is skipped.
        IMengbaoAdApi mediator = IMengbaoAdApi.Companion.get();
        if (mediator != null) {
            mediator.updatePingAdConfig();
        }
        // The member type is saved in a UserDataRepoMmkv opened for this account id, and only when
        // the account id is positive.
        if (result.accountID > 0L) {
            new UserDataRepoMmkv(String.valueOf(result.accountID)).saveOrUpdate("MEMBER_TYPE", String.valueOf(result.monthType));
        }


        //更新配置
        sendPingDataToWallpaper(result);

    }

    /**
     * 发送ping数据到壁纸
     *
     * @param result 到服务器的ping信息
     */
    private static void sendPingDataToWallpaper(PingResponse result) {
        // Any exception while building or sending is logged and swallowed, so a failure here never
        // propagates into checkSuccessResult or the ping retry loop.
        try {
            HashMap<String, Object> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("roleId", result.roleID);
            objectObjectHashMap.put("ignoreWallpaperPermission", result.ignoreWallpaperPermission);
            // userDlcList is always put, as an empty list when dlcs is null, with type and value
            // turned into strings. Example: a detail with type 3 and value 5 becomes type "3",
            // value "5".
            ArrayList<Object> dlcList = new ArrayList<>();
            List<PlayerDetail> userDlcList = result.dlcs;
            if (userDlcList != null) {
                for (PlayerDetail detail : userDlcList) {
                    HashMap<String, Object> dlcMap = new HashMap<>();
                    dlcMap.put("type", String.valueOf(detail.type));
                    dlcMap.put("value", String.valueOf(detail.value));
                    dlcList.add(dlcMap);
                }
            }
            objectObjectHashMap.put("userDlcList", dlcList);
            Map<String, String> customerParamMap = result.customerParamMap;
            // customerParamMap is left out entirely when null or empty, so the receiver gets no
            // key rather than an empty map.
            if (customerParamMap != null && !customerParamMap.isEmpty()) {
                objectObjectHashMap.put("customerParamMap", result.customerParamMap);
            }
            String configMessage = new Gson().toJson(objectObjectHashMap);
            ModuleSharedComponents.logger.i(TAG, "sendPingDataToWallpaper: 发送ping数据到壁纸进程 roleId=" + result.roleID + ", dlcCount=" + (result.dlcs != null ? result.dlcs.size() : 0));
            EventActionBean actionBean = new EventActionBean();
            // The flag and the JSON travel together in one EventActionBean handed to
            // SendEventHelper for delivery to the other process.
            actionBean.eventFlag = "set_data_properties_from_server";
            actionBean.jsonData = configMessage;
            SendEventHelper.sendProcessEventData(ContextUtil.getContext(), actionBean);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "sendPingDataToWallpaper: 发送ping数据到壁纸进程失败", e);
        }

    }

    /**
     * 更新运笺信息 保存sp中
     */
    private static void updateLuckCardData(LuckyCardResponse result) {
        // A null card leaves the stored switch and card data untouched.
        if (result == null) {
            ModuleSharedComponents.logger.i(TAG, "updateLuckCardData ping 无运签数据");
            return;
        }
        // With the switch off, stored card data is cleared and the switch is saved as false; no
        // image is fetched.
        if (!result.isDrawCardGua()) {
            ModuleSharedComponents.logger.i(TAG, "updateLuckCardData  运签开关关闭 清空数据 ");
            SpUtils.clearSpLuckyCardData("updateLuckCardData 开关关闭");
            SpUtils.setLuckyCardSwitch(false);
            return;
        }
        String dataJson = GsonUtil.toJsonIgnoreException(result);
        // The switch is saved as true and old data cleared before the new JSON is written, so only
        // this response's card remains stored.
        SpUtils.setLuckyCardSwitch(true);
        SpUtils.clearSpLuckyCardData("updateLuckCardData 清除旧数据");
        ModuleSharedComponents.logger.d(TAG, "updateLuckCardData 更新运签数据 " + dataJson);
        SpUtils.setPendantLuckyCardAdData(dataJson);
        preloadLuckCardImage(result);

    }

    /**
     * 预加载运签图片url
     * 检查图片是否存在,若不存在,则执行下载
     */
    private static void preloadLuckCardImage(LuckyCardResponse result) {
        try {
            // Repeats the caller's checks, so the method stays a no-op for a missing or
            // switched-off card whoever calls it.
            if (result == null || !result.isDrawCardGua()) {
                ModuleSharedComponents.logger.i(TAG, "#LuckCard preloadLuckCardImage: 无预加载运卡图片 " + (result == null));
                return;
            }
            // The card URL is percent-decoded as UTF-8 before it names both the local file and the
            // download source; a null URL throws and is only logged by the catch below.
            String url = URLDecoder.decode(result.getLevelCardUrl(), "UTF-8");
            String absoluteFilePath = LuckyCardImgUtil.INSTANCE.getLuckyCardFileAbs(ContextUtil.getContext(), url);
            File file = new File(absoluteFilePath);
            ModuleSharedComponents.logger.i(TAG, "#LuckCard preloadLuckCardImage filepath=" + absoluteFilePath + ",url=" + url);
            // Any existing file at the derived path counts as already loaded; its contents are not
            // checked.
            if (file.exists()) {
                ModuleSharedComponents.logger.d(TAG, "#LuckCard preloadLuckCardImage: 本地存在图片不用再预下载.");
                return;
            }
            LuckyCardImgUtil.INSTANCE.download(url, absoluteFilePath);

        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "#LuckCard preloadLuckCardImage: ", e);
        }

    }

    /**
     * Unlike sendPingRequest, an empty URL yields Single.just(false) instead of an error, while a
     * missing account id still yields an error; no retry loop is added here and the returned
     * Single is whatever changeRole produces.
     */
    public Single<Boolean> reportRoleChanged(int oldMachineID, int newMachineID) {

        String changeRoleUrl = DynamicServerApi.Companion.getFinalUrl("user/changeRole");
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "Role sendChangeRoleRequest  UrlConstant.change_role_url : ", changeRoleUrl, TAG, changeRoleUrl)) {
            ModuleSharedComponents.logger.e(TAG, "Role sendChangeRoleRequest  内部错误，url为空  return");
            return Single.just(false);
        }
        Long accountId = ISupportProvider.Companion.get().getAccountIdOrNull();
        if (accountId == null) {
            ModuleSharedComponents.logger.w(TAG, "reportRoleChanged: not accountId.");
            return Single.error(new IllegalStateException("no account id."));
        }
        ChangeRoleReq request = new ChangeRoleReq(accountId, oldMachineID, newMachineID);
        return HttpCoroutineHelper.INSTANCE.changeRole(changeRoleUrl, request);
    }

    /**
     * Returns at once and reports nothing to the caller; it stops silently when the policy flag
     * from SpUtils is false, the URL is empty or no phone data is stored.
     */
    public void uploadPhoneData(final Context context) {
        if (!SpUtils.getCheckPolicy()) {
            return;
        }
        String path = DynamicServerApi.Companion.getFinalUrl("transform/phoneData");
        ModuleSharedComponents.logger.d(TAG, "uploadPhoneData  UPLOAD_PHONE_DATA_PATH : " + path);
        if (TextUtils.isEmpty(path)) {
            ModuleSharedComponents.logger.e(TAG, "uploadPhoneData  UPLOAD_PHONE_DATA_PATH == null ");
            return;
        }
        String data = SpUtils.getUsePhoneData();
        if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "uploadPhoneData  data : ", data, TAG, data)) {
            ModuleSharedComponents.logger.w(TAG, "uploadPhoneData getUsePhoneData isEmpty  return");
            return;
        }

        // The account id here is the string kept in SpUtils, not the one from ISupportProvider
        // used by the ping.
        String account = SpUtils.getAccountID();
        int version = DeviceInfoUtil.getVersionCode(context);
        ModuleSharedComponents.logger.d(TAG, "uploadPhoneData  account : " + LogMaskUtil.maskAccountIdForLog(account) + " ,version : " + version);
        // getBytes uses the platform default charset, and NO_WRAP keeps the Base64 on one line.
        // Example: data "ab" encodes to "YWI=".
        String phoneData = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        final UploadPhoneDataReq req = new UploadPhoneDataReq(account, version, phoneData);

        // ignoreElement drops the Boolean, so UploadPhoneDataObserver sees only completion or
        // error; subscribeOn runs the blocking retry loop on an io thread, so this method never
        // waits for it.
        Single.create(emitter -> uploadPhoneDataInternal(path, req, emitter))
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new UploadPhoneDataObserver());
    }

    /**
     * Every failure, whatever its type, costs one attempt, giving at most two tries with a 2 s
     * pause after each failure while subscribed. Stored phone data is cleared only after a
     * successful upload, so a failed upload leaves it for the next uploadPhoneData call.
     */
    private static void uploadPhoneDataInternal(String path, final UploadPhoneDataReq req, SingleEmitter<? super Boolean> emitter) throws Exception {
        Throwable lastException = new TimeoutException("retry ");
        int retry = 2;
        while (retry > 0) {
            try {
                Boolean response = HttpCoroutineHelper.uploadPhoneData(path, req)
                        .subscribeOn(Schedulers.io())
                        .blockingGet();
                emitter.onSuccess(response);
                ScreenDataManager.Companion.getInstance().clearUserPhoneData();
                ModuleSharedComponents.logger.i(TAG, "uploadPhoneData emitter.onSuccess : " + retry);
                return;
            } catch (Throwable e) {
                lastException = e;
                ModuleSharedComponents.logger.e(TAG, "uploadPhoneData Throwable subscribe retry : " + retry, lastException);
                retry--;
                if (!emitter.isDisposed()) {
                    SystemClock.sleep(2000L);
                }
            }
        }
        ModuleSharedComponents.logger.e(TAG, "uploadPhoneData emitter.onError : " + retry);
        emitter.onError(lastException);
    }

    /**
     * logType：是否运行在壁纸模式下，0为默认，1为挂件，2为壁纸，3为同时运行
     *
     * @return logType
     */
    public static int getLogType(Context context) {
        // Each running state is read once, so the logged values and the result agree.
        boolean isPendantOpen = IPendantApi.get().isRunning();
        boolean isWallpaperOpen = IWallpaperApi.get().isRunning();
        int logType = 0;
        if (isPendantOpen) {
            logType = 1;
        }
        if (isWallpaperOpen) {
            logType = 2;
        }
        // Checked last, because the two single checks above would leave 2 when both run; this
        // override yields 3.
        if (isPendantOpen && isWallpaperOpen) {
            logType = 3;
        }

        ModuleSharedComponents.logger.i(TAG, "getLogType logType : " + logType + " ,pendantRun : " + isPendantOpen
                + " ,wallpaperRun: " + isWallpaperOpen);
        return logType;
    }
}
