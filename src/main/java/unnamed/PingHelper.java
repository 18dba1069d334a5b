/*
 * Decides whether a ping of a given type may run and, if so, starts it. checkPingCondition runs a
 * chain of gates on the io scheduler: network availability, then checkPingState (role, account,
 * machine ID, and wallpaper or pendant running), then three PingCtUtil checks for the type.
 * getPingResult calls startPing only when every gate passes. startPing records ping state through
 * PingCtUtil and sends the request either through the app API actor or through the IPC client,
 * depending on the process. Both paths reset that state when the request finishes, and on failure
 * they also publish PING_ERROR_EVENT.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleObserver;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.pendant.IPendantApi;
import com.wx.desktop.api.wallpaper.IWallpaperApi;
import com.wx.desktop.core.app.IApp;
import com.wx.desktop.core.bean.EventActionBean;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.annotations.NonNull;

public class PingHelper {
    private static final String TAG = "PingHelper";

    /**
     * 检查网络是否可用
     */
    private boolean checkNetWork() {
        // A warning is logged only when no network is available; the flag is returned either way.
        final boolean available = ContextUtil.getApp().getNetworkMonitor().isNetworkAvailable();
        if (!available) {
            ModuleSharedComponents.logger.w(TAG, "checkNetWork  无网络");
        }
        return available;
    }

    private boolean checkAgreement() {
        final boolean agreement = SpUtils.getCheckPolicy();
        if (!agreement) {
            ModuleSharedComponents.logger.w(TAG, "checkAgreement  未同意CTA协议 ");
        }
        return agreement;
    }

    private boolean checkHighLoad(String type) {
        return PingCtUtil.checkHighLoad(type);
    }

    /**
     * Passes an empty first argument; evaluatePingCondition treats a true result as the gate
     * passing.
     */
    private boolean checkLimitedUser(String type) {
        return PingCtUtil.checkLimitedUser("", type);
    }

    private boolean checkPingCt(String pingType) {
        return PingCtUtil.checkPingCt("", pingType);
    }

    /**
     * 检查ping机测
     */
    public Single<Boolean> checkPingCondition(String type) {
        ModuleSharedComponents.logger.i(TAG, "checkPingCondition 检查Ping所有条件 : " + type);
        // Single.create defers evaluation until subscription, so every subscriber re-runs all
        // gates, on an io thread rather than the caller's.
        return Single.<Boolean>create(emitter -> evaluatePingCondition(type, emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * Gates run in order, and the first that fails emits false without running the rest; for
     * example, with no network, the role, account and PingCtUtil checks are never reached. Every
     * branch emits exactly one value.
     */
    private void evaluatePingCondition(String type, SingleEmitter emitter) throws Exception {
        if (!checkNetWork()) {
            //网络异常
            emitter.onSuccess(false);
        } else if (!checkPingState()) {
            //Ping机测状态异常
            ModuleSharedComponents.logger.d(TAG, "checkPingCondition: checkPingState false");
            emitter.onSuccess(false);
        } else if (!checkHighLoad(type)) {
            //高负荷
            ModuleSharedComponents.logger.d(TAG, "checkPingCondition: checkHighLoad false");
            emitter.onSuccess(false);
        } else if (!checkLimitedUser(type)) {
            // 受限用户
            ModuleSharedComponents.logger.d(TAG, "checkPingCondition: checkLimitedUser false");
            emitter.onSuccess(false);
        } else if (!checkPingCt(type)) {
            //  ping CT 判断
            ModuleSharedComponents.logger.d(TAG, "checkPingCondition: checkPingCt false");
            emitter.onSuccess(false);
        } else {
            //ping机测条件满足
            emitter.onSuccess(true);

        }
    }

    /**
     *   检查角色、账号、机器ID，以及壁纸或挂件是否正在运行
     */
    public boolean checkPingState() {
        final int role = SpUtils.getRoleID();
        // Role IDs of zero or below cancel the ping.
        if (role <= 0) {
            ModuleSharedComponents.logger.w(TAG, "checkPingState 取消 ping 角色小于 0");
            return false;
        }

        // A null result cancels the ping, as does a negative ID.
        final Long accountId = ISupportProvider.Companion.get().getAccountIdOrNull();
        if (accountId == null || accountId < 0) {
             ModuleSharedComponents.logger.w(TAG, "checkPingState 取消 ping accountID <= 0");
            return false;
        }

        final String machineId = SpUtils.getMachineID();
        if (TextUtils.isEmpty(machineId)) {
             ModuleSharedComponents.logger.w(TAG, "checkPingState 取消 ping machineID 为空");
            return false;
        }

        // Both services are always queried; a ping is allowed when either one is running.
        final boolean wallpaperIsRunning = IWallpaperApi.Companion.get().isRunning();
        final boolean isPendantRunning = IPendantApi.get().isRunning();
        ModuleSharedComponents.logger.d(TAG, "checkPingState wallpaperIsRunning = " + wallpaperIsRunning +
                ", isPendantRunning = " + isPendantRunning);
        return wallpaperIsRunning || isPendantRunning;
    }

    /**
     * Only errors are reported; the Disposable is not kept, so the chain in getPingResult cannot
     * be cancelled from this class.
     */
    private static final class PingResultObserver implements CompletableObserver {
        @Override
        public void onSubscribe(@NonNull Disposable d) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(@NonNull Throwable e) {
            ModuleSharedComponents.logger.e(TAG, "getPingResult onError : ", e);
        }
    }

    /**
     * 开始ping机测
     */
    private void startPing(String pingType) {
        ModuleSharedComponents.logger.d(TAG, "startPing type = [" + pingType + "]");
        // State is initialised before the branch, and every success and error callback below
        // resets it, so it is cleared whether the request succeeds or fails.
        PingCtUtil.initPingStateAndTime();

        final IApp iApp = ContextUtil.getApp();
        // In the data process the request goes straight to the app API actor; any other process
        // forwards it over the IPC client.
        if (ProcessChecker.isDataProcessByName()) {
            ModuleSharedComponents.logger.i(TAG, "startPint:  ,主进程 pingType : " + pingType);
            ContextUtil.getApp().getAppApiActor().startPingRequest(String.valueOf(2), pingType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<ApiResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull ApiResult apiResult) {
                           PingCtUtil.resetPingStateAndTime();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                            PingCtUtil.resetPingStateAndTime();
                            // Error handling resets state first, then reports the failure as an
                            // event carrying the ping type.
                            PingHelper.this.pingErrorEvent(pingType, e);
                    }
                });
        } else {
            ModuleSharedComponents.logger.i(TAG, "startPint:  ,子进程 pingType : " + pingType);
            // Same request over IPC, with codes 2 and -1 and the ping type as payload.
            iApp.getIpcClient().requestSingle(2, -1, pingType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onSuccess(@NonNull String s) {
                           PingCtUtil.resetPingStateAndTime();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                            PingCtUtil.resetPingStateAndTime();
                            PingHelper.this.pingErrorEvent(pingType, e);
                    }
                });
        }
    }

    public void getPingResult(String pingType) {
        checkPingCondition(pingType)
                .flatMapCompletable(aBoolean -> {
                        ModuleSharedComponents.logger.i(TAG, "getPingResult: checkAllPass=" + aBoolean);
                        if (aBoolean) {
                            // startPing only subscribes its own request chains. Their failures go
                            // to startPing's callbacks and never reach PingResultObserver.
                            return Completable.fromRunnable(() -> startPing(pingType));
                        }
                        return Completable.complete();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PingResultObserver());
    }

    public Single<String> getPingStateData() {
        // Returns an unsubscribed Single with codes 2 and -7 and an empty payload; the request is
        // only sent once the caller subscribes.
        return ContextUtil.getApp().getIpcClient().requestSingle(2, -7, "");
    }

    /**
     * Ping 失败时发送 PING_ERROR_EVENT 事件
     * @param jsonData ping 类型
     */
    private void pingErrorEvent(String jsonData, Throwable e) {
        ModuleSharedComponents.logger.e(TAG, "pingErrorEvent onError: " + jsonData, e);
        EventActionBean eventActionBean = new EventActionBean();
        // The payload is the plain ping type string, despite the field name.
        eventActionBean.jsonData = jsonData;
        eventActionBean.eventFlag = "PING_ERROR_EVENT";//字符串表名业务
        SendEventHelper.sendProcessEventData(null, eventActionBean);
    }
}
