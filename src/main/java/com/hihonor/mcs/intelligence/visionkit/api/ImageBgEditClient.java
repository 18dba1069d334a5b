/*
 * Provides two cloud operations for image background editing. processInner, run through the
 * VisionCloudClient base, posts the bitmap as a JPEG file together with a JSON metadata body to a
 * gateway path. It decodes the returned images into an ImageBgResult and maps gateway and
 * micro-service failures to result codes. queryTemplate asks the HosGlobal scene resource loader
 * for background templates and blocks up to five seconds on a latch until the listener fires;
 * parseBizResource turns the resource JSON into BgEditTemplate objects. openInner initialises
 * HosGlobal, and closeInner unbinds it at most once per open, tracked by isUnbindCalled.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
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
import com.hihonor.mcs.intelligence.visionkit.data.common.TuningParam;
import com.hihonor.mcs.intelligence.visionkit.data.imagebackground.BgEditTemplate;
import com.hihonor.mcs.intelligence.visionkit.data.imagebackground.ImageBgEditParam;
import com.hihonor.mcs.intelligence.visionkit.data.imagebackground.ImageBgResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MiscHelper;

/**
 * ImageBgEditClient
 */
@NBSInstrumented
public class ImageBgEditClient extends VisionCloudClient<ImageBgEditParam, ImageBgResult> {
    private static final String TAG = "ImageBgEditClient";

    /**
     * Gateway path that processInner posts the image and metadata to.
     */
    private static final String PATH_V2 = "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/v2/image-bg-edit";

    private static final String API_VERSION = "v1";

    /**
     * Business code and API version given to SceneBizResourceParam when loading templates.
     */
    private static final String BIZ_CODE = "yoyo_image_agent";
    /**
     * Business code placed in the bizInfoList of the template query body.
     */
    private static final String BIZ_INFO = "yoyo_image_agent_background_change";
    /**
     * Bundle key under which the listener stores the template list as JSON for
     * convertToVisionResult.
     */
    private static final String TEMPLATE_DATA = "template_data";
    /**
     * Value sent as "privacySwitch" in the template query body.
     */
    private static final String PRIVACYSWITCH = "1";
    /**
     * Language used when queryTemplate receives a null or empty language.
     */
    private static final String DEFAULT_LANGUAGE = "zh";

    /**
     * Volatile so a reset in openInner is seen by closeInner on another thread; it keeps repeated
     * close calls from unbinding HosGlobal more than once.
     */
    private volatile boolean isUnbindCalled = false;

    /**
     * Private; getClient is the only way to build an instance.
     */
    private ImageBgEditClient(Context context, Map<Object, Object> params) {
        super(context, params);
    }

    /**
     * getClient
     *
     * @param context Context
     * @param params Map<Object, Object>
     * @return ImageBgEditClient
     */
    public static ImageBgEditClient getClient(Context context, Map<Object, Object> params) {
        return new ImageBgEditClient(context, params);
    }

    /**
     * Builds the headers and access context, serialises the parameters into metadata, attaches the
     * bitmap bytes, posts them synchronously, then checks two levels of status before decoding the
     * images.
     */
    @Override
    protected VisionResult<ImageBgResult> processInner(@NonNull String requestId, @NonNull ImageBgEditParam param) {
        // 统一网关header
        Map<String, String> headers = CloudParamUtil.genUnifiedHeader(mContext, requestId, mContext.getPackageName(), "image-bg-edit");
        // Uses PKI auth on the "dataPlatformGateway" with a 60-second timeout; the auth-v2 flag is
        // taken from AntiReplayCloudManager on every call.
        IntelligentAccessContext intelligentAccess = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(PATH_V2)
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(headers)
                .setTimeOut(60000L)
                .build();
        String body = createBodyParam(requestId, param);
        // The bitmap goes through CloudParamUtil with quality 95 and the file name "BG.jpg", so
        // the request carries one file entry built from it.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesList =  CloudParamUtil.transFileBytesBy(param.getBitmap(), 95, "BG.jpg");
        IntelliAccessByteRequest intelliAccessByteRequest = new IntelliAccessByteRequest.Builder()
                .setFileBytesInfoList(fileBytesList)
                .setMetaData(body)
                .build();
        // Blocking call that returns a response object whose codes are checked below.
        IntelligentAccessResponse response = intelliAccessService.postBytesV2(intelligentAccess, intelliAccessByteRequest, null);

        // Any nonzero gateway code is reported as 3103, without looking at the micro-service
        // fields.
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "postBytesV2 failed, code: " + response.getCode());
            return new VisionResult<>(3103, null);
        }
        // microServiceCode is a string, and only "0" counts as success. A null code becomes 3103;
        // any other value is translated by CloudRspUtil.
        if (!String.valueOf(0).equals(response.microServiceCode)) {
            VisionLog.error(getTag(),
                    "request is not success, code is " +
                            response.microServiceCode + ", msg is "
                            + response.microServiceMsg);
            int resultCode = response.microServiceCode == null ? 3103
                    : CloudRspUtil.microServiceCodeTransform(response.microServiceCode);
            return new VisionResult<>(resultCode, null);
        }

        // URLs and bitmaps are appended in pairs, so index i in both lists refers to the same
        // downloaded image.
        ImageBgResult result = new ImageBgResult(new ArrayList<>(), new ArrayList<>());
        if (response.obsDownloadResultList != null && !response.obsDownloadResultList.isEmpty()) {
            for (ObsDownloadResult obsDownloadResult : response.obsDownloadResultList) {
                // Stops at the first entry without bytes, so later entries are ignored even if
                // they carry data. For example, entries with bytes, null, bytes yield one image.
                if (obsDownloadResult.byteArray != null) {
                    result.getUrl().add(obsDownloadResult.url);
                    byte[] bgBytes = obsDownloadResult.byteArray;
                    result.getBitmap().add(NBSBitmapFactoryInstrumentation.decodeByteArray(bgBytes, 0, bgBytes.length));
                } else {
                    break;
                }
            }
        }

        // When no image was collected, the request fails with 1213 even though both status checks
        // passed.
        if (result.getBitmap().isEmpty()) {
            return new VisionResult<>(1213, null);
        }
        // The gateway code is 0 here because of the check above, so the result reports success.
        return new VisionResult<>(response.getCode(), result);
    }


    /**
     * Starts from CloudParamUtil's base body and adds an "imageBgEditParam" map with query,
     * negativePrompt, cpId and, when present, tuningParam.
     */
    private String createBodyParam(String requestId, ImageBgEditParam param) {
        Map<String, Object> body = CloudParamUtil.getRequestBodyWithExtendParam(mContext, requestId);
        Map<String, Object> visionParam = new HashMap<>();
        visionParam.put("query", param.getQueryText());
        visionParam.put("negativePrompt", param.getNegativePrompt());
        visionParam.put("cpId", param.getCpId());

        TuningParam tuningParam = param.getTuningParam();
        if (tuningParam != null) {
            Map<String, Object> tuningParamMap = new HashMap<>();
            tuningParamMap.put("steps", tuningParam.getSteps());
            tuningParamMap.put("seed", tuningParam.getSeed());
            tuningParamMap.put("scale", tuningParam.getScale());
            // The tuning map is sent as its toString text, such as "{steps=20, seed=1, scale=7}"
            // in HashMap order, not as a nested JSON object.
            visionParam.put("tuningParam", tuningParamMap.toString());
        }

        body.put("imageBgEditParam", visionParam);
        String bodyParam = GsonUtil.toJson(body);
        // The full body, including the query text, is written to the debug log.
        VisionLog.debug(TAG, "bodyParam: " + bodyParam);
        return bodyParam;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int openInner() {
        // Initialises HosGlobal with the application context, which closeInner later unbinds.
        HosGlobal.INSTANCE.init(mContext.getApplicationContext());
        // Reset so that the next closeInner unbinds again after a reopen.
        isUnbindCalled = false;
        return 0;
    }

    @Override
    protected void closeInner() {
        // Unbinds only once per open; later closes do nothing until openInner resets the flag.
        if (!isUnbindCalled) {
            HosGlobal.INSTANCE.unbindService();
            isUnbindCalled = true;
        }
    }

    /**
     * queryTemplate
     *
     * @param languageType String
     * @return VisionResult<List<BgEditTemplate>>
     */
    public VisionResult<List<BgEditTemplate>> queryTemplate(String languageType) {
        // Throws when called on the main thread, because the method blocks on a latch below.
        VisionCloudClient.mainThreadCheck("don't call process in main thread");
        if (TextUtils.isEmpty(languageType)) {
            languageType = DEFAULT_LANGUAGE;
        }
        VisionLog.info(TAG, "query bg template.");
        JSONObject bodyParamJsonObject = new JSONObject();
        Bundle outBundle = new Bundle();
        try {
            JSONArray jsonArray = new JSONArray();
            // The query body is a bizInfoList with one entry, the privacy switch, and the device
            // udid.
            jsonArray.put(new JSONObject().put("bizCode", BIZ_INFO));
            bodyParamJsonObject.put("bizInfoList", jsonArray);
            bodyParamJsonObject.put("privacySwitch", PRIVACYSWITCH);
            bodyParamJsonObject.put("deviceInfo", new JSONObject().put("udid", DeviceUtil.getUdid()));

            SceneBizResourceParam sceneBizResourceParam = new SceneBizResourceParam.Builder()
                    .setBizCode(BIZ_CODE)
                    .setApiVersion(API_VERSION)
                    .setRequestId(UUID.randomUUID().toString())
                    .setBodyParam(bodyParamJsonObject.toString())
                    .build();
            GroupSceneBizResourceLoader.Builder builder = new GroupSceneBizResourceLoader.Builder();
            // One count, released by both the success and the failure callback, so either outcome
            // ends the wait.
            CountDownLatch count = new CountDownLatch(1);
            // Copy for the anonymous listener, since languageType is reassigned above and cannot
            // be captured.
            String finalLanguageType = languageType;
            final GroupSceneBizResourceLoadedListener bizResourceLoadedListener = new GroupSceneBizResourceLoadedListener() {
                @Override
                public void onCommonResLoaded(@NonNull String s) {
                    VisionLog.info(TAG, "onCommonResLoad success.");
                    // Parsed on the callback's thread; the result is stored in outBundle as JSON
                    // under TEMPLATE_DATA.
                    List<BgEditTemplate> templetaList = parseBizResource(s, finalLanguageType);
                    String data = GsonUtil.toJson(templetaList);
                    outBundle.putString(TEMPLATE_DATA, data);
                    count.countDown();
                }

                @Override
                public void onCommonResFailed(int statusCode, @Nullable String errMsg) {
                    VisionLog.error(TAG, "onCommonResFailed:" + statusCode + "; msg:" + errMsg);
                    // The failure path stores nothing, so outBundle stays without TEMPLATE_DATA.
                    count.countDown();
                }
            };
            builder.setGroupSceneBizResourceLoadedListener(bizResourceLoadedListener).build();
            GroupSceneBizResourceLoader groupBizResourceLoader = builder.build();
            // Starts the load; the listener fires later and writes to outBundle before counting
            // down.
            groupBizResourceLoader.loadSceneBizResource(sceneBizResourceParam);

            // If neither callback arrives within 5000 ms, the method returns 102 without reading
            // outBundle.
            if (!count.await(5000L, TimeUnit.MILLISECONDS)) {
                VisionLog.info(TAG, "awaiting for timeout");
                return new VisionResult<>(102, null);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then falls through to convert whatever outBundle holds.
            Thread.currentThread().interrupt();
            MiscHelper.logThrowable(e, new StringBuilder("query template exce: "), TAG);
        } catch (JSONException e) {
            MiscHelper.logThrowable(e, new StringBuilder("query template exce: "), TAG);
        }
        // Success, the failure callback and both exception paths all reach this point; the outcome
        // depends only on whether TEMPLATE_DATA was set.
        BgEditTemplate bgEditTemplate = new BgEditTemplate();
        return bgEditTemplate.convertToVisionResult(outBundle);
    }

    /**
     * Walks the "resources" cards in order and builds one template per valid card. It stops at the
     * first card that lacks a required part and returns the templates built so far.
     */
    private List<BgEditTemplate> parseBizResource(String data, String languageType) {
        List<BgEditTemplate> defaultList = new ArrayList<>();
        try {
            // 整体获取 原始数据资源
            JSONArray resources = new JSONObject(data).getJSONArray("resources");
            for (int i = 0; i < resources.length(); i++) {
                // 获取 card
                JSONObject cardInfo = resources.getJSONObject(i);
                // A card without "staticCardInfo" ends parsing; the cards after it are not
                // examined.
                if (cardInfo != null && cardInfo.has("staticCardInfo")) {
                    // "launchInfo" is required: if it is missing, getJSONObject throws and the
                    // catch returns the templates parsed before this card.
                    JSONObject launchInfo = cardInfo.getJSONObject("launchInfo");
                    String materialId = "";
                    String materialFormat = "";
                    // "baseInfo" is optional; when it is absent, materialId and materialFormat
                    // stay empty.
                    if (cardInfo.has("baseInfo")) {
                        JSONObject baseInfo = cardInfo.getJSONObject("baseInfo");
                        if (baseInfo != null) {
                            materialId = baseInfo.optString("materialId", "");
                            materialFormat = baseInfo.optString("materialFormat", "");
                            String finalMaterialInfo = "this materialId " + materialId + "; materialFormat " + materialFormat +
                                    "; launchInfo: " + GsonUtil.toJson(launchInfo);
                            VisionLog.info(getTag(), finalMaterialInfo);
                        }
                    }

                    // -1 marks that no parsable "templateClickCount" entry was found.
                    int templateClickCount = -1;
                    if (launchInfo.has("classifyInfo")) {
                        JSONArray classifyInfoArr = launchInfo.getJSONArray("classifyInfo");
                        for (int j = 0; j < classifyInfoArr.length(); j++) {
                            JSONObject classifyInfoItem = classifyInfoArr.getJSONObject(j);
                            // Each classifyInfo item must have "classifyCode", otherwise getString
                            // throws and parsing ends.
                            if ("templateClickCount".equals(classifyInfoItem.getString("classifyCode"))) {
                                String classifyValueStr = classifyInfoItem.getString("classifyValue");
                                // The loop breaks at the first value that parses; a bad value is
                                // logged and the scan continues. For example, values "abc" then
                                // "12" give 12.
                                try {
                                    templateClickCount = Integer.parseInt(classifyValueStr);
                                    break;
                                } catch (NumberFormatException e) {
                                    VisionLog.error(TAG, "Failed to parse classifyValue to int: " + classifyValueStr);
                                }
                            }
                        }
                        VisionLog.info(TAG, "templateClickCount: " + templateClickCount);
                    }

                    JSONObject contentInfo = cardInfo.getJSONObject("staticCardInfo");
                    if (contentInfo != null && contentInfo.has("materialContent")) {
                        JSONObject templetaInfo = contentInfo.getJSONObject("materialContent");
                        // "imgUrl", "templateName" and "prompt" must all be present; if any is
                        // missing, parsing ends with the list so far.
                        if (templetaInfo != null && templetaInfo.has("imgUrl") && templetaInfo.has("templateName")
                                && templetaInfo.has("prompt")) {

                            // The other fields are optional and default to empty strings.
                            String imgUrl = templetaInfo.optString("imgUrl", "");
                            String templateName = templetaInfo.optString("templateName", "");
                            String prompt = templetaInfo.optString("prompt", "");
                            String onlineDate = templetaInfo.optString("onlineDate", "");
                            String newTags = templetaInfo.optString("newTags", "");
                            String extraConfig = templetaInfo.optString("extraConfig", "");
                            String originImage = templetaInfo.optString("originalImage", "");
                            String cpId = templetaInfo.optString("cpId", "");
                            List<TemplateItem.TagInfos> tagInfosList = new ArrayList<>();
                            // tagInfos entries that are not objects are skipped, and a missing
                            // tagCode or tagName becomes an empty string.
                            if (templetaInfo.has("tagInfos")) {
                                JSONArray tagInfos = templetaInfo.optJSONArray("tagInfos");
                                if (tagInfos != null) {
                                    for (int k = 0; k < tagInfos.length(); k++) {
                                        JSONObject tagInfoJson = tagInfos.optJSONObject(k);
                                        if (tagInfoJson != null) {
                                            String tagCode = tagInfoJson.optString("tagCode", "");
                                            String tagName = tagInfoJson.optString("tagName", "");
                                            TemplateItem.TagInfos tagInfoObj = new TemplateItem.TagInfos(tagCode, tagName);
                                            tagInfosList.add(tagInfoObj);
                                        }
                                    }
                                }
                            }
                            // materialId and templateClickCount come from the card's baseInfo and
                            // launchInfo; the rest come from materialContent.
                            BgEditTemplate template = new BgEditTemplate.Builder()
                                    .setName(templateName)
                                    .setIconUrl(imgUrl)
                                    .setPrompt(prompt)
                                    .setMaterialId(materialId)
                                    .setOnlineDate(onlineDate)
                                    .setNewTags(newTags)
                                    .setExtraConfig(extraConfig)
                                    .setTemplateClickCount(templateClickCount)
                                    .setOriginImage(originImage)
                                    .setTagInfos(tagInfosList)
                                    .setCpId(cpId)
                                    .build();

                            defaultList.add(template);
                            VisionLog.debug(TAG, "result template = " + GsonUtil.toJson(template));
                        } else {
                            VisionLog.error(TAG, "contentInfo is null or no has templetaInfo");
                            return defaultList;
                        }
                    } else {
                        VisionLog.error(TAG, "cardInfo is null or no has materialContent");
                        return defaultList;
                    }
                } else {
                    VisionLog.error(TAG, "obg is null or no has staticCardInfo");
                    return defaultList;
                }
            }
        } catch (JSONException e) {
            VisionLog.error(TAG, "parseBizResource Exception: " + e.getMessage());
            return defaultList;
        }
        // Reached only when every card produced a template, so the list has one entry per
        // resource.
        return defaultList;
    }
}
