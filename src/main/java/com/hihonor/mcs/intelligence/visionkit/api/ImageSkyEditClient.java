/*
 * Sends one bitmap with JSON metadata to a cloud sky-edit endpoint and turns the files returned
 * for download into bitmaps and URLs. It also fetches the list of sky templates through the
 * HosGlobal scene resource loader. For templates, the calling thread blocks on a latch for up to
 * five seconds while a listener parses the resource JSON into a shared Bundle. openInner
 * initialises HosGlobal with the application context and clears a flag. closeInner uses that flag
 * so unbindService runs only once after each open.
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
import com.hihonor.mcs.intelligence.visionkit.data.imagesky.ImageSkyEditParam;
import com.hihonor.mcs.intelligence.visionkit.data.imagesky.ImageSkyResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagesky.SkyEditTemplate;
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

/**
 * 天空风格改变
 */
@NBSInstrumented
public class ImageSkyEditClient extends VisionCloudClient<ImageSkyEditParam, ImageSkyResult> {
    private static final String TAG = "ImageSkyEditClient";

    /**
     * Gateway path for every sky-edit request built in processInner.
     */
    private static final String PATH_V2 =
        "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/v2/image-sky-edit";

    /**
     * Sent as the bizCode inside bizInfoList in the template query body, while BIZ_CODE and
     * API_VERSION go to the loader's request parameters.
     */
    private static final String BIZ_INFO = "yoyo_image_agent_sky_change";

    private static final String BIZ_CODE = "yoyo_image_agent";

    private static final String API_VERSION = "v1";

    /**
     * Sent unchanged as privacySwitch in the template query body.
     */
    private static final String PRIVACYSWITCH = "1";

    /**
     * Fallback language that queryTemplate uses when the caller passes null or an empty string.
     */
    private static final String DEFAULT_LANGUAGE = "zh";

    /**
     * Bundle key for the template list serialised to JSON; the listener writes it and
     * convertToVisionResult receives the Bundle.
     */
    private static final String TEMPLATE_DATA = "template_data";

    /**
     * Set by closeInner after it unbinds and cleared by openInner. volatile makes the latest value
     * visible to whichever thread calls close.
     */
    private volatile boolean isUnbindCalled = false;

    /**
     * Builds a PKI-authenticated byte request with a 60-second timeout, posts it, and returns
     * bitmaps or an error code: 3103 for a transport failure, a transformed microservice code, or
     * 1213 when no image came back.
     */
    @Override
    protected VisionResult<ImageSkyResult> processInner(@NonNull String region,
        @NonNull ImageSkyEditParam param) {
        Map<String, String> headers = CloudParamUtil.genUnifiedHeader(mContext, region,
            mContext.getPackageName(), "image-sky-edit");
        IntelligentAccessContext skyEditCtx =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway").setPath(PATH_V2)
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(headers).setTimeOut(60 * 1000L).build();

        // The metadata JSON and the file bytes travel together in one byte request.
        String bodyParam = createBodyParam(region, param);
        // Passes the param's bitmap with 95 and the file name sky.jpg to the file-bytes helper.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfo =
            CloudParamUtil.transFileBytesBy(param.getBitmap(), 95, "sky.jpg");
        IntelliAccessByteRequest byteRequest =
            new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytesInfo)
                .setMetaData(bodyParam).build();

        IntelligentAccessResponse response =
            intelliAccessService.postBytesV2(skyEditCtx, byteRequest, null);
        // A nonzero transport code stops here before the microservice code is looked at.
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "postBytesV2 failed, code: " + response.getCode());
            return new VisionResult<>(3103, null);
        }
        // Only the exact string "0" counts as success. A null microServiceCode also fails this
        // test and keeps the default 3103.
        if (!String.valueOf(0)
            .equals(response.microServiceCode)) {
            VisionLog.error(getTag(), "request is not success, code is " + response.microServiceCode
                + ", msg is " + response.microServiceMsg);
            int code = 3103;
            if (response.microServiceCode != null) {
                code = CloudRspUtil.microServiceCodeTransform(response.microServiceCode);
            }
            return new VisionResult<>(code, null);
        }
        // URLs and bitmaps are appended in step, so index i of both lists refers to the same
        // download.
        ImageSkyResult skyResult = new ImageSkyResult(new ArrayList<>(), new ArrayList<>());
        if (response.obsDownloadResultList != null && !response.obsDownloadResultList.isEmpty()) {
            for (ObsDownloadResult result : response.obsDownloadResultList) {
                if (result.byteArray != null) {
                    skyResult.getUrl().add(result.url);
                    skyResult.getBitmap().add(NBSBitmapFactoryInstrumentation
                        .decodeByteArray(result.byteArray, 0, result.byteArray.length));
                } else {
                    // Stops at the first entry without bytes, so later entries are dropped even if
                    // they have data. For example, entries [bytes, null, bytes] yield one bitmap.
                    break;
                }
            }
        }
        // Covers a null or empty download list and a list whose first entry lacks bytes.
        if (skyResult.getBitmap().isEmpty()) {
            return new VisionResult<>(1213, null);
        }
        // The code here is 0, because any nonzero code returned earlier.
        return new VisionResult<>(response.getCode(), skyResult);
    }

    /**
     * Private constructor, so instances come only from getClient.
     */
    private ImageSkyEditClient(Context context, Map<Object, Object> param) {
        super(context, param);
    }

    /**
     * Starts from the common request body for the region and adds an imageSkyEditParam map of
     * string values.
     */
    private String createBodyParam(String region, ImageSkyEditParam param) {
        Map<String, Object> requestBody = CloudParamUtil.getRequestBodyWithExtendParam(mContext, region);
        Map<String, String> skyParam = new HashMap<>();
        skyParam.put("query", param.getQueryText());
        skyParam.put("negativePrompt", param.getNegativePrompt());
        skyParam.put("cpId", param.getCpId());
        TuningParam tuningInfo = param.getTuningParam();
        if (tuningInfo != null) {
            Map<String, Object> tuning = new HashMap<>();
            tuning.put("steps", tuningInfo.getSteps());
            tuning.put("seed", tuningInfo.getSeed());
            tuning.put("scale", tuningInfo.getScale());
            // The tuning map is stored through Map.toString, so the server receives a text of the
            // form {key=value, ...}, not nested JSON.
            skyParam.put("tuningParam", tuning.toString());
        }
        requestBody.put("imageSkyEditParam", skyParam);
        String bodyParam = GsonUtil.toJson(requestBody);
        // Logs the whole request body, including the query and prompts, at debug level.
        VisionLog.debug(TAG, "bodyParam: " + bodyParam);
        return bodyParam;
    }

    /**
     * 静态工厂方法，获取ImageSkyEditClient
     *
     * @param context 上下文
     * @param param   配置参数
     * @return 返回ImageSkyEditClient的实例化对象
     */
    public static ImageSkyEditClient getClient(Context context, Map<Object, Object> param) {
        return new ImageSkyEditClient(context, param);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int openInner() {
        // The application context is used rather than the caller's context.
        HosGlobal.INSTANCE.init(mContext.getApplicationContext());
        // Resets the flag so the next closeInner unbinds again.
        isUnbindCalled = false;
        return 0;
    }

    @Override
    protected void closeInner() {
        // Repeated close calls after one open unbind only once.
        if (!isUnbindCalled) {
            HosGlobal.INSTANCE.unbindService();
            isUnbindCalled = true;
        }
    }

    /**
     * 天空变化查询模板
     *
     * @param lang 语言
     * @return 返回 VisionResult<List<SkyEditTemplate>> 的实例化对象
     */
    public VisionResult<List<SkyEditTemplate>> queryTemplate(String lang) {
        // Must run off the main thread, because the method blocks for up to 5000 ms on the latch.
        mainThreadCheck("don't call" + " process in main thread");
        if (TextUtils.isEmpty(lang)) {
            lang = DEFAULT_LANGUAGE;
        }
        // Effectively final copy so the anonymous listener can capture it.
        String finalLanguageType = lang;
        VisionLog.info(TAG, "query sky template.");
        JSONObject content = new JSONObject();
        JSONArray bizArray = new JSONArray();
        // Shared with the listener. The listener writes the template data before counting down, so
        // after a successful await the caller sees it. A failure callback leaves the Bundle empty.
        Bundle bundle = new Bundle();
        try {
            JSONObject array = new JSONObject();
            array.put("bizCode", BIZ_INFO);
            bizArray.put(array);
            content.put("bizInfoList", bizArray);
            content.put("privacySwitch", PRIVACYSWITCH);
            JSONObject deviceInfo = new JSONObject().put("udid", DeviceUtil.getUdid());
            content.put("deviceInfo", deviceInfo);
            // Each query gets a fresh random request id.
            SceneBizResourceParam bizResParam =
                new SceneBizResourceParam.Builder().setBizCode(BIZ_CODE).setApiVersion(API_VERSION)
                    .setRequestId(UUID.randomUUID().toString()).setBodyParam(content.toString())
                    .build();
            GroupSceneBizResourceLoader.Builder builder = new GroupSceneBizResourceLoader.Builder();
            // Count of one: either callback releases the waiting caller.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            builder.setGroupSceneBizResourceLoadedListener(
                new GroupSceneBizResourceLoadedListener() {
                    @Override
                    public void onCommonResLoaded(@NonNull String resourceData) {
                        VisionLog.info(TAG, "onCommonResLoad success.");
                        List<SkyEditTemplate> result =
                            parseBizResource(resourceData, finalLanguageType);
                        String template = GsonUtil.toJson(result);
                        bundle.putString(TEMPLATE_DATA, template);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onCommonResFailed(int code, @Nullable String msg) {
                        VisionLog.error(TAG, "onCommonResFailed:" + code + "; msg:" + msg);
                        countDownLatch.countDown();
                    }
                }).build();
            GroupSceneBizResourceLoader sceneBizResourceLoader = builder.build();
            sceneBizResourceLoader.loadSceneBizResource(bizResParam);
            // Returns false if neither callback arrives within 5000 ms, and the method then
            // returns 102.
            boolean result = countDownLatch.await(5000L,
                TimeUnit.MILLISECONDS);
            if (!result) {
                VisionLog.info(TAG, "awaiting for timeout");
                return new VisionResult<>(102, null);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag. Execution then falls through and converts whatever the
            // Bundle holds, as the JSONException branch does.
            Thread.currentThread().interrupt();
            VisionLog.error(TAG, "query template interrupted: " + e.getMessage());
        } catch (JSONException e) {
            VisionLog.error(TAG, "query template exce: " + e.getMessage());
        }
        // Builds the final result from the Bundle alone, whether it holds parsed templates or is
        // empty after a failure or interruption.
        SkyEditTemplate templates = new SkyEditTemplate();
        return templates.convertToVisionResult(bundle);
    }

    /**
     * Walks resources in order and builds one template per entry. The first entry missing a
     * required object or field ends the walk and returns only the templates collected before it.
     * For example, with valid entries 0 and 1 and entry 2 lacking staticCardInfo, two templates
     * are returned and any later entries are ignored. A JSONException also returns the partial
     * list.
     */
    private List<SkyEditTemplate> parseBizResource(String resourceData, String language) {
        List<SkyEditTemplate> templateList = new ArrayList<>();
        try {
            JSONObject parseObject = new JSONObject(resourceData);
            JSONArray resourcesArray = parseObject.getJSONArray("resources");
            for (int i = 0; i < resourcesArray.length(); i++) {
                JSONObject templateObj = resourcesArray.getJSONObject(i);
                if (templateObj == null || !templateObj.has("staticCardInfo")) {
                    VisionLog.error(TAG, "obg is null or no has staticCardInfo");
                    return templateList;
                }
                // launchInfo is read without a has check, so if it is missing the exception goes
                // to the outer catch and the partial list is returned.
                JSONObject launchInfo = templateObj.getJSONObject("launchInfo");
                // Stays empty when baseInfo is absent.
                String materialId = "";
                if (templateObj.has("baseInfo")) {
                    JSONObject baseInfo = templateObj.getJSONObject("baseInfo");
                    if (baseInfo != null) {
                        materialId = baseInfo.optString("materialId", "");
                        String materialFormat = baseInfo.optString("materialFormat", "");
                        VisionLog.info(getTag(),
                            "this materialId " + materialId + "; materialFormat " + materialFormat
                                + "; launchInfo: " + GsonUtil.toJson(launchInfo));
                    }
                }
                // -1 marks a template with no parseable click count.
                int templateClickCount = -1;
                if (launchInfo.has("classifyInfo")) {
                    JSONArray classifyInfoArray = launchInfo.getJSONArray("classifyInfo");
                    for (int j = 0; j < classifyInfoArray.length(); j++) {
                        JSONObject classifyInfo = classifyInfoArray.getJSONObject(j);
                        // The first numeric templateClickCount wins. A non-numeric value is logged
                        // and the scan continues, so "abc" followed by "12" gives 12.
                        if ("templateClickCount".equals(classifyInfo.getString("classifyCode"))) {
                            try {
                                templateClickCount =
                                    Integer.parseInt(classifyInfo.getString("classifyValue"));
                                break;
                            } catch (NumberFormatException e) {
                                VisionLog.error(TAG, "Failed to parse classifyValue to int: "
                                    + classifyInfo.getString("classifyValue"));
                            }
                        }
                    }
                    VisionLog.info(TAG, "templateClickCount: " + templateClickCount);
                }
                JSONObject cardInfo = templateObj.getJSONObject("staticCardInfo");
                // Without materialContent, parsing stops and returns the templates found so far.
                if (cardInfo == null || !cardInfo.has("materialContent")) {
                    VisionLog.error(TAG, "cardInfo is null or no has materialContent");
                    return templateList;
                }
                JSONObject contentInfo = cardInfo.getJSONObject("materialContent");
                // imgUrl, templateName and prompt must be present. The fields read below them
                // default to an empty string.
                if (contentInfo == null || !contentInfo.has("imgUrl")
                    || !contentInfo.has("templateName") || !contentInfo.has("prompt")) {
                    VisionLog.error(TAG, "contentInfo is null or no has templetaInfo");
                    return templateList;
                }
                String imgUrl = contentInfo.optString("imgUrl", "");
                String templateName = contentInfo.optString("templateName", "");
                String prompt = contentInfo.optString("prompt", "");
                String onlineDate = contentInfo.optString("onlineDate", "");
                String newTags = contentInfo.optString("newTags", "");
                String extraConfig = contentInfo.optString("extraConfig", "");
                String originImage = contentInfo.optString("originalImage", "");
                String cpId = contentInfo.optString("cpId", "");
                List<TemplateItem.TagInfos> tagInfosList = new ArrayList<>();

                // Entries of tagInfos that are not JSON objects are skipped. A missing or
                // non-array tagInfos leaves the tag list empty.
                if (contentInfo.has("tagInfos")) {
                    JSONArray tagsArray = contentInfo.optJSONArray("tagInfos");
                    if (tagsArray != null) {
                        for (int j = 0; j < tagsArray.length(); j++) {
                            JSONObject tagObject = tagsArray.optJSONObject(j);
                            if (tagObject != null) {
                                String tagCode = tagObject.optString("tagCode", "");
                                String tagName = tagObject.optString("tagName", "");
                                tagInfosList.add(new TemplateItem.TagInfos(tagCode, tagName));
                            }
                        }
                    }
                }
                // Launch data, base data and card content are merged into a single template
                // object.
                SkyEditTemplate template =
                    new SkyEditTemplate.Builder().setName(templateName).setIconUrl(imgUrl)
                        .setPrompt(prompt).setMaterialId(materialId).setOnlineDate(onlineDate)
                        .setNewTags(newTags).setExtraConfig(extraConfig)
                        .setTemplateClickCount(templateClickCount).setOriginImage(originImage)
                        .setTagInfos(tagInfosList).setCpId(cpId).build();

                templateList.add(template);
                VisionLog.debug(TAG, "result template = " + GsonUtil.toJson(template));
            }
        } catch (JSONException e) {
            VisionLog.error(TAG, "parseBizResource Exception: " + e.getMessage());
        }
        return templateList;
    }
}
