/*
 * Singleton entry point for outbound calls: authentication, plain and form-data requests, file and
 * byte uploads, transfer through multipart upload and download, and WebSocket creation. init must
 * succeed once with a non-null config and context. It stores the app context, starts HTTP client
 * creation on the thread pool, resolves the default gateway name and builds the PKI auth and
 * access helpers. Auth and request paths then check, in order, that init has run, that the network
 * is connected and that the auth type is non-null. They dispatch on the auth type, where only PKI
 * is served and any other type yields UN_MATCHING_AUTH_TYPE. Async variants run the sync path on
 * the shared thread pool and hand the result to the callback.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.FormDataRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.bean.AbstractStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.bean.IStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.bean.MultiPartTransferConfig;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsFileInfo;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsUploadResult;
import com.hihonor.intellianalytics.unifiedaccess.bean.ProxyStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.NetworkUtils;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 外发入口
 *
 */
@SuppressLint("NewApi")
public class IntelligentAccessService {
    private static final String TAG = "IntelligentAccessService";

    /**
     * Volatile and written last in init, so a thread reading true also sees authByPki,
     * accessByPkiService, initRequestGateWay and isAuthV2 as initMain set them.
     */
    private volatile boolean isInit;

    private final Object initLock = new Object();

    /**
     * Null until initMain runs; auth reaches it only after the isInit check.
     */
    private AuthByPki authByPki;

    private AccessByPkiService accessByPkiService;

    /**
     * 默认的服务网关
     */
    private String initRequestGateWay = "";

    /**
     * 是否使用V2鉴权接口，默认false
     */
    private boolean isAuthV2 = false;

    private IntelligentAccessService() {

    }
    /**
     * Holder idiom: instance is created when this class is first loaded, which happens on the
     * first getInstance call, and JVM class initialisation makes that creation happen once across
     * threads.
     */
    public static class IntelligentAccessServiceHolder {
        private static IntelligentAccessService instance = new IntelligentAccessService();

        private IntelligentAccessServiceHolder() {
        }
    }
    /**
     * 静态内方法实现单例类
     *
     * @return IntelligentAccessService实例对象
     */
    public static IntelligentAccessService getInstance() {
        return IntelligentAccessServiceHolder.instance;
    }


    /**
     * 初始化
     *
     * @param intelligentAccessConf intelligentAccessConf
     */
    public void init(IntelligentAccessConf intelligentAccessConf) {
        // A null config or context returns without setting isInit, so a later call with a valid
        // config can still initialise.
        if (intelligentAccessConf == null || intelligentAccessConf.getContext() == null) {
            RunLog.e(TAG, "init conf or conf.context is null");
            return;
        }

        // Fast path without the lock; the second check inside the lock stops two racing callers
        // from both running initMain.
        if (isInit) {
            return;
        }

        synchronized (initLock) {
            if (isInit) {
                return;
            }

            initMain(intelligentAccessConf);
            // Set only after initMain finishes, so no caller passes the isInit guard while the
            // helpers are still null.
            isInit = true;
        }
    }

    /**
     * 获取现网版本号
     *
     * @return 版本号
     */
    public long getVersion() {
        // Fixed constant that depends on neither init nor config.
        return 9057;
    }

    /**
     * 释放空闲连接
     */
    public void releaseIdleConnection() {
        // Before init this returns without touching HttpUtils.
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed when releaseIdleConnection");
            return;
        }
        RunLog.i(TAG, "start release idle connection.");
        HttpUtils.getInstance().evictAll();
    }

    /**
     * 根据SessionId终⽌上传、下载
     */
    public boolean cancelBySessionId(String sessionId) {
        // Runs without any init check and returns true whatever the two cancel calls find; the
        // HTTP layer and the multipart client are both asked to stop the same id.
        HttpUtils.getInstance().cancel(sessionId);
        MultipartTransferClient.cancel(sessionId);
        return true;
    }

    /**
     * 获取地区
     *
     * @return 地区
     */
    public String getArea() {
        if (!isInit) {
            RunLog.e(TAG, "getArea: init failed");
            return "";
        }
        return AccessUrlManager.getInstance().getArea();
    }

    /**
     * 使用默认环境鉴权
     *
     * @param authType 鉴权方式
     * @param callback 鉴权回调
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback callback) {
        // A null callback drops the call before anything is queued, so auth never runs.
        if (null == callback) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> {
            // Uses the default gateway and V2 flag that init stored.
            IntelligentAccessAuthResp accessAuthResponse = auth(authType, initRequestGateWay, isAuthV2, ConnectMode.PRECONNECT);
            callback.onResult(accessAuthResponse);
        });
    }

    /**
     * 同步鉴权
     *
     * @param authType 鉴权方式
     * @return 鉴权结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType) {
        return auth(authType, initRequestGateWay, isAuthV2, ConnectMode.PRECONNECT);
    }

    /**
     * 使用指定环境进行鉴权
     *
     * @param authType 鉴权方式
     * @param callback 鉴权回调
     * @param targetGateway 鉴权地址
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback callback, String targetGateway) {
        if (null == callback) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }

        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> {
            // targetGateway goes to auth as given; unlike authSync with a gateway, an empty value
            // is not replaced by the default here.
            IntelligentAccessAuthResp accessAuthResponse = auth(authType, targetGateway, isAuthV2, ConnectMode.PRECONNECT);
            callback.onResult(accessAuthResponse);
        });
    }

    /**
     * 同步鉴权
     *
     * @param authType 鉴权方式
     * @param targetGateway 鉴权地址, 如果为空 使用默认地址
     * @return 鉴权结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String targetGateway) {
        // An empty or null gateway falls back to the default resolved at init, e.g. "" becomes a
        // name such as "businessGateway".
        String requestGate = TextUtils.isEmpty(targetGateway) ? initRequestGateWay : targetGateway;
        return auth(authType, requestGate, isAuthV2, ConnectMode.PRECONNECT);
    }

    /**
     * 使用指定环境进行鉴权
     *
     * @param authType      鉴权方式
     * @param callback      鉴权回调
     * @param targetGateway 请求接口地址
     * @param isAuthV2      是否使用V2鉴权接口
     */
    public void authAsync(IntelligentAccessAuthType authType, IntelliAccessAuthCallback callback, String targetGateway, boolean isAuthV2) {
        if (null == callback) {
            RunLog.e(TAG, "auth callback is null");
            return;
        }

        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> {
            // The isAuthV2 parameter shadows the field, so this call ignores the flag set at init;
            // an empty targetGateway is again passed through unchanged.
            IntelligentAccessAuthResp accessAuthResponse = auth(authType, targetGateway, isAuthV2, ConnectMode.PRECONNECT);
            callback.onResult(accessAuthResponse);
        });
    }

    /**
     * 同步鉴权
     *
     * @param authType      鉴权方式
     * @param targetGateway 请求接口地址
     * @param isAuthV2      是否使用V2鉴权接口
     * @return 鉴权结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType, String targetGateway, boolean isAuthV2) {
        // Delegates with PRECONNECT, the mode that the other auth entry points also use.
        return authSync(authType, targetGateway, isAuthV2, ConnectMode.PRECONNECT);
    }

    /**
     * 同步鉴权
     *
     * @param authType      鉴权方式
     * @param targetGateway 请求接口地址, 如果为空 使用默认地址
     * @param isAuthV2      是否使用V2鉴权接口
     * @param connectMode   连接模式
     * @return 鉴权结果
     */
    public IntelligentAccessAuthResp authSync(IntelligentAccessAuthType authType,
        String targetGateway,
        boolean isAuthV2,
        ConnectMode connectMode) {
        String requestGate = TextUtils.isEmpty(targetGateway) ? initRequestGateWay : targetGateway;
        return auth(authType, requestGate, isAuthV2, connectMode);
    }

    /**
     * 鉴权
     *
     * @param authType      鉴权类型
     * @param targetGateway 请求接口地址
     * @param isAuthV2      是否使用V2鉴权接口
     * @param connectMode   是否进行预连接
     * @return 鉴权结果
     */
    private IntelligentAccessAuthResp auth(IntelligentAccessAuthType authType, String targetGateway, boolean isAuthV2, ConnectMode connectMode) {
        // Because the guards run in this order, an uninitialised service reports HAS_NOT_INIT even
        // when it is offline or given a null type.
        if (!isInit) {
            RunLog.e(TAG, "auth: init failed");
            return new IntelligentAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        }

        if (!NetworkUtils.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            return new IntelligentAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        }

        if (null == authType) {
            RunLog.e(TAG, "auth: auth type is null");
            return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }

        switch (authType) {
            case PKI:
                // The PKI helper receives the resolved gateway, the V2 flag and the connect mode
                // unchanged.
                return authByPki.auth(targetGateway, isAuthV2, connectMode);
            default:
                return new IntelligentAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 请求云侧
     *
     * @param intelligentAccessContext 请求体
     * @param body 请求数据
     * @param callback 回调
     */
    public void requestAsync(IntelligentAccessContext intelligentAccessContext,
        String body, IntelliAccessCallback callback) {
        // The same drop-on-null rule as authAsync applies: without a callback the request is never
        // sent.
        if (callback == null) {
            RunLog.e(TAG, "requestAsync callback is null");
            return;
        }
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> {
            IntelligentAccessResponse intelligentAccessResponse = request(intelligentAccessContext, body);
            callback.onResult(intelligentAccessResponse);
        });
    }

    /**
     * 根据业务获取对应的网关
     */
    private String convertRequestGateWay(int requestGateWay) {
        // Maps codes 1 to 7 to named gateways, e.g. 3 gives "voiceGateway"; 0, negative codes and
        // any code above 7 all give "businessGateway".
        String gate;
        if (requestGateWay == 1) {
            gate = "openAiGateway";
        } else if (requestGateWay == 2) {
            gate = "dataPlatformGateway";
        } else if (requestGateWay == 3) {
            gate = "voiceGateway";
        } else if (requestGateWay == 4) {
            gate = "officeGateway";
        } else if (requestGateWay == 5) {
            gate = "AIDataPlatformGateway";
        } else if (requestGateWay == 6) {
            gate = "AIDataPlatformNorthGateway";
        } else if (requestGateWay == 7) {
            gate = "unifiedAccessOverseaUrl";
        } else {
            gate = "businessGateway";
        }
        return gate;
    }

    /**
     * 获取默认环境
     *
     * @return 当前初始化默认环境
     */
    public String getDefaultGateWay() {
        // Empty string before init, since initMain is where the field is assigned.
        return initRequestGateWay;
    }

    /**
     * 云侧接⼝请求（同步）
     *
     * @param intelligentAccessContext 请求体
     * @param body 请求数据
     */
    public IntelligentAccessResponse requestSync(IntelligentAccessContext intelligentAccessContext, String body) {
        return request(intelligentAccessContext, body);
    }

    /**
     * 云侧接⼝请求V2（Form-Data格式，同步方式）
     *
     * @param intelligentAccessContext 请求体
     * @param body 请求数据
     */
    public IntelligentAccessResponse requestSyncV2(IntelligentAccessContext intelligentAccessContext, FormDataRequest body) {
        return requestV2(intelligentAccessContext, body);
    }

    /**
     * 文件上传（同步）
     *
     * @param intelligentAccessContext 请求体
     * @param intelliAccessFileRequest 请求数据
     */
    public IntelligentAccessResponse uploadFilesSync(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessFileRequest intelliAccessFileRequest) {
        return uploadFiles(intelligentAccessContext, intelliAccessFileRequest);
    }

    /**
     * 通过obs方式上传字节流，传入obs长传参数设置
     */
    public IntelligentAccessResponse postBytesV2(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessByteRequest intelliAccessByteRequest, IStatusCallback statusCallback) {
        // Null inputs are reported as UPLOAD_FILES_EMPTY before anything is contacted.
        if (intelligentAccessContext == null || intelliAccessByteRequest == null) {
            RunLog.e(TAG, "postBytes asContext or intelliAccessByteRequest is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }

        MultiPartTransferConfig multiPartTransferConfig;
        // Uses the context's own transfer config if it has one, otherwise a default built from the
        // context timeout narrowed to int.
        if (intelligentAccessContext.getMultiPartTransferConfig() != null) {
            multiPartTransferConfig = intelligentAccessContext.getMultiPartTransferConfig();
        } else {
            multiPartTransferConfig = new MultiPartTransferConfig("",
                (int) intelligentAccessContext.getTimeOut(), true, true);
        }

        MultipartTransferClient multipartTransferClient = new MultipartTransferClient(
            EnvironmentUtil.getAppContext(), multiPartTransferConfig);

        // The byte request is tagged with the context's x-trace-id header as its session id, and
        // the same id is passed to downloadFromObs below, so upload and download share one id.
        intelliAccessByteRequest.sessionId = intelligentAccessContext.getHeaders().get("x-trace-id");
        List<ObsUploadResult> obsUploadResultList = multipartTransferClient.uploadToObs(intelliAccessByteRequest, null);
        // The service call happens only when at least one part was uploaded and every result is
        // non-null with the success code; otherwise ACCESS_FAILED is returned.
        if (!obsUploadResultList.isEmpty() && checkUploadSuccess(obsUploadResultList)) {
            long startTime = System.currentTimeMillis();
            // Sends two form fields: the caller's metadata as clientContext and the upload results
            // serialised to JSON as obsFileInfo.
            IntelligentAccessResponse accessResponse = requestV2(
                intelligentAccessContext,
                new FormDataRequest(
                    Pair.create("clientContext", intelliAccessByteRequest.getMetaData()),
                    Pair.create("obsFileInfo", GsonUtils.createInstanceByDefault().toJson(obsUploadResultList))
                )
            );
            // Wall-clock milliseconds of the requestV2 call alone, used only in the timing log.
            long microServiceTime = System.currentTimeMillis() - startTime;

            // Null when the body cannot be parsed or its code is not success; pareObsFileInfos
            // then yields an empty list and nothing is downloaded.
            JsonObject rspJson = parseIntelligentAccessResponse(accessResponse);
            List<ObsFileInfo> obsFileList = pareObsFileInfos(rspJson);
            // Downloads whatever files the service listed and attaches the results to the response
            // that is returned.
            accessResponse.obsDownloadResultList = MultipartTransferClient.downloadFromObs(intelliAccessByteRequest.sessionId, obsFileList, multiPartTransferConfig, null);
            // -1 marks that nothing was downloaded; only the first upload and download entries are
            // logged.
            long downloadSize = accessResponse.obsDownloadResultList.isEmpty() ? -1L : accessResponse.obsDownloadResultList.get(0).downloadSize;
            long downloadTime = accessResponse.obsDownloadResultList.isEmpty() ? -1L : accessResponse.obsDownloadResultList.get(0).downloadTime;
            // The total adds the three times, so with an upload of 200 ms, a service call of 50 ms
            // and no download it logs 249, because the -1 marker is added too.
            RunLog.i(TAG, "upload size: " + obsUploadResultList.get(0).uploadSize + ", time: " + obsUploadResultList.get(0).uploadTime + ", exec time: " + microServiceTime + ", download size: " + downloadSize + ", downloadTime: " + downloadTime + ", total: " + (obsUploadResultList.get(0).uploadTime + microServiceTime + downloadTime));
            return accessResponse;
        }
        RunLog.e(TAG, "file upload failed");
        return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
    }

    /**
     * 判断文件上传是否成功
     */
    private boolean checkUploadSuccess(List<ObsUploadResult> obsUploadResultList) {
        // An empty list counts as failure, so a caller never goes on without at least one uploaded
        // part.
        if (obsUploadResultList == null || obsUploadResultList.isEmpty()) {
            return false;
        }
        for (ObsUploadResult obsUploadResult : obsUploadResultList) {
            if (obsUploadResult == null) {
                return false;
            }
            // One failing part fails the whole batch; each result code is compared with
            // ACCESS_SUCCESS's numeric code.
            if (obsUploadResult.resultCode != AccessCodeDesc.ACCESS_SUCCESS.getCode()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字节流上传（同步接口，传入状态回调）
     *
     * @param intelligentAccessContext 请求体
     * @param intelliAccessByteRequest 请求数据
     * @param statusCallback status callback
     */
    public IntelligentAccessResponse uploadBytesSync(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessByteRequest intelliAccessByteRequest, IStatusCallback statusCallback) {
        // The caller's callback is wrapped in ProxyStatusCallback to fit the
        // AbstractStatusCallback overload.
        return uploadBytes(intelligentAccessContext, intelliAccessByteRequest, new ProxyStatusCallback(statusCallback));
    }

    /**
     * 字节流上传（同步接口）
     *
     * @param intelligentAccessContext 请求体
     * @param intelliAccessByteRequest 请求数据
     */
    public IntelligentAccessResponse uploadBytesSync(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessByteRequest intelliAccessByteRequest) {
        return uploadBytes(intelligentAccessContext, intelliAccessByteRequest);
    }

    /**
     * 创建websocket客户端
     */
    public Optional<WebSocket> createWsClient(IntelligentAccessContext intelligentAccessContext,
        WebSocketListener webSocketListener) {
        // Before init an empty Optional is returned in place of a socket.
        if (!isInit) {
            RunLog.e(TAG, "createWsClient: init failed");
            return Optional.empty();
        }
        return accessByPkiService.createWsClient(intelligentAccessContext, webSocketListener);
    }

    /**
     * Same guards and PKI dispatch as the overload below, but the status callback is also
     * forwarded to the PKI service.
     */
    private IntelligentAccessResponse uploadBytes(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessByteRequest intelliAccessByteRequest, AbstractStatusCallback statusCallback) {
        // The null request check comes before the guards, so a null request on an uninitialised
        // service reports UPLOAD_FILES_EMPTY, not HAS_NOT_INIT.
        if (null == intelliAccessByteRequest) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        // isErrorParam returns null when every guard passes; a non-null value is the error
        // response, returned as is.
        IntelligentAccessResponse errorParam = isErrorParam(intelligentAccessContext.getAuthType());
        if (null != errorParam) {
            return errorParam;
        }
        switch (intelligentAccessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadBytes(intelligentAccessContext, intelliAccessByteRequest, statusCallback);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + intelligentAccessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 字节流上传
     *
     * @param intelligentAccessContext 请求体
     * @param intelliAccessByteRequest 请求数据
     */
    private IntelligentAccessResponse uploadBytes(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessByteRequest intelliAccessByteRequest) {
        if (null == intelliAccessByteRequest) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        IntelligentAccessResponse errorParam = isErrorParam(intelligentAccessContext.getAuthType());
        if (null != errorParam) {
            return errorParam;
        }
        switch (intelligentAccessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadBytes(intelligentAccessContext, intelliAccessByteRequest);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + intelligentAccessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 文件上传
     *
     * @param intelligentAccessContext 请求体
     * @param intelliAccessFileRequest 请求数据
     */
    private IntelligentAccessResponse uploadFiles(IntelligentAccessContext intelligentAccessContext,
        IntelliAccessFileRequest intelliAccessFileRequest) {
        // As with byte uploads, a null file request is rejected before the init and network checks
        // run.
        if (null == intelliAccessFileRequest) {
            RunLog.e(TAG, "uploadFiles: request is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        IntelligentAccessResponse errorParam = isErrorParam(intelligentAccessContext.getAuthType());
        if (null != errorParam) {
            return errorParam;
        }
        switch (intelligentAccessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.executeUploadFiles(intelligentAccessContext, intelliAccessFileRequest);
            default:
                RunLog.e(TAG, "uploadFiles: unsupported auth type: " + intelligentAccessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 请求
     *
     * @param intelligentAccessContext 请求体
     * @param body 请求数据
     */
    private IntelligentAccessResponse request(IntelligentAccessContext intelligentAccessContext, String body) {
        // Unlike the upload paths, there is no null check on body here; only the guards run before
        // the PKI service receives it.
        IntelligentAccessResponse errorParam = isErrorParam(intelligentAccessContext.getAuthType());
        if (null != errorParam) {
            return errorParam;
        }
        switch (intelligentAccessContext.getAuthType()) {
            case PKI:
                return accessByPkiService.execute(intelligentAccessContext, body);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + intelligentAccessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * 请求V2
     */
    private IntelligentAccessResponse requestV2(IntelligentAccessContext intelligentAccessContext, FormDataRequest body) {
        IntelligentAccessResponse errorParam = isErrorParam(intelligentAccessContext.getAuthType());
        if (null != errorParam) {
            return errorParam;
        }
        switch (intelligentAccessContext.getAuthType()) {
            case PKI:
                // Same execute name as in request, but the FormDataRequest overload, so the body
                // goes out as form data.
                return accessByPkiService.execute(intelligentAccessContext, body);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + intelligentAccessContext.getAuthType());
                return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private void initMain(IntelligentAccessConf intelligentAccessConf) {
        RunLog.i(TAG, "init main context is " + intelligentAccessConf.getContext());
        // The app context is stored first because the network checks and the multipart client read
        // it through EnvironmentUtil.
        EnvironmentUtil.setAppContext(intelligentAccessConf.getContext());
        final int keepAliveTime = intelligentAccessConf.getKeepAliveTime();
        // HTTP client creation runs on the pool, so init returns before it finishes; a keep-alive
        // of zero or less selects the default getInstance.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> {
            if (keepAliveTime > 0) {
                HttpUtils.getInstance(keepAliveTime);
            } else {
                HttpUtils.getInstance();
            }
        });
        // The URL manager keeps the raw integer code, while initRequestGateWay keeps the resolved
        // gateway name.
        AccessUrlManager.getInstance().setRequestGateWay(intelligentAccessConf.getRequestGateWay());
        initRequestGateWay = convertRequestGateWay(intelligentAccessConf.getRequestGateWay());

        RunLog.i(TAG, "initRequestGateWay : " + initRequestGateWay);

        isAuthV2 = intelligentAccessConf.getIsAuthV2();
        // The PKI auth helper is built with the default gateway and V2 flag; per-call overloads
        // pass their own values to its auth method.
        authByPki = new AuthByPki(initRequestGateWay, isAuthV2);
        accessByPkiService = new AccessByPkiService();
    }

    /**
     * Shared guard for access calls: returns the first failing check as a response, or null when
     * the call may go ahead.
     */
    @Nullable
    private IntelligentAccessResponse isErrorParam(IntelligentAccessAuthType authType) {
        if (!isInit) {
            RunLog.e(TAG, "isErrorParam: init failed");
            return new IntelligentAccessResponse(AccessCodeDesc.HAS_NOT_INIT);
        }
        if (!NetworkUtils.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "isErrorParam: network is not connected");
            return new IntelligentAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        }
        if (null == authType) {
            RunLog.e(TAG, "isErrorParam: auth type is null");
            return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        return null;
    }

    private JsonObject parseIntelligentAccessResponse(IntelligentAccessResponse response) {
        if (response == null) {
            return null;
        }

        // The AtomicReference serves only as a mutable holder that starts null, so every path
        // except success returns null.
        AtomicReference<JsonObject> rspJsonObj = new AtomicReference<>();
        Optional<JsonObject> bodyJson = GsonUtils.parseStrToObject(response.getResponseBody(), JsonObject.class);
        if (bodyJson.isPresent()) {
            JsonObject obj = bodyJson.get();
            // A missing code becomes "", which never equals the success code, so the response is
            // treated as an error.
            String restCode = Optional.of(obj).map(jsonObject -> jsonObject.get("code")).map(JsonElement::getAsString).orElse("");
            if (String.valueOf(AccessCodeDesc.ACCESS_SUCCESS.getCode()).equals(restCode)) {
                response.microServiceCode = String.valueOf(AccessCodeDesc.ACCESS_SUCCESS.getCode());
                response.microServiceMsg = "OK";
                // Returns the "data" member, which Gson gives as null when it is absent.
                rspJsonObj.set(obj.getAsJsonObject("data"));
            } else {
                // Stores the service's own code and message on the response so that callers can
                // see why it failed.
                String restMsg = Optional.of(obj).map(jsonObject -> jsonObject.get("message")).map(JsonElement::getAsString).orElse("");
                response.microServiceCode = restCode;
                response.microServiceMsg = restMsg;

                RunLog.e(TAG, "request cloud error code = " + restCode + ", message: " + restMsg);
            }
        } else {
            RunLog.e(TAG, "rsp body parse error");
        }
        return rspJsonObj.get();
    }

    /**
     * Always returns a list, empty when rspJson is null or has no fileList; each array element is
     * deserialised into an ObsFileInfo.
     */
    private List<ObsFileInfo> pareObsFileInfos(JsonObject rspJson) {
        List<ObsFileInfo> fileInfoList = new ArrayList<>();
        if (rspJson != null) {
            JsonArray fileListArray = rspJson.getAsJsonArray("fileList");
            if (fileListArray != null) {
                fileListArray.forEach(jsonElement -> fileInfoList.add(GsonUtils.createInstanceByDefault().fromJson(jsonElement, ObsFileInfo.class)));
            }
        }
        return fileInfoList;
    }
}
