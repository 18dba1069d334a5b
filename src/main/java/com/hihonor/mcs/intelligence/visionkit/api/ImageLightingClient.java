/*
 * Sends a portrait image to a cloud relighting service and returns the relit bitmaps; also fetches
 * lighting templates from a scene resource service, with a built-in list as fallback. process
 * fills in call chain info and a request id, then delegates to the base class. processInner
 * converts the bitmap into upload bytes and builds JSON metadata with createBodyParam. It posts
 * both, maps error codes, decodes the downloaded images and copies input metadata onto each one.
 * queryTemplate blocks in queryHosTemplate while a loader callback parses resource JSON via
 * parseBizResource, and openInner/closeInner pair HosGlobal init with a single unbind guarded by
 * isUnbind.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hos.api.global.GroupSceneBizResourceLoadedListener;
import com.hihonor.hos.api.global.HosGlobal;
import com.hihonor.hos.api.operation.GroupSceneBizResourceLoader;
import com.hihonor.hos.api.operation.SceneBizResourceParam;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsDownloadResult;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagelighting.ImageLightingParam;
import com.hihonor.mcs.intelligence.visionkit.data.imagelighting.ImageLightingResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagelighting.LightingTemplate;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionLogger2;
import unnamed.MiscHelper;

/**
 * Image Lighting Client
 */
@NBSInstrumented
public class ImageLightingClient extends VisionCloudClient<ImageLightingParam, ImageLightingResult> {

    private static final String TAG = "ImageLightingClient";
    /**
     * Sent as the bizCode of the SceneBizResourceParam itself, while BIZ_INFO goes inside the
     * body's bizInfoList.
     */
    private static final String BIZ_CODE = "yoyo_image_agent";
    private static final String BIZ_INFO = "yoyo_image_agent_lighting";
    private static final String API_VERSION = "v1";
    /**
     * Sent as the "privacySwitch" field of the template query body.
     */
    private static final String PRIVACYSWITCH = "1";
    /**
     * Passed to CloudParamUtil.genUnifiedHeader when building the request header for the lighting
     * call.
     */
    private static final String METHOD = "portrait-lighting";
    /**
     * File name and quality below are handed to CloudParamUtil.transFileBytesBy when turning the
     * input bitmap into upload bytes.
     */
    private static final String FILE_NAME = "lighting.jpg";
    private static final int QUALITY = 95;
    /**
     * Used when the caller gives no language, and compared case-insensitively in parseBizResource
     * to choose between "templateName" and "templateNameEn".
     */
    private static final String DEFAULT_LANGUAGE = "zh";
    /**
     * Bundle key under which the parsed template list is stored as a JSON string for
     * convertToVisionResult.
     */
    private static final String TEMPLATE_DATA = "template_data";
    private static final String PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-beautify/portrait-lighting";
    /**
     * Kept so process can read "visionengine_call_chain_info" on every call.
     */
    private Map<Object, Object> mExtraInfo;
    /**
     * Set by closeInner and cleared by openInner so that HosGlobal is unbound at most once per
     * open.
     */
    private boolean isUnbind = false;

    /**
     * Chooses the call chain info: if extraInfo has a non-empty "visionengine_call_chain_info" it
     * is used, otherwise the app's package name is used.
     */
    @Override
    public @NonNull VisionResult<ImageLightingResult> process(@NonNull String requestId,
        @NonNull ImageLightingParam param) throws ConcurrentCallException {
        if (TextUtils.isEmpty((String) mExtraInfo.getOrDefault("visionengine_call_chain_info", ""))) {
            param.setCallChainInfo(mContext.getPackageName());
        } else {
            param.setCallChainInfo((String) mExtraInfo.getOrDefault("visionengine_call_chain_info", ""));
        }
        // A null or empty requestId is replaced by a random UUID, so the header always carries an
        // id.
        return super.process(TextUtils.isEmpty(requestId) ? UUID.randomUUID().toString() : requestId, param);
    }

    /**
     * Runs one synchronous lighting request: build header and gateway context, attach image bytes
     * and JSON metadata, post, then turn the downloaded files into bitmaps.
     */
    @Override
    protected VisionResult<ImageLightingResult> processInner(@NonNull String requestId, @NonNull ImageLightingParam param) {
        VisionLog.debug(TAG, "PackageName: " + mContext.getPackageName());
        Map header = CloudParamUtil.genUnifiedHeader(mContext, requestId, param.getCallChainInfo(),
            METHOD);
        VisionLog.debug(TAG, "header: " + header);
        // Uses PKI auth against "dataPlatformGateway", auth v2 only if AntiReplayCloudManager
        // reports support, and a 60-second timeout.
        IntelligentAccessContext.Builder iaContextBuilder = new IntelligentAccessContext.Builder(
            IntelligentAccessAuthType.PKI).setRequestGateWay("dataPlatformGateway")
            .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2()).setHeaders(header).setPath(PATH)
            .setTimeOut(60 * 1000L);
        Bitmap bitmap = param.getBitmap();
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = CloudParamUtil.transFileBytesBy(bitmap, QUALITY,
            FILE_NAME);
        String postParam = createBodyParam(param);
        IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytesInfoList)
            .setMetaData(postParam).build();
        IntelligentAccessResponse response = intelliAccessService.postBytesV2(iaContextBuilder.build(), request, null);
        // A non-zero transport code means the post itself failed and is reported as 3103 without
        // looking at the service code.
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "postBytesV2 failed, code: " + response.getCode());
            return new VisionResult<>(3103, null);
        }

        // The service code is compared as the string "0"; a null code counts as failure and keeps
        // 3103, any other code is mapped by CloudRspUtil.microServiceCodeTransform.
        if (!String.valueOf(0).equals(response.microServiceCode)) {
            VisionLog.error(getTag(),
                "request is not success, code is " + response.microServiceCode + ", msg is " + response.microServiceMsg);
            int resultCode = 3103;
            String code = response.microServiceCode;
            if (code != null) {
                resultCode = CloudRspUtil.microServiceCodeTransform(code);
            }
            VisionLog.error(getTag(), "resultCode is " + resultCode);
            return new VisionResult<>(resultCode, null);
        }

        // Fills the url and bitmap lists in step, stopping at the first entry without bytes.
        // Example: three downloads whose second has null bytes yield one url and one bitmap.
        ImageLightingResult imageLightingResult = new ImageLightingResult(new ArrayList<>(), new ArrayList<>());
        List<ObsDownloadResult> obsDownloadResults = response.obsDownloadResultList;
        if (null != obsDownloadResults && !obsDownloadResults.isEmpty()) {
            for (ObsDownloadResult obsResult : response.obsDownloadResultList) {
                if (obsResult.byteArray != null) {
                    imageLightingResult.getUrls().add(obsResult.url);
                    imageLightingResult.getBitmaps().add(
                        NBSBitmapFactoryInstrumentation.decodeByteArray(obsResult.byteArray, 0, obsResult.byteArray.length));
                } else {
                    break;
                }
            }
        }
        // No collected bitmaps gives result code 1213. A decode that returns null is still added,
        // so the list can be non-empty with null entries.
        if (imageLightingResult.getBitmaps().isEmpty()) {
            return new VisionResult<>(1213, null);
        } else {
            // Copies metadata from the input bitmap to each result; null entries are skipped by
            // updateResultImageMetadataIfPresent.
            imageLightingResult.getBitmaps().forEach(
                resultBitmap -> updateResultImageMetadataIfPresent(bitmap, resultBitmap));
            // Only reached after getCode() was checked to be 0, so the success code is 0.
            return new VisionResult<>(response.getCode(), imageLightingResult);
        }
    }

    /**
     * Construct through getClient; a negative inherited customizedTimeOut is replaced with 60000
     * ms.
     */
    protected ImageLightingClient(Context context, Map<Object, Object> extraInfo) {
        super(context, extraInfo);
        mExtraInfo = extraInfo;
        customizedTimeOut = customizedTimeOut < 0 ? 60 * 1000 : customizedTimeOut;
    }

    /**
     * Builds the metadata JSON: format 0, size as the bitmap's byte count (a 1000x1000 ARGB_8888
     * bitmap gives 4,000,000), and processPara holding cpId, templateId and prompt. With org.json,
     * a null value passed to put drops that key. On JSONException the partly built object is still
     * returned.
     */
    private String createBodyParam(ImageLightingParam param) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("format", 0);
            jsonObject.put("size", (long) param.getBitmap().getByteCount());

            JSONObject processPara = new JSONObject();
            processPara.put("cpId", param.getCpId());
            processPara.put("templateId", param.getTemplateId());
            processPara.put("prompt", param.getPrompt());
            jsonObject.put("processPara", processPara);
            VisionLog.debug(TAG, "param: " + GsonUtil.toJson(jsonObject));
        } catch (JSONException e) {
            VisionLog.error(TAG, "createBodyParam error: " + e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * 外部调用该接口来获取 client
     */
    public static ImageLightingClient getClient(Context context, Map<Object, Object> extraInfo) {
        // Each call creates a new, independent client; nothing is cached.
        return new ImageLightingClient(context, extraInfo);
    }

    /**
     * Reads the card's required "launchInfo" (a missing one throws JSONException to the caller).
     * Scans classifyInfo for the first "templateClickCount" entry whose value parses as an int,
     * and returns -1 when none does. Example: values "abc" then "12" log an error for the first
     * and return 12.
     */
    private int getTemplateClickCount(JSONObject jsonObject) throws JSONException {
        JSONObject launchInfoObj = jsonObject.getJSONObject("launchInfo");
        int templateClickCount = -1;
        if (launchInfoObj.has("classifyInfo")) {
            JSONArray classifyInfoArray = launchInfoObj.getJSONArray("classifyInfo");
            for (int i = 0; i < classifyInfoArray.length(); i++) {
                JSONObject classifyInfo = classifyInfoArray.getJSONObject(i);
                if ("templateClickCount".equals(classifyInfo.getString("classifyCode"))) {
                    try {
                        templateClickCount = Integer.parseInt(classifyInfo.getString("classifyValue"));
                        break;
                    } catch (NumberFormatException e) {
                        VisionLog.error(getTag(),
                            "Failed to parse classifyValue to int: " + classifyInfo.getString("classifyValue"));
                    }
                }
            }
            // Logged only when classifyInfo exists; without it the result stays -1 silently.
            MiscHelper.logLong(templateClickCount, "templateClickCount: ", getTag());
        }
        return templateClickCount;
    }

    /**
     * 根据输入图片信息更新结果图片的元数据
     *
     * @param clientBitmap 客户端输入图片
     * @param resultBitmap 结果图片
     */
    private static void updateResultImageMetadataIfPresent(final Bitmap clientBitmap, final Bitmap resultBitmap) {
        // Guards against result bitmaps that failed to decode.
        if (resultBitmap != null) {
            BitmapUtils.updateResultImageMetadataByClientImage(clientBitmap, resultBitmap);
        }
    }

    /**
     * Turns the resource JSON into templates in array order. Parsing stops at the first card
     * lacking staticCardInfo, materialContent or any of the seven required content keys, and
     * returns the templates parsed so far. A JSONException anywhere also returns the partial list.
     */
    private List<LightingTemplate> parseBizResource(String data, String language) {
        List<LightingTemplate> lightingTemplates = new ArrayList<>();
        VisionLog.debug(TAG, "data: " + data);
        try {
            // The required-key check below tests "templateName", so a card lacking
            // "templateNameEn" still passes and gets an empty name for non-"zh" languages.
            String templateName = DEFAULT_LANGUAGE.equalsIgnoreCase(language) ? "templateName" : "templateNameEn";
            JSONObject jsonObject = new JSONObject(data);
            JSONArray cardInfoArray = jsonObject.getJSONArray("resources");
            for (int i = 0; i < cardInfoArray.length(); i++) {
                JSONObject cardInfo = cardInfoArray.getJSONObject(i);
                // getJSONObject throws if baseInfo is missing, which ends the loop through the
                // catch below.
                String materialId = cardInfo.getJSONObject("baseInfo").optString("materialId", "");
                String materialFormat = cardInfo.getJSONObject("baseInfo").optString("materialFormat", "");
                VisionLog.info(getTag(),
                    "this materialId " + materialId + "; materialFormat " + materialFormat);
                if (!cardInfo.has("staticCardInfo")) {
                    VisionLog.error(TAG, "obg is null or no has staticCardInfo");
                    return lightingTemplates;
                }
                JSONObject staticCardInfo = cardInfo.getJSONObject("staticCardInfo");
                if (staticCardInfo == null || !staticCardInfo.has("materialContent")) {
                    VisionLog.error(TAG, "cardInfo is null or no has materialContent");
                    return lightingTemplates;
                }
                JSONObject contentInfo = staticCardInfo.getJSONObject("materialContent");
                if (contentInfo == null || !contentInfo.has("imgUrl") || !contentInfo.has("templateName")
                    || !contentInfo.has("prompt") || !contentInfo.has("cpId") || !contentInfo.has("templateId")
                    || !contentInfo.has("highQualityimage") || !contentInfo.has("imageDesc")) {
                    VisionLog.error(TAG, "contentInfo is null or no has templateInfo");
                    return lightingTemplates;
                }
                LightingTemplate lightingTemplate = new LightingTemplate();
                lightingTemplate.setTemplateIcon(contentInfo.optString("imgUrl", ""));
                lightingTemplate.setTemplateName(contentInfo.optString(templateName, ""));
                lightingTemplate.setPrompt(contentInfo.optString("prompt", ""));
                lightingTemplate.setCpId(contentInfo.optString("cpId", ""));
                lightingTemplate.setTemplateId(contentInfo.optString("templateId", ""));
                lightingTemplate.setTemplateBigIcon(contentInfo.optString("highQualityimage", ""));
                lightingTemplate.setTemplateDesc(contentInfo.optString("imageDesc", ""));
                lightingTemplate.materialId = materialId;
                lightingTemplate.onlineDate = contentInfo.optString("onlineDate", "");
                lightingTemplate.newTags = contentInfo.optString("newTags", "");
                lightingTemplate.extraConfig = contentInfo.optString("extraConfig", "");
                // The whole card is passed because launchInfo sits next to staticCardInfo, not
                // inside materialContent.
                lightingTemplate.templateClickCount = getTemplateClickCount(cardInfo);
                lightingTemplate.originalImage = contentInfo.optString("originalImage", "");

                // 添加 tagInfos
                List<TemplateItem.TagInfos> tagInfos = new ArrayList<>();
                // A missing or non-array tagInfos yields an empty list; non-object entries are
                // skipped, and missing codes or names become "".
                if (contentInfo.has("tagInfos")) {
                    JSONArray tagInfosArray = contentInfo.optJSONArray("tagInfos");
                    if (tagInfosArray != null) {
                        for (int j = 0; j < tagInfosArray.length(); j++) {
                            JSONObject tagInfoJson = tagInfosArray.optJSONObject(j);
                            if (tagInfoJson != null) {
                                String tagCode = tagInfoJson.optString("tagCode", "");
                                String tagName = tagInfoJson.optString("tagName", "");
                                tagInfos.add(new TemplateItem.TagInfos(tagCode, tagName));
                            }
                        }
                    }
                }
                lightingTemplate.tagInfos = tagInfos;
                lightingTemplates.add(lightingTemplate);
                VisionLog.debug(TAG, "LightingTemplate " + GsonUtil.toJson(lightingTemplates));
            }
        } catch (JSONException e) {
            VisionLog.error(getTag(), "parseBizResource Exception: " + e.getMessage());
        }
        return lightingTemplates;
    }

    /**
     * Asks the resource loader for BIZ_INFO templates and waits up to 5 seconds on a one-count
     * latch. Either callback releases it. Only the success callback fills resBundle, so a failure,
     * or an exception before the wait, leaves the bundle empty when it is passed to
     * convertToVisionResult.
     */
    private VisionResult<List<LightingTemplate>> queryHosTemplate(String finalLanguageType) {
        JSONObject bodyParam = new JSONObject();
        Bundle resBundle = new Bundle();
        try {
            JSONArray bizInfoList = new JSONArray();
            JSONObject bizInfo = new JSONObject();
            bizInfo.put("bizCode", BIZ_INFO);
            bodyParam.put("bizInfoList", bizInfoList.put(bizInfo));
            bodyParam.put("privacySwitch", PRIVACYSWITCH);
            JSONObject deviceInfo = new JSONObject();
            // The device udid is sent in the body's deviceInfo.
            deviceInfo.put("udid", DeviceUtil.getUdid());
            bodyParam.put("deviceInfo", deviceInfo);
            SceneBizResourceParam sceneBizResourceParam = new SceneBizResourceParam.Builder()
                .setBizCode(BIZ_CODE)
                .setApiVersion(API_VERSION)
                .setRequestId(UUID.randomUUID().toString())
                .setBodyParam(bodyParam.toString())
                .build();
            GroupSceneBizResourceLoader.Builder resBuilder = new GroupSceneBizResourceLoader.Builder();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            resBuilder.setGroupSceneBizResourceLoadedListener(new GroupSceneBizResourceLoadedListener() {
                @Override
                public void onCommonResLoaded(@NonNull String data) {
                    VisionLog.info(getTag(), "onCommonResLoad success.");
                    List<LightingTemplate> lightingTemplates = parseBizResource(data, finalLanguageType);
                    String templateResult = GsonUtil.toJson(lightingTemplates);
                    // The list is stored as a JSON string because the Bundle is the only channel
                    // from the callback thread back to the waiting caller.
                    resBundle.putString(TEMPLATE_DATA, templateResult);
                    countDownLatch.countDown();
                }

                @Override
                public void onCommonResFailed(int errCode, @Nullable String errMes) {
                    VisionLog.error(getTag(), "onCommonResFailed:" + errCode + "; msg:" + errMes);
                    countDownLatch.countDown();
                }
            }).build();
            resBuilder.build().loadSceneBizResource(sceneBizResourceParam);
            // When neither callback fires within 5000 ms, code 102 is returned instead of
            // converting the bundle.
            if (!countDownLatch.await(5000, TimeUnit.MILLISECONDS)) {
                VisionLog.info(getTag(), "awaiting for timeout");
                return new VisionResult<>(102, null);
            }
        } catch (InterruptedException | JSONException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that await cleared, so callers up the stack can
                // still see the interruption.
                Thread.currentThread().interrupt();
            }
            String tag = getTag();
            ExceptionLogger2.logException(e, new StringBuilder("query template exce: "), tag);
        }
        LightingTemplate lightingTemplate = new LightingTemplate();
        return lightingTemplate.convertToVisionResult(resBundle);
    }

    @Override
    protected void closeInner() {
        // Repeated close calls unbind only once until openInner runs again.
        if (!isUnbind) {
            HosGlobal.INSTANCE.unbindService();
            isUnbind = true;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int openInner() {
        // The application context is used so HosGlobal does not keep the caller's context.
        HosGlobal.INSTANCE.init(mContext.getApplicationContext());
        isUnbind = false;
        return 0;
    }

    /**
     * query image lighting template
     *
     * @param languageType input language
     * @return templates
     */
    public VisionResult<List<LightingTemplate>> queryTemplate(String languageType) {
        VisionLog.info(TAG, "queryTemplate start...");
        VisionCloudClient.mainThreadCheck("don't call open in main thread");
        String finalLanguageType = TextUtils.isEmpty(languageType) ? DEFAULT_LANGUAGE : languageType;
        VisionLog.info(TAG, "language: " + finalLanguageType);
        VisionLog.info(TAG, "query image lighting template.");
        VisionResult<List<LightingTemplate>> result = queryHosTemplate(finalLanguageType);
        if (result == null || result.getResult() == null || result.getResult().isEmpty()) {
            VisionLog.info(TAG, "template is user-defined");
        } else {
            return result;
        }
        // Fallback list of four templates in order ids "2", "4", "1", "3", all with cpId "1" and
        // description equal to name, with no icons or prompts, returned with code 0.
        LightingTemplate flashLight = new LightingTemplate();
        flashLight.setTemplateName("闪光灯");
        flashLight.setTemplateId("2");
        flashLight.setTemplateDesc("闪光灯");
        flashLight.setCpId("1");
        LightingTemplate reflector = new LightingTemplate();
        reflector.setTemplateName("反光板");
        reflector.setTemplateId("4");
        reflector.setTemplateDesc("反光板");
        reflector.setCpId("1");
        List<LightingTemplate> lightingTemplates = new ArrayList<>();
        LightingTemplate hairLamp = new LightingTemplate();
        hairLamp.setTemplateName("发丝光");
        hairLamp.setTemplateId("1");
        hairLamp.setTemplateDesc("发丝光");
        hairLamp.setCpId("1");
        LightingTemplate softLight = new LightingTemplate();
        softLight.setTemplateName("法式柔光");
        softLight.setTemplateId("3");
        softLight.setTemplateDesc("法式柔光");
        softLight.setCpId("1");
        lightingTemplates.add(flashLight);
        lightingTemplates.add(reflector);
        lightingTemplates.add(hairLamp);
        lightingTemplates.add(softLight);
        return new VisionResult<>(0, lightingTemplates);
    }

}
