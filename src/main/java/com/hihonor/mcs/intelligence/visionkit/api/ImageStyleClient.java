/*
 * Sends a bitmap to a cloud styling service and turns the reply into a styled image, and loads
 * style lists and template catalogs for display. For image work, processInner resizes the bitmap
 * and uploads it with a JSON body through IntelligentAccessService; parseResponse then builds
 * either an inline sticker result or a downloaded-image result. Catalog queries hand a JSON param
 * to GroupSceneBizResourceLoader and block the calling thread on a CountDownLatch for up to 30
 * seconds, until a listener parses the reply. The public queries and getClient reject the main
 * thread, and openInner requires an authorization flag before HosGlobal is initialised.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.hos.api.global.GroupSceneBizResourceLoadedListener;
import com.hihonor.hos.api.global.HosGlobal;
import com.hihonor.hos.api.operation.GroupSceneBizResourceLoader;
import com.hihonor.hos.api.operation.SceneBizResourceParam;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.AIStyleBusinessName;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.AIStyleBusinessNameOVS;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.FreeQuotaItem;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleCategory;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleCollection;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleItem;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleParamter;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleTemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageTemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateCategory;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateData;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.SkuInfo;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.VideoCardInfo;
import com.hihonor.mcs.intelligence.visionkit.data.videogenerate.template.VideoTemplateItem;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getClient, which fills mBusinessName and the extraInfo map that
 * openInner checks. closeInner unbinds the HosGlobal service at most once per instance, guarded by
 * isUnbind.
 */
@NBSInstrumented
public class ImageStyleClient extends VisionCloudClient<ImageStyleParamter, ImageStyleResult> {
    /**
     * log tag
     */
    private static final String TAG = "ImageStyleClient";

    /**
     * Default styling endpoint, used when categoryType is neither the sticker nor the face
     * stylization type and the region is CN; STYLE_OVS_PATH replaces it in any other region.
     */
    private static final String PATH =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/ai-style-extension/style";
    /**
     * Chosen in processInner when categoryType equals STYLIZED_STICKER_TYPE; its reply is read by
     * getImageStickerResult from an inline image string rather than from a URL.
     */
    private static final String STICKER_URL_PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/stylized-sticker";
    /**
     * Endpoint for categoryType FACE_STYLIZATION_TYPE; this type is also the only one whose
     * request body carries the isAllFace flag.
     */
    private static final String FACE_STYLIZATION_URL_PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/local-style";
    private static final String STYLE_OVS_PATH =
            "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-thirdparty/v1/ai-style-extension/style";
    /**
     * Posted to by queryStyleListOVS outside CN, which gets the style list directly instead of
     * going through the scene resource loader.
     */
    private static final String STYLE_MATERIAL_UPDATE_PATH =
            "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-thirdparty/v1/ai-style-extension/style-material-update";

    /**
     * API name passed to genUnifiedHeader for the style list request outside CN; processInner
     * passes its own value instead.
     */
    private static final String CLOUD_API = "style-material-update";

    /**
     * Shared 30-second limit, in milliseconds in every use: the latch wait in the loader-based
     * queries and the request timeout in queryStyleListOVS.
     */
    private static final int STYLE_MATERIAL_UPDATE_TIMEOUT = 30000;

    /**
     * Biz code for the material-id overload of queryTemplateData; the overload without ids uses
     * TEMPLATE_BIZ_CODE and a different parser.
     */
    private static final String MATERIAL_QUERY_BIZ_CODE = "ics_biz_material_query";
    /**
     * categoryType values checked in processInner, createBodyParam and parseResponse; any other
     * value takes the general styling path and the URL-download reply handling.
     */
    private static final int STYLIZED_STICKER_TYPE = 1;
    private static final int FACE_STYLIZATION_TYPE = 2;

    /**
     * Guards closeInner so that HosGlobal.INSTANCE.unbindService runs only on the first close of
     * this client.
     */
    private boolean isUnbind = false;

    /**
     * Same map object that getClient received and filled; openInner reads its isAuthorization
     * entry to decide whether to open.
     */
    private Map<Object, Object> mExtraInfo;

    /**
     * Largest long-to-short side ratio accepted for the STYLEID_3D_FIGURE style; a ratio of
     * exactly 2.0 still passes because the check is strictly greater.
     */
    private static final float MAX_ASPECT_RATIO = 2.0f;

    /**
     * Read once, when the class loads; a missing region property counts as CN, so only an explicit
     * other value selects the OVS endpoint and the OVS style list query.
     */
    private static final boolean ISCHINA = TextUtils.equals(SystemPropertiesEx.get("ro.product.locale.region",
            "CN"), "CN");

    /**
     * Biz code for the CN style list request built in queryStyleListCN with API_VERSION.
     */
    private static final String BIZ_CODE = "sms_image_style_shelf";

    private static final String TEMPLATE_BIZ_CODE = "ics_biz_video_shelf_query";

    /**
     * Used whenever a caller passes a null or empty language; the category parsers treat only zh
     * (any case) as Chinese and read the English name otherwise.
     */
    private static final String DEFAULT_LANGUAGE = "zh";

    private static final String API_VERSION = "v1";

    /**
     * Sent as privacySwitch in every catalog param JSON built by getImageStyleParam and
     * getTemplateParam.
     */
    private static final String PRIVACYSWITCH = "1";

    /**
     * Requests with this style id are checked against MAX_ASPECT_RATIO before anything is
     * uploaded.
     */
    private static final String STYLEID_3D_FIGURE = "217";

    /**
     * Starts empty and is filled by getClient after construction; queryStyleListOVS also sends it
     * to genUnifiedHeader in the slot where processInner sends the caller's call chain info.
     */
    private String mBusinessName = "";

    /**
     * Loads templates for a given set of material ids and blocks until the loader answers or 30
     * seconds pass. The ids are added to the request JSON as materialIds; if that put throws, the
     * error is logged and the request is still sent without them. Returns 102 on timeout, 101 when
     * nothing was parsed (an empty reply, a loader failure, or an interrupted wait before a
     * reply), otherwise 0 with the parsed TemplateData.
     */
    public VisionResult<TemplateData> queryTemplateData(
            String language, String userId, String[] materialIdsStr) {

        VisionLog.info(TAG, "query template language: " + language);
        // The blocking wait is refused on the main thread with an exception before any request is
        // built.
        if (VisionCloudClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }

        String templateLanguage = language;
        if (TextUtils.isEmpty(language)) {
            templateLanguage = DEFAULT_LANGUAGE;
        }

        // The bizDomain is fixed to the YOYO_TEMPLATE_SQUARE entry, whatever mBusinessName holds;
        // userId goes into the device section only when it is non-empty.
        JSONObject jsonParam = getTemplateParam(AIStyleBusinessName.YOYO_TEMPLATE_SQUARE.getBizDomain(), userId);
        try {
            JSONArray jsonArray = new JSONArray(materialIdsStr);
            VisionLog.info(TAG, "materialIdsStr: " + GsonUtil.toJson(materialIdsStr));
            jsonParam.put("materialIds", jsonArray);
        } catch (JSONException e) {
            VisionLog.error(TAG, "put materialIds error: " + e.getMessage());
        }
        VisionLog.info(TAG, "input jsonParam: " + jsonParam.toString());
        // Both template queries use API version v2, unlike the style list query, which uses
        // API_VERSION.
        SceneBizResourceParam param = buildSceneBizResourceParam(
                MATERIAL_QUERY_BIZ_CODE, "v2", jsonParam);

        GroupSceneBizResourceLoader.Builder builder = new GroupSceneBizResourceLoader.Builder();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A single-slot array lets the anonymous listener hand its result back, since locals
        // captured by the listener must be effectively final.
        final TemplateData[] templateData = new TemplateData[1];
        final String finalLanguageType = templateLanguage;
        builder.setGroupSceneBizResourceLoadedListener(
                new GroupSceneBizResourceLoadedListener() {
                    @Override
                    public void onCommonResLoaded(@NonNull String bizResource) {
                        // Runs on the thread the loader calls back on; the countDown after the
                        // write releases the waiting thread, which then reads templateData[0].
                        templateData[0] = parseMaterialTemplateResource(
                                bizResource, finalLanguageType);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onCommonResFailed(int errorCode, @Nullable String reason) {
                        VisionLog.error(TAG, "query failed code:" + errorCode + ",msg:" + reason);
                        // A failure leaves the slot null, so the waiting thread returns 101 once
                        // released.
                        countDownLatch.countDown();
                    }
                }).build();

        GroupSceneBizResourceLoader loader = builder.build();
        // Starts the request; the result arrives only through the listener registered above.
        loader.loadSceneBizResource(param);
        try {
            // await returns false only when 30 seconds pass with neither listener callback having
            // counted down.
            boolean res = countDownLatch.await(STYLE_MATERIAL_UPDATE_TIMEOUT,
                    TimeUnit.MILLISECONDS);
            if (!res) {
                VisionLog.info(TAG, "awaiting for timeout");
                return new VisionResult<>(102, null);
            }
        } catch (InterruptedException e) {
            VisionLog.error(TAG, "InterruptedException:" + e.getMessage());
            // Restores the interrupt flag and falls through to the null check, so an interrupted
            // wait normally ends with 101 unless the reply had already been parsed.
            Thread.currentThread().interrupt();
        }

        if (templateData[0] == null) {
            VisionLog.error(TAG, "template list is null");
            return new VisionResult<>(101, null);
        }

        return new VisionResult<>(0, templateData[0]);
    }

    /**
     * Uploads one image for styling and blocks on the synchronous upload. The steps run in order:
     * an aspect check for the 3D figure style, header and gateway setup, path choice by
     * categoryType, resize, encoding, body build, upload, stream close, then parseResponse. A null
     * or recycled input bitmap yields 200 before any network call.
     */
    @Override
    protected VisionResult<ImageStyleResult> processInner(@NonNull String requestId,
                                                          @NonNull ImageStyleParamter paramter) {
        // Only STYLEID_3D_FIGURE is size-checked; for example, a 3000x1000 input gives ratio 3.0
        // and returns 1212 without uploading.
        if (TextUtils.equals(paramter.getStyleid(), STYLEID_3D_FIGURE)) {
            if (checkImageAspectRatio(paramter)) {
                VisionLog.error(TAG, "The aspect ratio of the image exceeds 2:1");
                return new VisionResult<>(1212, null);
            }
        }

        // The header carries the request id and the call chain info that process stored on
        // paramter.
        Map<String, String> header = CloudParamUtil
                .genUnifiedHeader(mContext, requestId, paramter.getCallChainInfo(),
                        "ai_style");
        VisionLog.debug(TAG, "header: " + header);
        //配置授权地址和接口路径
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext
                .Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(header)
                .setTimeOut(60000L);
        VisionLog.info(TAG, "categoryType: " + paramter.categoryType);

        // Example: categoryType 1 goes to STICKER_URL_PATH, 2 to FACE_STYLIZATION_URL_PATH, and 0
        // or any other value to PATH in CN or STYLE_OVS_PATH elsewhere.
        int categoryType = paramter.categoryType;
        if (categoryType == STYLIZED_STICKER_TYPE) {
            builder.setPath(STICKER_URL_PATH);
        } else if (categoryType == FACE_STYLIZATION_TYPE) {
            builder.setPath(FACE_STYLIZATION_URL_PATH);
        } else {
            builder.setPath(ISCHINA ? PATH : STYLE_OVS_PATH);
        }
        // The caller's original bitmap is never scaled in place; resizeBitmap returns either that
        // same object or a new scaled copy.
        Bitmap originBitmap = paramter.getVisionImage().getBitmap();
        Bitmap resizeBitmap = resizeBitmap(originBitmap);
        //预处理数据
        if (resizeBitmap == null) {
            VisionLog.error(TAG, "resizeBitmap is null");
            // Reached only for a null or recycled input bitmap, since resizeBitmap returns null
            // only in that case.
            return new VisionResult<>(200, null);
        }
        // Encodes the resized bitmap with quality 95 under the name AIStyle.jpg; the returned
        // holders keep byte streams that are closed after the upload.
        List<IntelliAccessByteRequest.FileBytesInfo> resp = CloudParamUtil
                .transFileBytesBy(resizeBitmap, 95, "AIStyle.jpg");
        // Only a copy made by resizeBitmap is recycled, after encoding; recycling when both refer
        // to the same object would destroy the caller's input.
        if (originBitmap != resizeBitmap) {
            VisionLog.info(TAG, "recycle rezise bitmap");
            BitmapUtils.recycleBitmap(resizeBitmap);
        }
        // The body reads only paramter fields, so it can be built after the resized copy is
        // released.
        String body = createBodyParam(requestId, paramter);
        IntelliAccessByteRequest intelliAccessByteRequest = new IntelliAccessByteRequest.Builder()
                .setFileBytesInfoList(resp).setMetaData(body).build();
        //发起请求
        IntelligentAccessResponse response = intelliAccessService.uploadBytesSync(
                builder.build(), intelliAccessByteRequest);
        // Runs after the synchronous upload returns, releasing the encoded bytes before the reply
        // is parsed.
        CloudParamUtil.closeBytesOutStreams(resp);

        return parseResponse(response, paramter);
    }

    /**
     * Same blocking flow as the material-id overload, but asks TEMPLATE_BIZ_CODE for the whole
     * template shelf and parses it into categories with parseTemplateResource. Return codes match
     * the other overload: 102 on timeout, 101 when no data was parsed, 0 otherwise. The parser
     * returns null only for an empty reply, so a reply it cannot fully read can still give 0 with
     * whatever categories were filled before the error.
     */
    public VisionResult<TemplateData> queryTemplateData(
            String language, String userId) {

        VisionLog.info(TAG, "query template language: " + language);
        if (VisionCloudClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }

        String templateLanguage = language;
        if (TextUtils.isEmpty(language)) {
            templateLanguage = DEFAULT_LANGUAGE;
        }

        // Same param as the other overload except that no materialIds array is added.
        JSONObject jsonParam = getTemplateParam(AIStyleBusinessName.YOYO_TEMPLATE_SQUARE.getBizDomain(), userId);
        SceneBizResourceParam param = buildSceneBizResourceParam(
                TEMPLATE_BIZ_CODE, "v2", jsonParam);

        GroupSceneBizResourceLoader.Builder builder = new GroupSceneBizResourceLoader.Builder();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final TemplateData[] templateData = new TemplateData[1];
        final String finalLanguageType = templateLanguage;
        builder.setGroupSceneBizResourceLoadedListener(
                new GroupSceneBizResourceLoadedListener() {
                    @Override
                    public void onCommonResLoaded(@NonNull String bizResource) {
                        // Categories come from the reply's categoryList, so items whose category
                        // code is missing from that list are dropped during parsing.
                        templateData[0] = parseTemplateResource(
                                bizResource, finalLanguageType);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onCommonResFailed(int errorCode, @Nullable String reason) {
                        VisionLog.error(TAG, "query failed code:" + errorCode + ",msg:" + reason);
                        countDownLatch.countDown();
                    }
                }).build();

        GroupSceneBizResourceLoader loader = builder.build();
        loader.loadSceneBizResource(param);
        try {
            boolean res = countDownLatch.await(STYLE_MATERIAL_UPDATE_TIMEOUT,
                    TimeUnit.MILLISECONDS);
            if (!res) {
                VisionLog.info(TAG, "awaiting for timeout");
                return new VisionResult<>(102, null);
            }
        } catch (InterruptedException e) {
            VisionLog.error(TAG, "InterruptedException:" + e.getMessage());
            // As in the other overload, an interrupted wait usually reaches the null check with an
            // empty slot and returns 101.
            Thread.currentThread().interrupt();
        }

        if (templateData[0] == null) {
            VisionLog.error(TAG, "template list is null");
            return new VisionResult<>(101, null);
        }

        return new VisionResult<>(0, templateData[0]);
    }

    /**
     * Private, so instances come only from getClient; the class keeps its own reference to the map
     * for openInner.
     */
    private ImageStyleClient(Context context, Map<Object, Object> extraInfo) {
        super(context, extraInfo);
        mExtraInfo = extraInfo;
    }

    /**
     * Build SceneBizResourceParam
     *
     * @param bizCode
     * @param apiVersion
     * @param jsonParam
     * @return SceneBizResourceParam
     */

    private SceneBizResourceParam buildSceneBizResourceParam(
            String bizCode, String apiVersion, JSONObject jsonParam) {
        // Each call gets a fresh random UUID as request id, so every query carries its own id; the
        // JSON param is sent in its string form.
        SceneBizResourceParam param = new SceneBizResourceParam.Builder()
                .setBizCode(bizCode)
                .setApiVersion(apiVersion)
                .setRequestId(String.valueOf(UUID.randomUUID()))
                .setBodyParam(jsonParam.toString())
                .build();

        return param;
    }

    /**
     * 校验图片宽高比，超过2:1返回true
     *
     * @param paramter
     * @return
     */
    private boolean checkImageAspectRatio(ImageStyleParamter paramter) {

        // Measures the caller's original bitmap, before any resize. A 2000x1000 image gives
        // exactly 2.0 and passes, while 1000x3000 gives 3.0 and fails; a zero side leaves ratio at
        // 0, which passes.
        int width = paramter.getVisionImage().getBitmap().getWidth();
        int height = paramter.getVisionImage().getBitmap().getHeight();
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        float ratio = 0.0f;
        if (min > 0 && max > 0) {
            ratio = (float) max / (float) min;
        }
        if (ratio > MAX_ASPECT_RATIO) {
            return true;
        }
        return false;
    }

    /**
     * 生成上传到云侧的请求体
     *
     * @param requestId
     * @param paramter
     * @return
     */
    private String createBodyParam(String requestId, ImageStyleParamter paramter) {
        // Starts from the shared request body for this request id and nests the style fields under
        // the key style.
        final Map<String, Object> requestBody =
                CloudParamUtil.getRequestBodyWithExtendParam(mContext, requestId);
        Map<String, Object> params = new HashMap<>();
        params.put("styleId", paramter.getStyleid());
        // isAllFace is sent only for face stylization; every other type omits the key.
        if (paramter.categoryType == FACE_STYLIZATION_TYPE) {
            params.put("isAllFace", paramter.isAllFace);
        }
        // imageUrl is put unconditionally from paramter, next to the uploaded image bytes.
        params.put("imageUrl", paramter.imageUrl);
        requestBody.put("style", params);
        String body = GsonUtil.toJson(requestBody);
        VisionLog.debug(getTag(), "requestBody is " + body);
        return body;
    }

    /**
     * Extract tag information
     *
     * @param materialContent
     * @return tag information list
     */
    private List<TemplateItem.TagInfos> extractTagInfos(JSONObject materialContent) {
        // Returns an empty list rather than null when tagInfos is absent or not an array; entries
        // that are not objects are skipped, and a missing code or name becomes an empty string.
        List<TemplateItem.TagInfos> tagInfos = new ArrayList<>();

        if (materialContent.has("tagInfos")) {
            JSONArray tagInfosArray = materialContent.optJSONArray("tagInfos");

            if (tagInfosArray != null) {
                for (int tagInfoIndex = 0; tagInfoIndex < tagInfosArray.length(); tagInfoIndex++) {
                    JSONObject tagInfo = tagInfosArray.optJSONObject(tagInfoIndex);

                    if (tagInfo != null) {
                        String tagCode = tagInfo.optString("tagCode", "");
                        String tagName = tagInfo.optString("tagName", "");

                        TemplateItem.TagInfos tagInfosItem = new TemplateItem.TagInfos(tagCode, tagName);
                        tagInfos.add(tagInfosItem);
                    }
                }
            }
        }

        return tagInfos;
    }
    /**
     * 创建imagestyle client
     *
     * @param context
     * @param
     * @return
     */
    public static ImageStyleClient getClient(@NonNull Context context,
                                             @NonNull String businessName, @NonNull Map<Object, Object> extraInfo) {
        // Rejects the main thread in the same way the queries do.
        if (VisionCloudClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }
        // Each client keeps its own business name, which both style list queries read.
        boolean isAuthorization = false;
        // Only a real Boolean is honoured; a missing key or a value of another type leaves
        // isAuthorization false, so openInner later fails with 2118.
        if (extraInfo != null && extraInfo.containsKey("isAuthorization")){
            Object isAuthorizationObj = extraInfo.getOrDefault("isAuthorization", false);
            if (isAuthorizationObj instanceof Boolean) {
                isAuthorization = (boolean) isAuthorizationObj;
            }
        }
        // Writes back into the caller's map, so that same map object now carries businessName and
        // a Boolean isAuthorization for the base class and for openInner.
        extraInfo.put("businessName", businessName);
        extraInfo.put("isAuthorization", isAuthorization);
        ImageStyleClient client = new ImageStyleClient(context, extraInfo);
        // Set after construction, so the field is still empty while the super constructor runs.
        client.mBusinessName = businessName;
        return client;
    }

    private VisionResult<ImageStyleResult> getImageStickerResult(JsonObject accessData) {
        // Sticker replies carry the image inline as imageCode; a missing field becomes an empty
        // string and gives 2119, and so does a string that cannot be turned into a bitmap.
        String imageStr = Optional.ofNullable(accessData.get("imageCode"))
                .map(JsonElement::getAsString).orElse("");
        if (TextUtils.isEmpty(imageStr)) {
            VisionLog.error(getTag(), "image result is null");
            return new VisionResult<>(2119, null);
        }
        Bitmap bitmap = CloudRspUtil.transImageStr2Bitmap(imageStr);
        if (bitmap == null) {
            VisionLog.error(getTag(), "image trans bitmap fail.");
            return new VisionResult<>(2119, null);
        }
        // The sticker path has no download and no rescale to the input size, unlike
        // getImageStyleResult.
        ImageStyleResult imageStyleResult = new ImageStyleResult();
        imageStyleResult.setStyleImage(VisionImage.fromBitmap(bitmap));
        imageStyleResult.setResultCode(0);
        return new VisionResult<>(0, imageStyleResult);
    }

    /**
     * Build SceneBizResourceParam
     *
     * @param bizDomain
     * @return paramJson
     */

    @NonNull
    private static JSONObject getImageStyleParam(String bizDomain) {
        // Builds the style list query param: bizDomain, privacySwitch and the device udid nested
        // under deviceInfo. A JSONException is logged and the partly filled object is still
        // returned, which keeps the result non-null.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("bizDomain", bizDomain);
            paramJson.put("privacySwitch", PRIVACYSWITCH);

            JSONObject deviceJson = new JSONObject();
            deviceJson.put("udid", DeviceUtil.getUdid());
            paramJson.put("deviceInfo", deviceJson);
        } catch (JSONException e) {
            VisionLog.error(TAG, "buildSceneBizResourceParam error: " + e.getMessage());
        }
        VisionLog.debug(TAG, "style param: " + GsonUtil.toJson(paramJson));
        return paramJson;
    }

    private VisionResult<ImageStyleResult> getImageStyleResult(ImageStyleParamter paramter, JsonObject accessData) {
        // General styling replies carry a URL in the image field. An empty value gives 3103, a
        // null or empty download gives 1213, and bytes that do not decode to a bitmap give 2119.
        String imageUrl = Optional.ofNullable(accessData.get("image")).map(JsonElement::getAsString)
                .orElse("");
        if (TextUtils.isEmpty(imageUrl)) {
            VisionLog.error(getTag(), "imageUrl is empty. ");
            return new VisionResult<>(3103, null);
        }

        byte[] imageBytes = CloudRspUtil.downloadImg(imageUrl);
        if (imageBytes == null || imageBytes.length == 0) {
            VisionLog.error(TAG, "image download fail. ");
            return new VisionResult<>(1213, null);
        }

        ImageStyleResult imageStyleResult = new ImageStyleResult();
        Bitmap downloadBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (downloadBitmap == null) {
            VisionLog.error(TAG, "image trans bitmap fail.");
            return new VisionResult<>(2119, null);
        }
        if (!downloadBitmap.isRecycled()) {
            imageStyleResult.setResultCode(0);
            // With oriImgScale, the downloaded image is scaled to the width and height of the
            // caller's original bitmap, not of the uploaded resized copy, so the result matches
            // the input size.
            if (paramter.isOriImgScale()) {
                Bitmap resultBitmap = BitmapUtils.resizeByOpencv(downloadBitmap,
                        paramter.getVisionImage().getBitmap().getWidth(),
                        paramter.getVisionImage().getBitmap().getHeight());
                VisionLog.info(TAG, "oriImgScale width: " + resultBitmap.getWidth()
                        + "; height: " + resultBitmap.getHeight());
                imageStyleResult.setStyleImage(VisionImage.fromBitmap(resultBitmap));
            } else {
                imageStyleResult.setStyleImage(VisionImage.fromBitmap(downloadBitmap));
            }
        }

        return new VisionResult<>(0, imageStyleResult);
    }

    /**
     * Scans classifyInfo for the first entry whose classifyCode is templateClickCount and whose
     * classifyValue parses as an int; -1 means none was found. A value of 12 gives 12, while abc
     * is logged and the scan goes on. An entry without classifyCode or classifyValue throws
     * JSONException to the caller, which ends that caller's whole parse loop.
     */
    private int getTemplateClickCount(JSONObject launchInfo) throws JSONException {
        int templateClickCount = -1;
        if (launchInfo.has("classifyInfo")) {
            JSONArray classifyInfoArray = launchInfo.getJSONArray("classifyInfo");
            for (int featureIndex = 0; featureIndex < classifyInfoArray.length(); featureIndex++) {
                JSONObject featureObject = classifyInfoArray.getJSONObject(featureIndex);
                if ("templateClickCount".equals(featureObject.getString("classifyCode"))) {
                    String templateClickCountStr = featureObject.getString("classifyValue");
                    try {
                        templateClickCount = Integer.parseInt(templateClickCountStr);
                        break; // Break loop after finding templateClickCount
                    } catch (NumberFormatException e) {
                        VisionLog.error(TAG, "Failed to parse classifyValue to int: " + templateClickCountStr);
                    }
                }
            }
            VisionLog.info(TAG, "templateClickCount: " + templateClickCount);
        }
        return templateClickCount;
    }

    /**
     * Build SceneBizResourceParam
     *
     * @param bizDomain
     * @param userId
     * @return paramJson
     */

    @NonNull
    private static JSONObject getTemplateParam(String bizDomain, String userId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("bizDomain", bizDomain);
            paramJson.put("privacySwitch", PRIVACYSWITCH);

            JSONObject deviceJson = new JSONObject();
            deviceJson.put("udid", DeviceUtil.getUdid());
            deviceJson.put("betaFlag", CloudParamUtil.getLogType());
            if (!TextUtils.isEmpty(userId)) {
                deviceJson.put("userId", userId);
            }
            paramJson.put("device", deviceJson);
        } catch (JSONException e) {
            VisionLog.error(TAG, "buildSceneBizResourceParam error: " + e.getMessage());
        }
        return paramJson;
    }

    /**
     * Builds the style categories in two passes. First, categoryList defines the categories in
     * reply order; then each resource is appended to the category named by its extBizInfo.
     * Categories that end up without items are dropped. An empty reply gives an empty list, and a
     * JSONException stops parsing but keeps what was already built.
     */
    private ArrayList<ImageStyleCategory> parseBizResource(
            String bizResource, String language) {
        ArrayList<ImageStyleCategory> imageStyleCategoryList = new ArrayList<>();
        if (TextUtils.isEmpty(bizResource)) {
            VisionLog.error(TAG, "bizResource is null or empty");
            return imageStyleCategoryList;
        }

        try {
            JSONObject jsonObject = new JSONObject(bizResource);
            JSONObject bizData = jsonObject.getJSONObject("bizData");
            JSONArray categoryList = bizData.getJSONArray("categoryList");
            Map<String, ImageStyleCategory> imageStyleCategoryMap = new HashMap<>();

            String categoryCode;
            String categoryName;
            String tagName = "";
            // Only zh in any case reads categoryName; every other language reads the en entry of
            // multiCategoryName, and a missing entry throws and ends parsing.
            boolean isLanguageZh = "zh".equalsIgnoreCase(language);
            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject category = categoryList.getJSONObject(i);
                categoryCode = category.getString("categoryCode");
                tagName = "";
                if (isLanguageZh) {
                    categoryName = category.getString("categoryName");
                } else {
                    JSONObject multiCategoryNameJson = category.getJSONObject("multiCategoryName");
                    categoryName = multiCategoryNameJson.getString("en");
                }

                if (category.has("layoutInfo")) {
                    JSONObject layoutInfoJson = category.getJSONObject("layoutInfo");
                    if (layoutInfoJson.has("commonInfo")) {
                        JSONObject commonInfoJson = layoutInfoJson.getJSONObject("commonInfo");
                        tagName = commonInfoJson.optString("tagName", "");
                    }
                }

                // For duplicate category codes, the first entry's name and tag are kept and later
                // ones are ignored.
                if (!imageStyleCategoryMap.containsKey(categoryCode)) {
                    ImageStyleCategory imageStyleCategory = new ImageStyleCategory();
                    imageStyleCategory.setCategoryCode(categoryCode);
                    imageStyleCategory.setName(categoryName);
                    imageStyleCategory.setTagName(tagName);
                    imageStyleCategoryMap.put(categoryCode, imageStyleCategory);
                    imageStyleCategoryList.add(imageStyleCategory);
                }
            }

            JSONArray resources = jsonObject.getJSONArray("resources");
            // categoryCode is reset once, not per resource: a resource without extBizInfo reuses
            // the previous resource's code, and a first resource without it uses the empty code.
            categoryCode = "";
            int templateClickCount;
            String imgUrl;
            String styleId;
            String text;
            String textEn;
            String materialFormat;
            String materialId;
            for (int i = 0; i < resources.length(); i++) {
                JSONObject jsonItem = resources.getJSONObject(i);
                JSONObject launchInfo = jsonItem.getJSONObject("launchInfo");

                if (launchInfo.has("extBizInfo")) {
                    JSONObject extBizInfo = launchInfo.getJSONObject("extBizInfo");
                    categoryCode = extBizInfo.optString("categoryCode", "");
                }

                // Resources whose code is not in categoryList are skipped rather than creating a
                // new category.
                if (!imageStyleCategoryMap.containsKey(categoryCode)) {
                    VisionLog.error(TAG, "categoryList not contains categoryCode:" + categoryCode);
                    continue;
                }
                ImageStyleCategory imageStyleCategory = imageStyleCategoryMap.get(categoryCode);
                if (imageStyleCategory == null) {
                    VisionLog.error(TAG, "get imageStyleCategory is null, categoryCode:" + categoryCode);
                    continue;
                }

                //获取点击次数TemplateClickCount
                JSONObject baseInfo = jsonItem.getJSONObject("baseInfo");
                materialFormat = baseInfo.optString("materialFormat", "");
                materialId = baseInfo.optString("materialId", "");
                VisionLog.info(TAG, "this materialId " + materialId + "; materialFormat " + materialFormat  +
                        "; launchInfo " + GsonUtil.toJson(launchInfo));
                templateClickCount = getTemplateClickCount(launchInfo);

                JSONObject staticCardInfoJson = jsonItem.getJSONObject("staticCardInfo");
                JSONObject materialContentJson = staticCardInfoJson.getJSONObject("materialContent");
                // imgUrl, styleId, text and textEn are required, and a missing one throws and
                // stops all remaining resources; the optString fields below default to empty
                // instead.
                imgUrl = materialContentJson.getString("imgUrl");
                styleId = materialContentJson.getString("styleId");
                text = materialContentJson.getString("text");
                textEn = materialContentJson.getString("textEn");

                // Items accumulate in the category's own list, which is created when the category
                // receives its first item.
                List<ImageStyleItem> imageStyleList = imageStyleCategory.getItems();
                if (imageStyleList == null) {
                    imageStyleList = new ArrayList<>();
                }
                ImageStyleItem imageStyle = new ImageStyleItem(text, styleId, imgUrl);
                imageStyle.setTextEn(textEn);
                imageStyle.onlineDate = materialContentJson.optString("onlineDate", "");
                imageStyle.newTags = materialContentJson.optString("newTags", "");
                imageStyle.extraConfig = materialContentJson.optString("extraConfig", "");
                imageStyle.templateClickCount = templateClickCount;
                imageStyle.materialId = materialId;
                imageStyle.originalImage = materialContentJson.optString("originalImage", "");
                imageStyle.tagInfos = extractTagInfos(materialContentJson);
                imageStyleList.add(imageStyle);
                imageStyleCategory.setItems(imageStyleList);
                VisionLog.debug(TAG, "result template = " + GsonUtil.toJson(imageStyle));
            }
        } catch (JSONException e) {
            VisionLog.error(TAG, "parseBizResource JSONException:" + e.getMessage());
        }

        // Example: three categories of which only two received resources give a two-element list.
        return imageStyleCategoryList.stream()
                .filter(imageStyleCategory -> imageStyleCategory.getItems() != null
                        && !imageStyleCategory.getItems().isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Parses a material-id query reply into a single unnamed category holding every recognised
     * item, plus freeQuotas. Unlike parseTemplateResource, it reads no categoryList and does not
     * use language. It returns null only for an empty reply; otherwise it returns a TemplateData,
     * which may have no categories.
     */
    private TemplateData parseMaterialTemplateResource(
            String bizResource, String language) {
        ArrayList<TemplateCategory> templateCategoryArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(bizResource)) {
            VisionLog.error(TAG, "bizResource is null or empty");
            return null;
        }
        TemplateData templateData = new TemplateData();
        try {
            JSONObject jsonObject = new JSONObject(bizResource);
            JSONObject bizData = jsonObject.getJSONObject("bizData");
            // freeQuotas is a JSON string inside bizData; a missing key throws, which leaves
            // freeQuotas unset and the result without categories.
            String freeQuotas = bizData.getString("freeQuotas");
            if (!TextUtils.isEmpty(freeQuotas)) {
                TypeToken<List<FreeQuotaItem>> type = new TypeToken<List<FreeQuotaItem>>() {
                };
                templateData.freeQuotas = GsonUtil.getInstance().fromJson(freeQuotas, type.getType());
            }

            JSONArray resources = jsonObject.getJSONArray("resources");
            List<TemplateItem> items = new ArrayList<>();
            TemplateCategory templateCategory = new TemplateCategory();
            // bizCode carries over from the last resource that had extBizInfo, because it is
            // reassigned only there.
            String bizCode = "";
            String materialFormat;
            String materialId;
            int templateClickCount;
            for (int i = 0; i < resources.length(); i++) {
                JSONObject jsonItem = resources.getJSONObject(i);
                JSONObject launchInfo = jsonItem.getJSONObject("launchInfo");

                if (launchInfo.has("extBizInfo")) {
                    JSONObject extBizInfo = launchInfo.getJSONObject("extBizInfo");
                    bizCode = extBizInfo.optString("bizCode", "");
                }

                //获取点击次数TemplateClickCount
                JSONObject baseInfo = jsonItem.getJSONObject("baseInfo");
                materialFormat = baseInfo.optString("materialFormat", "");
                materialId = baseInfo.optString("materialId", "");
                VisionLog.info(TAG, "this materialId " + materialId + "; materialFormat " + materialFormat  +
                        "; launchInfo " + GsonUtil.toJson(launchInfo));
                templateClickCount = getTemplateClickCount(launchInfo);
                JSONObject staticCardInfoJson = jsonItem.getJSONObject("staticCardInfo");
                if (staticCardInfoJson != null && staticCardInfoJson.has("materialContent")) {
                    // getString gives the materialContent value as JSON text for Gson to map.
                    String materialContent = staticCardInfoJson.getString("materialContent");
                    // materialFormat selects the item class: 605-10-21 maps to
                    // ImageStyleTemplateItem, 605-28-21 and 605-34-39 to ImageTemplateItem, and
                    // 605-29-21 to a VideoTemplateItem built with the first skuInfoList entry. Any
                    // other format is logged and skipped.
                    switch (materialFormat) {
                        case "605-10-21":
                            Optional<ImageStyleTemplateItem> styleTemplateItem =
                                    GsonUtil.fromJson(materialContent, ImageStyleTemplateItem.class);
                            if (styleTemplateItem.isPresent()) {
                                styleTemplateItem.get().materialFormat = materialFormat;
                                styleTemplateItem.get().bizCode = bizCode;
                                styleTemplateItem.get().materialId = materialId;
                                styleTemplateItem.get().templateClickCount = templateClickCount;
                                items.add(styleTemplateItem.get());
                            }
                            break;
                        case "605-28-21":
                        case "605-34-39":
                            Optional<ImageTemplateItem> imageTemplateItem =
                                    GsonUtil.fromJson(materialContent, ImageTemplateItem.class);
                            if (imageTemplateItem.isPresent()) {
                                imageTemplateItem.get().materialFormat = materialFormat;
                                imageTemplateItem.get().bizCode = bizCode;
                                imageTemplateItem.get().materialId = materialId;
                                imageTemplateItem.get().templateClickCount = templateClickCount;
                                items.add(imageTemplateItem.get());
                            }
                            break;
                        case "605-29-21":
                            Optional<VideoCardInfo> videoCardInfoOpt =
                                    GsonUtil.fromJson(materialContent, VideoCardInfo.class);
                            if (videoCardInfoOpt.isPresent()) {
                                // Parse skuInfo
                                JSONObject businessInfo =
                                        jsonItem.getJSONObject("businessInfo");
                                JSONArray skuInfoList = businessInfo.getJSONArray("skuInfoList");
                                // A video item without a SKU is skipped, and continue moves
                                // straight to the next resource.
                                if (skuInfoList.length() < 1) {
                                    VisionLog.error(TAG, "skuInfoList is empty.");
                                    continue;
                                }

                                SkuInfo skuInfo = GsonUtil.getInstance()
                                        .fromJson(skuInfoList.getString(0), SkuInfo.class);
                                if (skuInfo != null) {
                                    VideoTemplateItem videoTemplateItem = new VideoTemplateItem(skuInfo, videoCardInfoOpt.get());
                                    videoTemplateItem.materialFormat = materialFormat;
                                    videoTemplateItem.bizCode = bizCode;
                                    videoTemplateItem.materialId = materialId;
                                    videoTemplateItem.templateClickCount = templateClickCount;
                                    // Only the video branch sets originalImage and tagInfos
                                    // explicitly, reading materialContent again as an object.
                                    if (staticCardInfoJson.has("materialContent")) {
                                        JSONObject materialContentJson =
                                                staticCardInfoJson.getJSONObject("materialContent");
                                        videoTemplateItem.originalImage =
                                                materialContentJson.optString("originalImage", "");
                                        videoTemplateItem.tagInfos =
                                                extractTagInfos(materialContentJson);
                                    }
                                    items.add(videoTemplateItem);
                                } else {
                                    VisionLog.error(TAG, "skuInfo is empty.");
                                }
                            }
                            break;
                        default:
                            VisionLog.info(TAG, "not match materialFormat:" + materialFormat);
                            break;
                    }

                    // Assigns the same list object each time, so items added by any branch end up
                    // in the single category.
                    templateCategory.items = items;
                } else {

                    VisionLog.error(TAG, "cardInfo is null or no has materialContent");
                    continue;
                }
            }

            // Added once, after the loop; a JSONException part way through skips this, so the
            // result has no categories even if some items were already read.
            templateCategoryArrayList.add(templateCategory);
        } catch (JSONException e) {
            VisionLog.error(TAG, "parseTemplateResource JSONException:" + e.getMessage());
        }

        // The filter drops the single category when no item was recognised.
        templateData.templateCategories = templateCategoryArrayList.stream()
                .filter(templateCategory -> templateCategory.items != null
                        && !templateCategory.items.isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));

        VisionLog.debug(TAG,"result "+GsonUtil.toJson(templateData));
        return templateData;
    }

    /**
     * 解析云端返回，转换成结果输出
     *
     * @param response 云端返回
     * @return 结果输出
     */
    private VisionResult<ImageStyleResult> parseResponse(IntelligentAccessResponse response,
                                                        ImageStyleParamter paramter) {
        //校验云端返回值是否合法
        if (response == null) {
            VisionLog.error(getTag(), "response is null");
            return new VisionResult<>(3103, null);
        }
        // Checks run in layers: transport result, access code, JSON body, service code, then data.
        // A null response or a non-zero access code gives 3103; an unreadable JSON body or a
        // missing data object gives 2119.
        int respCode = response.getCode();
        if (respCode != 0) {
            VisionLog.error(TAG,
                    "response code: " + respCode + ";body: " + response.getResponseBody());
            return new VisionResult<>(3103, null);
        }
        VisionLog.debug(TAG, "response body: " + response.getResponseBody());
        Optional<JsonObject> resObj =
                GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);
        if (!resObj.isPresent()) {
            VisionLog.error(getTag(), "response parse failed. " + response.getResponseBody());
            return new VisionResult<>(2119, null);
        }
        // 解析错误码
        String retCode = CloudRspUtil.getJsonString(resObj.get(),
                "code", String.valueOf(3103));
        // A missing code field defaults to 3103 and so counts as failure; any code other than 0 is
        // mapped through imgStyleCodeTransform.
        if (!String.valueOf(0).equals(retCode)) {
            VisionLog.error(getTag(), "request is not success, code is " + retCode
                    + ",msg is " + resObj.get());
            int transRetCode = CloudRspUtil.imgStyleCodeTransform(retCode);
            return new VisionResult<>(transRetCode, null);
        }
        JsonObject accessData = resObj.get().getAsJsonObject("data");
        if (accessData == null) {
            VisionLog.error(getTag(), "data is null");
            return new VisionResult<>(2119, null);
        }
        // Sticker requests read inline image data; every other category type, including face
        // stylization, downloads the image from a URL.
        if (paramter.categoryType == STYLIZED_STICKER_TYPE) {
            return getImageStickerResult(accessData);
        }

        return getImageStyleResult(paramter, accessData);
    }

    /**
     * Parses the template shelf into the categories of categoryList, each filled with items chosen
     * by materialFormat in the same way as parseMaterialTemplateResource. It returns null only for
     * an empty reply; a JSONException keeps what was parsed so far, and categories without items
     * are filtered out.
     */
    private TemplateData parseTemplateResource(
            String bizResource, String language) {
        ArrayList<TemplateCategory> templateCategoryArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(bizResource)) {
            VisionLog.error(TAG, "bizResource is null or empty");
            return null;
        }
        TemplateData templateData = new TemplateData();
        try {
            JSONObject jsonObject = new JSONObject(bizResource);
            JSONObject bizData = jsonObject.getJSONObject("bizData");
            JSONArray categoryList = bizData.getJSONArray("categoryList");
            // freeQuotas is read right after categoryList, so if it is missing the throw happens
            // before any category exists and the result is empty.
            String freeQuotas = bizData.getString("freeQuotas");
            if (!TextUtils.isEmpty(freeQuotas)) {
                TypeToken<List<FreeQuotaItem>> type = new TypeToken<List<FreeQuotaItem>>() {
                };
                templateData.freeQuotas = GsonUtil.getInstance().fromJson(freeQuotas, type.getType());
            }
            Map<String, TemplateCategory> templateCategoryMap = new HashMap<>();

            String categoryCode;
            String categoryName;
            String tagName = "";
            boolean isLanguageZh = "zh".equalsIgnoreCase(language);
            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject category = categoryList.getJSONObject(i);
                categoryCode = category.getString("categoryCode");
                tagName = "";
                if (isLanguageZh) {
                    categoryName = category.getString("categoryName");
                } else {
                    JSONObject multiCategoryNameJson = category.getJSONObject("multiCategoryName");
                    categoryName = multiCategoryNameJson.getString("en");
                }

                if (category.has("layoutInfo")) {
                    JSONObject layoutInfoJson = category.getJSONObject("layoutInfo");
                    if (layoutInfoJson.has("commonInfo")) {
                        JSONObject commonInfoJson = layoutInfoJson.getJSONObject("commonInfo");
                        tagName = commonInfoJson.optString("tagName", "");
                    }
                }

                if (!templateCategoryMap.containsKey(categoryCode)) {
                    TemplateCategory templateCategory = new TemplateCategory();
                    templateCategory.categoryCode = categoryCode;
                    templateCategory.categoryName = categoryName;
                    templateCategory.tagName = tagName;
                    templateCategoryMap.put(categoryCode, templateCategory);
                    templateCategoryArrayList.add(templateCategory);
                }
            }

            JSONArray resources = jsonObject.getJSONArray("resources");
            // categoryCode and bizCode persist across resources and change only when a resource
            // carries extBizInfo.
            categoryCode = "";
            String bizCode = "";
            String materialFormat;
            String materialId;
            int templateClickCount;
            for (int i = 0; i < resources.length(); i++) {
                JSONObject jsonItem = resources.getJSONObject(i);
                JSONObject launchInfo = jsonItem.getJSONObject("launchInfo");

                if (launchInfo.has("extBizInfo")) {
                    JSONObject extBizInfo = launchInfo.getJSONObject("extBizInfo");
                    categoryCode = extBizInfo.optString("categoryCode", "");
                    bizCode = extBizInfo.optString("bizCode", "");
                }

                if (!templateCategoryMap.containsKey(categoryCode)) {
                    VisionLog.error(TAG, "categoryList not contains categoryCode:" + categoryCode);
                    continue;
                }
                TemplateCategory templateCategory = templateCategoryMap.get(categoryCode);
                if (templateCategory == null) {
                    VisionLog.error(TAG, "put template fail categoryCode:" + categoryCode);
                    continue;
                }

                //获取点击次数TemplateClickCount
                JSONObject baseInfo = jsonItem.getJSONObject("baseInfo");
                materialFormat = baseInfo.optString("materialFormat", "");
                materialId = baseInfo.optString("materialId", "");
                VisionLog.info(TAG, "this materialId " + materialId + "; materialFormat " + materialFormat  +
                        "; launchInfo " + GsonUtil.toJson(launchInfo));
                templateClickCount = getTemplateClickCount(launchInfo);

                List<TemplateItem> items = templateCategory.items;
                if (items == null) {
                    items = new ArrayList<>();
                }
                // Here staticCardInfo and materialContent are required, and a missing one throws
                // and ends parsing; the material-id parser skips such entries instead.
                String materialContent = jsonItem.getJSONObject("staticCardInfo").getString("materialContent");
                switch (materialFormat) {
                    case "605-10-21":
                        Optional<ImageStyleTemplateItem> styleTemplateItem =
                                GsonUtil.fromJson(materialContent, ImageStyleTemplateItem.class);
                        if (styleTemplateItem.isPresent()) {
                            styleTemplateItem.get().materialFormat = materialFormat;
                            styleTemplateItem.get().bizCode = bizCode;
                            styleTemplateItem.get().materialId = materialId;
                            styleTemplateItem.get().templateClickCount = templateClickCount;
                            items.add(styleTemplateItem.get());
                        }
                        break;
                    case "605-28-21":
                    case "605-34-39":
                        Optional<ImageTemplateItem> imageTemplateItem =
                                GsonUtil.fromJson(materialContent, ImageTemplateItem.class);
                        if (imageTemplateItem.isPresent()) {
                            imageTemplateItem.get().materialFormat = materialFormat;
                            imageTemplateItem.get().bizCode = bizCode;
                            imageTemplateItem.get().materialId = materialId;
                            imageTemplateItem.get().templateClickCount = templateClickCount;
                            items.add(imageTemplateItem.get());
                        }
                        break;
                    case "605-29-21":
                        Optional<VideoCardInfo> videoCardInfoOpt =
                                GsonUtil.fromJson(materialContent, VideoCardInfo.class);
                        if (videoCardInfoOpt.isPresent()) {
                            // Parse skuInfo
                            JSONObject businessInfo =
                                    jsonItem.getJSONObject("businessInfo");
                            JSONArray skuInfoList = businessInfo.getJSONArray("skuInfoList");
                            if (skuInfoList.length() < 1) {
                                VisionLog.error(TAG, "skuInfoList is empty.");
                                // Both continue statements move to the next resource; a list
                                // created for this category in this pass stays unattached, which
                                // changes nothing because it is empty.
                                continue;
                            }

                            SkuInfo skuInfo = GsonUtil.getInstance()
                                    .fromJson(skuInfoList.getString(0), SkuInfo.class);
                            if (skuInfo == null) {
                                VisionLog.error(TAG, "skuInfo is empty.");
                                continue;
                            }
                            VideoTemplateItem videoTemplateItem = new VideoTemplateItem(skuInfo, videoCardInfoOpt.get());
                            videoTemplateItem.materialFormat = materialFormat;
                            videoTemplateItem.bizCode = bizCode;
                            videoTemplateItem.materialId = materialId;
                            videoTemplateItem.templateClickCount = templateClickCount;
                            items.add(videoTemplateItem);
                        }
                        break;
                    default:
                        VisionLog.info(TAG, "not match materialFormat:" + materialFormat);
                        break;
                }

                // Attaching the list is what makes the first item of a category visible; later
                // assignments store the same list again.
                templateCategory.items = items;
            }
        } catch (JSONException e) {
            VisionLog.error(TAG, "parseTemplateResource JSONException:" + e.getMessage());
        }

        templateData.templateCategories = templateCategoryArrayList.stream()
                .filter(templateCategory -> templateCategory.items != null
                        && !templateCategory.items.isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));
        return templateData;
    }

    /**
     * Fetches the CN style list through the scene resource loader and waits up to 30 seconds. The
     * listener parses the reply and stores it in a Bundle under imageStyleDescriptResult; on
     * failure or interruption the Bundle stays empty and is still passed to convertToVisionResult.
     * Only a timeout is answered directly here, with 102.
     */
    private VisionResult<ImageStyleCollection> queryStyleListCN(String language) {
        SceneBizResourceParam param = buildSceneBizResourceParam(
                BIZ_CODE, API_VERSION, getImageStyleParam(AIStyleBusinessName.getBizDomainByBusinessName(mBusinessName)));
        GroupSceneBizResourceLoader.Builder builder = new GroupSceneBizResourceLoader.Builder();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The Bundle is the result holder shared with the listener; the latch countDown comes
        // after the write, so the waiting thread reads it only after release.
        final Bundle resBundle = new Bundle();
        builder.setGroupSceneBizResourceLoadedListener(
                new GroupSceneBizResourceLoadedListener() {
                    @Override
                    public void onCommonResLoaded(@NonNull String bizResource) {
                        VisionLog.info(TAG, "onCommonResLoad success.");
                        ArrayList<ImageStyleCategory> categoryResult = parseBizResource(
                                bizResource, language);
                        resBundle.putParcelableArrayList("imageStyleDescriptResult", categoryResult);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onCommonResFailed(int errorCode, @Nullable String reason) {
                        VisionLog.error(TAG, "onCommonResFailed:" + errorCode + "; msg:" + reason);
                        countDownLatch.countDown();
                    }
                }).build();

        GroupSceneBizResourceLoader loader = builder.build();
        loader.loadSceneBizResource(param);
        try {
            boolean res = countDownLatch.await(STYLE_MATERIAL_UPDATE_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!res) {
                VisionLog.info(TAG, "awaiting for timeout");
                VisionResult<ImageStyleCollection> styleCollectionVisionResult =
                        new VisionResult<>(102, null);
                return styleCollectionVisionResult;
            }
        } catch (InterruptedException e) {
            VisionLog.error(TAG, "InterruptedException:" + e.getMessage());
            Thread.currentThread().interrupt();
        }

        return new ImageStyleCollection().convertToVisionResult(resBundle);
    }

    /**
     * Requests the style list outside CN with a direct synchronous call instead of the loader. The
     * device section of the shared body gets the language, and paramInfo carries the bizDomain
     * from AIStyleBusinessNameOVS. The reply's data is read as a string and parsed again, and its
     * resources string is then parsed into ImageStyleItem entries.
     */
    private VisionResult<ImageStyleCollection> queryStyleListOVS(String language) {
        String requestId = UUID.randomUUID().toString();
        VisionLog.info(TAG, "requestId: " + requestId);
        Map<String, String> header = CloudParamUtil
                .genUnifiedHeader(mContext, requestId, mBusinessName, CLOUD_API);
        Map<String, Object> requestBody = CloudParamUtil.getRequestBodyWithExtendParam(mContext, requestId);

        Map<String, Object> paramInfoMap = new HashMap<>();
        paramInfoMap.put("bizDomain", AIStyleBusinessNameOVS.getBizDomainByBusinessName(mBusinessName));
        // The device map of the shared body is cast and changed in place to add the language, then
        // put back under the same key.
        Map<String, Object> deviceMap = (Map<String, Object>) requestBody.get("device");
        deviceMap.put("language", language);
        requestBody.put("device", deviceMap);
        requestBody.put("paramInfo", paramInfoMap);
        VisionLog.debug(TAG, "style material header:" + header + "\nbody: " + requestBody);

        //配置授权地址和接口路径
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext
                .Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(STYLE_MATERIAL_UPDATE_PATH)
                .setTimeOut(STYLE_MATERIAL_UPDATE_TIMEOUT)
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(header);
        //发起请求
        IntelligentAccessResponse response = IntelligentAccessService.getInstance()
                .requestSync(builder.build(), GsonUtil.toJson(requestBody));

        if (response == null) {
            VisionLog.error(TAG, "response is null");
            return new VisionResult<>(3103, null);
        }
        VisionLog.debug(TAG, "code: " + response.getCode() + ";resp: " + response.getResponseBody());
        // A non-zero transport code is mapped with rspCodeTransform, whereas processInner returns
        // a fixed 3103 in that case.
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "code: " + response.getCode() + ";body: " + response.getResponseBody());
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(response.getCode()), null);
        }

        // A body that is not JSON becomes an empty object, so it ends in the data-is-empty branch
        // with 2119.
        String dataStr = CloudRspUtil.getJsonString(
                GsonUtil.fromJson(response.getResponseBody(),JsonObject.class).orElse(new JsonObject()),
                "data", "");
        if (TextUtils.isEmpty(dataStr)) {
            VisionLog.error(TAG, "data is empty");
            return new VisionResult<>(2119, null);
        }
        String resources = CloudRspUtil.getJsonString(
                GsonUtil.fromJson(dataStr,JsonObject.class).orElse(new JsonObject()),
                "resources", "");
        if (TextUtils.isEmpty(resources)) {
            VisionLog.error(TAG, "resources is empty");
            return new VisionResult<>(2119, null);
        }
        // A resources string that does not parse gives an empty list, and the method still returns
        // code 0.
        LinkedList<ImageStyleItem> imageStyleItems = (LinkedList<ImageStyleItem>) GsonUtil.fromJson(resources,
                new TypeToken<LinkedList<ImageStyleItem>>() {}.getType())
                .orElse(new LinkedList<>());

        return new VisionResult<>(0, ImageStyleItem.convertToCollection(imageStyleItems));
    }

    /**
     * Scales so the short side becomes 1024, unless that would push the long side past 5000, in
     * which case the long side is set to 5000; small images are enlarged as well. Examples:
     * 2048x3000 becomes 1024x1500, 512x2000 becomes 1024x4000, and 2000x10000 becomes 1000x5000. A
     * null or recycled input gives null.
     */
    @SuppressLint("RestrictedApi")
    private Bitmap resizeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int shortSide = Math.min(originWidth, originHeight);
        int longSide = Math.max(originWidth, originHeight);
        // Returns the same object when no scaling is needed, which processInner detects by
        // reference so that it does not recycle the caller's bitmap.
        if (shortSide == 1024 && longSide <= 5000) {
            VisionLog.info(TAG, "no need resize");
            return bitmap;
        }
        float ratioShort = 1024f / shortSide;
        float ratioLong = 5000f / longSide;
        float resultRatio = Math.min(ratioShort, ratioLong);
        // The int casts truncate, so a side can end one pixel under the target when the ratio is
        // not exact.
        int newWidth = (int) (originWidth * resultRatio);
        int newHeight = (int) (originHeight * resultRatio);
        return BitmapUtils.resizeByOpencv(bitmap, newWidth, newHeight);
    }

    @Override
    protected void closeInner() {
        if (!isUnbind) {
            HosGlobal.INSTANCE.unbindService();
            isUnbind = true;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Opens only when mExtraInfo has an isAuthorization entry; a missing key or a Boolean false
     * returns 2118 before HosGlobal is initialised. Clients from getClient always carry a Boolean
     * there, so in that flow the value alone decides.
     */
    @Override
    protected int openInner() {
        if (mExtraInfo != null && mExtraInfo.containsKey("isAuthorization")){
            Object isAuthorizationObj = mExtraInfo.getOrDefault("isAuthorization", false);
            if (isAuthorizationObj instanceof Boolean) {
                if (!(boolean) isAuthorizationObj) {
                    VisionLog.error(TAG, "isAuthorization:" + isAuthorizationObj);
                    return 2118;
                }
            }
        } else {
            VisionLog.error(TAG, "no authorization");
            return 2118;
        }
        // Initialisation happens only after the authorization check passes; closeInner later
        // undoes it by unbinding.
        HosGlobal.INSTANCE.init(mContext);
        return 0;
    }

    /**
     * 输入数据予输入结果
     *
     * @param image 输入图像
     * @param requestId 请求Id
     * @return 输入结果
     */
    public VisionResult<ImageStyleResult> process(String requestId, VisionImage image,
                                                  ImageStyleParamter imageStyleParamter, Map<Object, Object> extraInfo)
            throws ConcurrentCallException {
        // The parameter object is changed in place: it now holds this image, and next the call
        // chain info.
        imageStyleParamter.setVisionImage(image);
        // Call chain info comes from extraInfo when present and non-empty, otherwise from the
        // app's package name; processInner puts it into the request header.
        if (TextUtils.isEmpty((String) extraInfo
                .getOrDefault("visionengine_call_chain_info", ""))) {
            imageStyleParamter.setCallChainInfo(mContext.getPackageName());
        } else {
            imageStyleParamter.setCallChainInfo((String) extraInfo
                    .getOrDefault("visionengine_call_chain_info", ""));
        }
        // An empty request id is replaced by a random UUID before the base class takes over.
        return super.process(
                TextUtils.isEmpty(requestId) ? String.valueOf(UUID.randomUUID()) : requestId,
                imageStyleParamter);
    }

    /**
     * Query style list
     *
     * @param language
     * @return VisionResult<ImageStyleCollection>
     */
    public VisionResult<ImageStyleCollection> queryStyleList(String language) {
        VisionLog.info(TAG, "queryStyleList...");
        if (VisionCloudClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call open in main thread");
        }

        // An empty language falls back to zh before either path is chosen.
        String styleLanguage = language;
        if (TextUtils.isEmpty(language)) {
            styleLanguage = DEFAULT_LANGUAGE;
        }
        VisionLog.info(TAG, String.format(Locale.ROOT, "language:%s, isChina:%b, businessName:%s",
                styleLanguage, ISCHINA, mBusinessName));
        // ISCHINA picks the path: the loader-based query in CN, and the direct
        // style-material-update call anywhere else.
        if (ISCHINA) {
            return queryStyleListCN(styleLanguage);
        } else {
            return queryStyleListOVS(styleLanguage);
        }
    }
}
