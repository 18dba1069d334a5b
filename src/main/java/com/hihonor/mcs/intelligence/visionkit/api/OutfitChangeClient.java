/*
 * Sends an image for AI outfit change to a cloud gateway and loads the list of outfit templates to
 * offer. The base class calls openInner and closeInner around the client's life, and its process
 * method reaches processInner here. processInner downsizes the source and reference bitmaps, packs
 * them as JPEG file bytes, posts them with the serialized parameters, and hands the reply to
 * parseCloudResponse. queryClothingChangeParams asks the HosGlobal resource loader for templates,
 * waits on a latch for its callback, and turns the returned JSON into OutfitChangeCloudParamItem
 * entries with parseBizResource.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.hos.api.global.GroupSceneBizResourceLoadedListener;
import com.hihonor.hos.api.global.HosGlobal;
import com.hihonor.hos.api.operation.GroupSceneBizResourceLoader;
import com.hihonor.hos.api.operation.SceneBizResourceParam;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeClientParam;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeCloudParamItem;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeCollection;
import com.hihonor.mcs.intelligence.visionkit.data.outfitchange.OutfitChangeResult;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonMappingFunction;
import unnamed.KindDispatcher;
import unnamed.CommonHelper;
import unnamed.MiscHelper;
import unnamed.ExceptionLogger2;

/**
 * ai换衣
 */
public class OutfitChangeClient extends VisionCloudClient<OutfitChangeClientParam,
    OutfitChangeResult> {

    private static final String TAG = "OutfitChangeClient";
    /**
     * BIZ_CODE and API_VERSION go into the SceneBizResourceParam in query, while BIZ_INFO and
     * PRIVACYSWITCH go into the JSON body that param carries.
     */
    private static final String BIZ_CODE = "yoyo_image_agent";
    private static final String BIZ_INFO = "yoyo_image_agent_clothing_change";
    private static final String PRIVACYSWITCH = "1";
    private static final String API_VERSION = "v1";
    /**
     * Tracks whether HosGlobal has been unbound since the last openInner, so closeInner unbinds
     * only once per open.
     */
    private boolean isUnbind = false;
    // ai换衣接口访问的路径
    private static final String PATH =
        "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/outfit-change";
    /**
     * Used instead of PATH when neither a source nor a reference image is attached, in which case
     * the request carries only the JSON body.
     */
    private static final String PATH_NO_FILE =
        "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/outfit-change-noFile";
    // 方法名
    private static final String METHOD = "outfit-change";
    // 请求最大超时时间
    private static final int REQUEST_TIME_OUT = 95_000;
    /**
     * Used by queryClothingChangeParams when the caller passes a null or empty language.
     */
    private static final String DEFAULT_LANGUAGE = "zh";
    /**
     * Milliseconds query waits for the template loader callback before it returns code 102.
     */
    private static final int MATERIAL_UPDATE_TIMEOUT = 5_000;

    /**
     * 获取 AI 换衣客户端实例
     *
     * @param context 上下文
     * @param params 参数
     * @return 换衣客户端
     */
    public static OutfitChangeClient getClient(@NonNull Context context,
        @NonNull Map<Object, Object> params) {
        // Each call builds a new client; the params map goes unchanged to the base class
        // constructor.
        return new OutfitChangeClient(context, params);
    }

    /**
     * 私有构造
     *
     * @param context 上下文
     * @param visionClientParam 实例化配置
     */
    private OutfitChangeClient(@NonNull Context context,
        Map<Object, Object> visionClientParam) {
        super(context, visionClientParam);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Initializes HosGlobal with the application context and clears isUnbind, so the next
     * closeInner unbinds again.
     */
    @Override
    protected int openInner() {
        HosGlobal.INSTANCE.init(mContext.getApplicationContext());
        isUnbind = false;
        return 0;
    }

    @Override
    protected void closeInner() {
        // The flag makes repeated close calls harmless: unbindService runs at most once until
        // openInner resets the flag.
        if (!isUnbind) {
            VisionLog.info(TAG, "HosGlobal unbindService");
            HosGlobal.INSTANCE.unbindService();
            isUnbind = true;
        }
    }

    /**
     * 进行AI 换衣
     *
     * @param sessionId   sessionId
     * @param params    ai换衣参数
     * @param visionClientParams  附加参数，未使用
     * @return 返回换衣结果
     */
    public VisionResult<OutfitChangeResult> process(String sessionId, OutfitChangeClientParam params,
        Map<Object, Object> visionClientParams) throws ConcurrentCallException {
        VisionLog.info(TAG, "process start outfit change...");
        VisionResult<OutfitChangeResult> imageStylizeResult;
        // A null or empty session id is replaced with a random UUID, so the trace id logged and
        // the headers built in processInner always have a value.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
            KindDispatcher.logVisionInfo("gen new sessionId: ", sessionId, TAG);
        }
        // The base class process declares ConcurrentCallException, and this method passes it on to
        // the caller unchanged.
        imageStylizeResult = super.process(sessionId, params);
        return imageStylizeResult;
    }

    /**
     * Builds and sends one outfit change request and returns the parsed result. A call fails early
     * with 2107 only when there is no usable source bitmap and no imageUrl, because the cloud can
     * then still fetch the image by URL.
     */
    @Override
    protected VisionResult<OutfitChangeResult> processInner(@NonNull String sessionId,
        @NonNull OutfitChangeClientParam visionClientParams) {
        VisionLog.info(TAG, "start ai clothes....");
        //处理后的底图
        Bitmap resultOriBitmap;
        Bitmap oriBitmap = visionClientParams.oriBitmap;
        VisionLog.debug(TAG, "start resize origin Bitmap");
        // resizeBitmap returns null for a null or recycled bitmap, so resultOriBitmap being null
        // covers both cases.
        resultOriBitmap = resizeBitmap(oriBitmap);
        if (resultOriBitmap == null && (visionClientParams.imageUrl == null
            || visionClientParams.imageUrl.isEmpty())) {
            String msg = "resizeBitmap is null && imageUrl is null";
            return CommonHelper.errorResult(TAG, msg ,
                2107, null);
        }
        ArrayList<IntelliAccessByteRequest.FileBytesInfo> listFile = new ArrayList<>();
        boolean oriBitmapIsNotNull = false;
        // The resized source is compressed to JPEG at quality 95 under the name originImage.jpg.
        if (resultOriBitmap != null) {
            IntelliAccessByteRequest.FileBytesInfo oriBitmapFileBytesInfo =
                CloudParamUtil.transFileByteFromBitmap(resultOriBitmap, 95,
                    "originImage.jpg", Bitmap.CompressFormat.JPEG);
            listFile.add(oriBitmapFileBytesInfo);
            oriBitmapIsNotNull = true;
        } else {
            // Without a source bitmap the list still gets an originImage.jpg entry with null
            // content. If a reference image is then added, it follows this entry; if not, the list
            // is never uploaded, because the no-file path is taken.
            listFile.add(new IntelliAccessByteRequest.FileBytesInfo("originImage.jpg", null));
            VisionLog.warn(TAG, "oribitmap is null");
        }

        Bitmap refBitmap = visionClientParams.refBitmap;
        Bitmap resultRefBitmap;
        VisionLog.debug(TAG, "start resize reference Bitmap");
        // The reference bitmap is resized whatever the type is; the check below decides if it is
        // sent.
        resultRefBitmap = resizeBitmap(refBitmap);
        ExceptionLogger2.logTypeValue(visionClientParams.type, "type is ", TAG);
        boolean isReferImg = false;
        // A reference image is attached only for type 1 with a live resized bitmap. For any other
        // type, refBitmap is ignored even when it is set.
        if (visionClientParams.type == 1 && resultRefBitmap != null
            && !resultRefBitmap.isRecycled()) {
            IntelliAccessByteRequest.FileBytesInfo refBitmapFileBytesInfo =
                CloudParamUtil.transFileByteFromBitmap(resultRefBitmap, 95,
                    "referImg.jpg", Bitmap.CompressFormat.JPEG);
            listFile.add(refBitmapFileBytesInfo);
            isReferImg = true;
        } else {
            VisionLog.info(TAG, "type is not 1 or refBitmap is null");
        }
        IntelligentAccessResponse response;
        // Headers are built from the session id, the caller's callChainInfo and METHOD; the
        // gateway, auth type and 95 s timeout are set below before the path is known.
        Map<String, String> header = CloudParamUtil
            .genUnifiedHeader(mContext, sessionId, visionClientParams.callChainInfo, METHOD);
        IntelligentAccessContext.Builder intelligentAccessContextBuilder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(header)
                .setTimeOut(REQUEST_TIME_OUT);
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            intelligentAccessContextBuilder.setIsAuthV2(true);
        }
        // The same JSON string is sent as the request body on the no-file path and as upload
        // metadata on the file path.
        String bodyParam = createBodyParam(visionClientParams);
        KindDispatcher.logVisionInfo("requestSync start traceID: ", sessionId, TAG);
        // Both flags are false only when no real image bytes were added. For example, a source
        // given only as imageUrl with type 0 goes to PATH_NO_FILE through requestSync; any
        // attached image sends the whole list to PATH through uploadBytesSync.
        if (!oriBitmapIsNotNull && !isReferImg) {
            VisionLog.info(TAG, "file is null and start requestSync");
            intelligentAccessContextBuilder.setPath(PATH_NO_FILE);
            response = intelliAccessService.requestSync(
                intelligentAccessContextBuilder.build(), bodyParam);
        } else {
            VisionLog.info(TAG, "file is not null and start uploadBytesSync");
            intelligentAccessContextBuilder.setPath(PATH);
            IntelliAccessByteRequest intelliAccessByteRequest = new IntelliAccessByteRequest.Builder()
                .setFileBytesInfoList(listFile)
                .setMetaData(bodyParam)
                .build();
            response = intelliAccessService.uploadBytesSync(
                intelligentAccessContextBuilder.build(), intelliAccessByteRequest);
        }
        // The caller's original bitmap is passed, not the resized one, so the result image
        // metadata is updated from the image the caller supplied.
        VisionResult<OutfitChangeResult> outfitChangeResultVisionResult =
            parseCloudResponse(response, oriBitmap);
        // Streams are closed only after the synchronous request has returned, since the request
        // reads the file bytes.
        CloudParamUtil.closeBytesOutStreams(listFile);
        // A resized bitmap is recycled only if it is a new object. When resizeBitmap returned the
        // caller's own bitmap because it was already within 2048 px, the reference is equal and
        // the caller's bitmap stays alive.
        if (resultOriBitmap != null && oriBitmap != resultOriBitmap) {
            VisionLog.info(TAG, "recycle resize ori bitmap");
            BitmapUtils.recycleBitmap(resultOriBitmap);
        }
        if (resultRefBitmap != null && refBitmap != resultRefBitmap) {
            VisionLog.info(TAG, "recycle resize ref bitmap");
            BitmapUtils.recycleBitmap(resultRefBitmap);
        }
        return outfitChangeResultVisionResult;
    }

    /**
     * 创建body.params
     *
     * @return body.params
     * body.params input格式
     */
    private String createBodyParam(OutfitChangeClientParam visionClientParams) {
        // Gson serializes the whole parameter object, so each field Gson includes from
        // OutfitChangeClientParam appears in the request JSON and in the debug log.
        String jsonString = GsonUtil.toJson(visionClientParams);
        VisionLog.debug(getTag(), "requestBody is " + jsonString);
        return jsonString;
    }

    /**
     * 解析云端返回结果
     */
    public static VisionResult<OutfitChangeResult> parseCloudResponse(
        IntelligentAccessResponse cloudProcessResult, Bitmap oriBitmap) {
        // Error codes returned here: 3103 for no response, the mapped access code when the
        // transport code is non-zero, 101 for an unparsable or data-less body, the mapped cloud
        // code for a non-"0" body code, and 2101 for a JsonSyntaxException.
        if (cloudProcessResult == null) {
            return CommonHelper.errorResult(TAG, "Response is null", 3103, null);
        }
        // A non-zero transport code is mapped through CloudRspUtil.rspCodeTransform without
        // reading the body.
        if (cloudProcessResult.getCode() != 0) {
            VisionLog.error(TAG, "Response error: " + GsonUtil.toJson(cloudProcessResult));
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(cloudProcessResult.getCode()),
                null);
        }

        try {
            OutfitChangeResult outfitChangeResult = new OutfitChangeResult();
            // 解析JSON字符串
            Optional<JsonObject> jsonObjectOptional = GsonUtil.fromJson(
                cloudProcessResult.getResponseBody(), JsonObject.class);

            // fromJson returns an empty Optional when it cannot build an object from the body,
            // which is reported as 101.
            if (!jsonObjectOptional.isPresent()) {
                VisionLog.error(TAG, "Parse response fail " + GsonUtil.toJson(cloudProcessResult));
                return new VisionResult<>(101,
                    null);
            }

            JsonObject jsonObject = jsonObjectOptional.get();

            // 检查顶级错误码
            String code = (String) Optional.ofNullable(jsonObject.get("code"))
                .map(new JsonMappingFunction(17)).orElse("");
            // The body code is compared as the string "0". A missing code becomes "" and so takes
            // the error path, where outFitChangeCodeTransform maps it; the message is only logged.
            String successCode = String.valueOf(0);
            if (!successCode.equals(code)) {
                String message = (String) Optional.ofNullable(jsonObject.get("message"))
                    .filter(element -> !element.isJsonNull())
                    .map(new JsonMappingFunction(17)).orElse("Unknown error");
                VisionLog.error(TAG, "Cloud error - code:" + code + " msg:" + message);
                return new VisionResult<>(CloudRspUtil.outFitChangeCodeTransform(code), null);
            }
            // 检查 data 字段是否存在并且不为 null
            if (!jsonObject.has("data") || jsonObject.get("data").isJsonNull()) {
                VisionLog.error(TAG, "response data is null");
                return new VisionResult<>(101,
                    null);
            }
            // 获取 data 对象
            JsonObject data = jsonObject.getAsJsonObject("data");
            if (data == null) {
                VisionLog.error(TAG, "Response data is null");
                return new VisionResult<>(101,
                    null);
            }
            //记录时间
            String costTime = (String) Optional.ofNullable(data.get("costTime")).map(
                new JsonMappingFunction(17)).orElse("");
            VisionLog.info(TAG, "AI clothing time cost: " + costTime);
            String imageUrl = (String) Optional.ofNullable(data.get("imageUrl")).map(
                new JsonMappingFunction(17)).orElse("");
            VisionLog.info(TAG, "AI clothing imageUrl: " + imageUrl);
            // The success body is expected as
            // {"code":"0","data":{"costTime":..,"imageUrl":..,"imageCode":..}}, where imageCode
            // holds the result image as a Base64 string, per the existing comment below.
            String data2 = (String) Optional.ofNullable(data.get("imageCode"))
                .map(new JsonMappingFunction(17)).orElse("");
            Bitmap resultBitmap = null;
            int resultCode = 0;
            // An empty imageCode still returns a result object, with code -1, a null resultImg and
            // whatever imageUrl was sent, so callers can fall back to the URL.
            if (data2 == null || data2.isEmpty()) {
                VisionLog.warn(TAG, "getResultImage fail resultImgBase64 is null");
                resultCode = -1;
            } else {
                // 将Base64字符串转换为Bitmap
                resultBitmap = CloudRspUtil.transImageStr2Bitmap(data2);
            }
            outfitChangeResult.resultImg = resultBitmap;
            outfitChangeResult.imageUrl = imageUrl;
            // Called even when resultBitmap is null, after both fields are set.
            BitmapUtils.updateResultImageMetadataByClientImage(oriBitmap, resultBitmap);
            return new VisionResult<>(resultCode, outfitChangeResult);
        } catch (JsonSyntaxException e) {
            // JSON errors inside this block become 2101.
            VisionLog.error(TAG, "Parse error: " + e.getMessage());
            return new VisionResult<>(2101, null);
        }
    }

    /**
     * 查询机会项
     *
     * @param language 指定区域语言。
     * @return OutfitChangeCollection
     */
    public VisionResult<OutfitChangeCollection> queryClothingChangeParams(String language) {
        VisionLog.info(TAG, "queryClothingChangeParams start...");
        // The call blocks on a latch for up to MATERIAL_UPDATE_TIMEOUT, so it throws
        // IllegalThreadStateException on the main thread before any work.
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }
        // For example, null or "" becomes "zh", while "en" is passed through unchanged.
        String tempLanguage = DEFAULT_LANGUAGE;
        if (!TextUtils.isEmpty(language)) {
            tempLanguage = language;
        }
        KindDispatcher.logVisionInfo("language: ", tempLanguage, TAG);
        return query(tempLanguage);
    }

    /**
     * Loads the outfit templates and waits for the result. It returns 0 with the collection on
     * success, 102 when the callback does not arrive within 5000 ms, and 101 when the loader
     * reports failure or any exception is thrown while building or waiting.
     */
    private VisionResult<OutfitChangeCollection> query(String language) {
        VisionLog.info(TAG, "query clothing change template.");
        VisionResult<OutfitChangeCollection> visionResult;
        JSONObject jsonBodyParam = new JSONObject();
        final OutfitChangeCollection outfitChangeCollection = new OutfitChangeCollection();
        try {
            // The body looks like
            // {"bizInfoList":[{"bizCode":BIZ_INFO}],"privacySwitch":"1","deviceInfo":{"udid":...}}.
            JSONArray bizInfoListObjectArray = new JSONArray();
            JSONObject bizInfoObject = new JSONObject();
            bizInfoObject.put("bizCode", BIZ_INFO);
            bizInfoListObjectArray.put(bizInfoObject);
            jsonBodyParam.put("bizInfoList", bizInfoListObjectArray);
            jsonBodyParam.put("privacySwitch", PRIVACYSWITCH);

            JSONObject deviceInfoObject = new JSONObject();
            deviceInfoObject.put("udid", DeviceUtil.getUdid());
            jsonBodyParam.put("deviceInfo", deviceInfoObject);

            // Each query gets a fresh random request id.
            SceneBizResourceParam.Builder builder = new SceneBizResourceParam.Builder()
                .setBizCode(BIZ_CODE)
                .setApiVersion(API_VERSION)
                .setRequestId(UUID.randomUUID().toString())
                .setBodyParam(jsonBodyParam.toString());
            SceneBizResourceParam sceneBizResourceParam = builder.build();

            GroupSceneBizResourceLoader.Builder builder1 = new GroupSceneBizResourceLoader.Builder();
            // A count of one is released by whichever callback fires first, success or failure.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // A one-element array is used because the anonymous listener can only capture
            // effectively final locals but must still record the failure.
            final boolean[] loadFailed = {false};
            VisionLog.info(TAG, "GroupSceneBizResourceLoadedListener start ");
            GroupSceneBizResourceLoader groupSceneBizResourceLoader =
                builder1.setGroupSceneBizResourceLoadedListener(
                    new GroupSceneBizResourceLoadedListener() {
                        @Override
                        public void onCommonResLoaded(@NonNull String bizResource) {
                            VisionLog.info(TAG, "onCommonResLoad success.");
                            ArrayList<OutfitChangeCloudParamItem>
                                outfitChangeCloudParamItems =
                                parseBizResource(bizResource, language);
                            // The parsed list is stored into the final collection that query
                            // returns once the latch is released. An empty list from a parse
                            // failure still counts as success.
                            outfitChangeCollection.cloudParamItems =
                                outfitChangeCloudParamItems;
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onCommonResFailed(int errorCode, @Nullable String errorMsg) {
                            VisionLog.error(TAG, "onCommonResFailed:" + errorCode + "; msg:" +
                                errorMsg);
                            // On failure the flag is set before the latch is released, and query
                            // then returns code 101.
                            loadFailed[0] = true;
                            countDownLatch.countDown();
                        }
                    }).build();
            groupSceneBizResourceLoader.loadSceneBizResource(sceneBizResourceParam);
            // The wait is bounded; false means no callback arrived in time.
            boolean await = countDownLatch.await(MATERIAL_UPDATE_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!await) {
                VisionLog.info(TAG, "awaiting for timeout");
                return new VisionResult<>(
                    102, null);
            }
            if (loadFailed[0]) {
                return new VisionResult<>(101, null);
            }
        } catch (Exception e) {
            MiscHelper.logVisionError(e, new StringBuilder("query template exce: "), TAG);
            // The interrupt status cleared by await is set again so callers up the stack can still
            // see it.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return new VisionResult<>(101, null);
        }
        // Reached only after a success callback within the timeout, so cloudParamItems has been
        // filled.
        visionResult = new VisionResult<>(
            0, outfitChangeCollection);
        return visionResult;
    }

    /**
     * Turns the loader's JSON into template items, one for each entry of resources. resources,
     * launchInfo, staticCardInfo and materialContent are required, and a classifyCode must be
     * present on each classifyInfo entry. All other fields default to "" or are skipped when
     * absent.
     */
    private ArrayList<OutfitChangeCloudParamItem> parseBizResource(String bizResource,
        String language) {
        ArrayList<OutfitChangeCloudParamItem> outfitChangeCloudParamItems = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(bizResource);
            // A JSONException anywhere, such as a missing resources array, ends parsing. The catch
            // then returns the items already added before the failing entry.
            JSONArray resources = jsonObject.getJSONArray("resources");
            for (int i = 0; i < resources.length(); i++) {
                JSONObject resourceObject = resources.getJSONObject(i);
                JSONObject launchInfoObject = resourceObject.getJSONObject("launchInfo");
                String materialId = "";
                String materialFormat;
                // When baseInfo is absent, materialId stays ""; materialFormat is read only for
                // logging.
                if (resourceObject.has("baseInfo")) {
                    JSONObject baseInfoObject = resourceObject.getJSONObject("baseInfo");
                    if (baseInfoObject != null) {
                        materialId = baseInfoObject.optString("materialId", "");
                        materialFormat = baseInfoObject.optString("materialFormat", "");
                        VisionLog.info(getTag(), "this materialId " + materialId +
                            "; materialFormat " + materialFormat + "; launchInfo: " + GsonUtil.toJson(launchInfoObject));
                    }
                }
                // -1 marks that no parsable templateClickCount entry was found.
                int templateClickCount = -1;
                if (launchInfoObject.has("classifyInfo")) {
                    JSONArray classifyInfoArray = launchInfoObject.getJSONArray("classifyInfo");
                    for (int j = 0; j < classifyInfoArray.length(); j++) {
                        JSONObject classifyInfoObject = classifyInfoArray.getJSONObject(j);
                        String classifyCode = classifyInfoObject.getString("classifyCode");
                        // The first entry with classifyCode templateClickCount whose value parses
                        // wins. For example, "12" gives 12 and stops the loop, while "abc" is
                        // logged and the search goes on to later entries.
                        if ("templateClickCount".equals(classifyCode)) {
                            // getString throws if classifyValue is missing, which ends the whole
                            // parse through the outer catch.
                            String classifyValue = classifyInfoObject.getString("classifyValue");
                            try {
                                templateClickCount = Integer.parseInt(classifyValue);
                                break; // 找到 templateClickCount 后退出循环
                            } catch (NumberFormatException e) {
                                VisionLog.error(getTag(), "Failed to parse classifyValue to int: " +
                                    classifyValue);
                            }
                        }
                    }
                    VisionLog.info(getTag(), "templateClickCount: " + templateClickCount);
                }
                // getJSONObject throws when staticCardInfo or materialContent is missing, so such
                // an entry ends parsing rather than being skipped.
                JSONObject staticCardInfoObject = resourceObject.getJSONObject("staticCardInfo");
                JSONObject materialContentObject = staticCardInfoObject.getJSONObject(
                    "materialContent");
                OutfitChangeCloudParamItem outfitChangeCloudParamItem =
                    new OutfitChangeCloudParamItem();
                String imgUrl = materialContentObject.optString("imgUrl", "");
                outfitChangeCloudParamItem.iconImgUrl = imgUrl;
                String templateName = materialContentObject.optString("templateName", "");
                outfitChangeCloudParamItem.name = templateName;
                String imgRefUrl;
                imgRefUrl = materialContentObject.optString("preSampleImgUrl", "");
                outfitChangeCloudParamItem.refImgUrl = imgRefUrl;
                String prompt = materialContentObject.optString("prompt", "");
                outfitChangeCloudParamItem.prompt = prompt;
                outfitChangeCloudParamItem.materialId = materialId;
                outfitChangeCloudParamItem.onlineDate =
                    materialContentObject.optString("onlineDate", "");
                outfitChangeCloudParamItem.newTags =
                    materialContentObject.optString("newTags", "");
                outfitChangeCloudParamItem.extraConfig =
                    materialContentObject.optString("extraConfig", "");
                outfitChangeCloudParamItem.templateClickCount = templateClickCount;
                outfitChangeCloudParamItem.originalImage =
                    materialContentObject.optString("originalImage", "");
                ArrayList<TemplateItem.TagInfos> tagInfosList = new ArrayList<>();
                if (materialContentObject.has("tagInfos")) {
                    JSONArray tagInfosArray = materialContentObject.optJSONArray("tagInfos");
                    if (tagInfosArray != null) {
                        // Entries of tagInfos that are not JSON objects are skipped silently, and
                        // missing tagCode or tagName become "".
                        for (int k = 0; k < tagInfosArray.length(); k++) {
                            JSONObject tagInfoObject = tagInfosArray.optJSONObject(k);
                            if (tagInfoObject != null) {
                                String tagCode = tagInfoObject.optString("tagCode", "");
                                String tagName = tagInfoObject.optString("tagName", "");
                                tagInfosList.add(new TemplateItem.TagInfos(tagCode, tagName));
                            }
                        }
                    }
                }
                outfitChangeCloudParamItem.tagInfos = tagInfosList;
                outfitChangeCloudParamItems.add(outfitChangeCloudParamItem);
                VisionLog.debug(TAG, "OutfitChangeCloudParamItem " +
                    GsonUtil.toJson(outfitChangeCloudParamItem));
            }
        } catch (JSONException e) {
            VisionLog.error(TAG, "parseBizResource JSONException:" + e.getMessage() +
                "; bizResource: " + bizResource);
            return outfitChangeCloudParamItems;
        }
        VisionLog.info(TAG, "outfitChangeCloudParamItems " +
            GsonUtil.toJson(outfitChangeCloudParamItems));
        return outfitChangeCloudParamItems;
    }

    @SuppressLint("RestrictedApi")
    private Bitmap resizeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            VisionLog.warn(TAG, "bitmap is null or recycled");
            return null;
        }
        int maxBitmapSize = 2048;
        int oriWidth = bitmap.getWidth();
        int oriHeight = bitmap.getHeight();
        int minOrMax = Math.max(oriWidth, oriHeight);
        // Bitmaps whose longer side is exactly 2048 are returned unchanged, so callers must
        // compare references before recycling.
        if (minOrMax <= maxBitmapSize) {
            VisionLog.info(TAG, "no need resize");
            return bitmap;
        }
        // For example, 4000x3000 gives a ratio of 2048/4000 = 0.512, so width round(2048.0) = 2048
        // and height round(1536.0) = 1536.
        float radio = ((float) maxBitmapSize) / minOrMax;
        int width = Math.round(oriWidth * radio);
        int height = Math.round(oriHeight * radio);
        // The scaled copy belongs to the caller, and processInner recycles it after the request.
        return BitmapUtils.resizeByOpencv(bitmap, width, height);
    }
}
