/*
 * Uploads a bitmap to a cloud beautify service and returns the beautified images, and separately
 * fetches beautify templates grouped by category name. processInner builds unified headers, a
 * PKI-authenticated access context and a JSON metadata body carrying the caller's parameters. It
 * sends them with the compressed image through intelliAccessService, then decodes each downloaded
 * byte array into a bitmap. queryTemplate posts a fixed shelf request over HosCloudLink and hands
 * the returned JSON to parseRsp, which joins each resource to its category and builds
 * ImageBeautyTemplate items. openInner sets up the HosCloudLink singleton with the context and
 * device id.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsDownloadResult;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.data.onekeyBeautify.ImageBeautyParam;
import com.hihonor.mcs.intelligence.visionkit.data.onekeyBeautify.ImageBeautyResult;
import com.hihonor.mcs.intelligence.visionkit.data.onekeyBeautify.ImageBeautyTemplate;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.dorbebex.cloudLink.api.HosCloudLink;
import com.dorbebex.cloudLink.net.call.client.HosCloudLinkCallClient;
import com.dorbebex.cloudLink.net.call.request.HosCloudLinkHmopRequest;
import com.dorbebex.cloudLink.net.call.response.HosCloudLinkResponse;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.KindDispatcher;

@NBSInstrumented
public class ImageOneKeyBeautifyClient extends VisionCloudClient<ImageBeautyParam, ImageBeautyResult> {
    /**
     * File name under which the bitmap bytes are sent alongside the request metadata.
     */
    private static final String FILE_NAME = "origin.jpg";

    /**
     * Compression quality handed to CloudParamUtil.transFileBytesBy when the bitmap is turned into
     * upload bytes.
     */
    private static final int QUALITY = 95;

    private static final String TAG = "ImageOneKeyBeautifyClient";

    private static final String METHOD = "oneKeyBeautify";

    /**
     * Gateway path of the beautify call; it ends in METHOD, the same name passed into the unified
     * request headers.
     */
    private static final String PROCESS_ADDRESS =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/" + "image-beautify/" + METHOD;

    /**
     * Tag given to the HosCloudLink call client used by queryTemplate.
     */
    private static final String CLOUD_LINK_TAG = "media_yoyo_assistant";

    /**
     * Compared case-insensitively with the requested language: a match reads the Chinese name
     * fields, and any other value reads the English ones (multiCategoryName.en and
     * templateNameEn).
     */
    private static final String DEFAULT_LANGUAGE = "zh";

    private ImageOneKeyBeautifyClient(Context context, Map<Object, Object> params) {
        super(context, params);
        // A negative inherited timeout falls back to 60000, while zero or a positive value is
        // kept. The access context in processInner sets its own 60000 ms timeout regardless.
        customizedTimeOut = customizedTimeOut < 0 ? 60000 : customizedTimeOut;
    }

    /**
     * 获取图像美化客户端对象
     *
     * @param context      上下文，非空
     * @param customParams 用户自定义参数
     * @return 图像美化客户端对象
     */
    @NonNull
    public static ImageOneKeyBeautifyClient getClient(Context context, Map<Object, Object> customParams) {
        // Builds a new client on each call; nothing is cached or shared between instances.
        return new ImageOneKeyBeautifyClient(context, customParams);
    }

    /**
     * Returns a map from localized category name to its templates, and never returns null. An
     * empty rsp is only logged; the JSON parse then throws and the outer catch returns the empty
     * map. A missing bizData, categoryList or resources field, a resource without launchInfo or
     * extBizInfo, or a classifyInfo entry lacking its fields also ends in the outer catch. In that
     * case only the templates added before the failure are kept.
     */
    private static Map<String, List<ImageBeautyTemplate>> parseRsp(String language, String rsp) {
        if (TextUtils.isEmpty(rsp)) {
            VisionLog.error(TAG, "rsp data is empty");
        }
        VisionLog.debug(TAG, rsp);
        boolean isZh = DEFAULT_LANGUAGE.equalsIgnoreCase(language);
        Map<String, List<ImageBeautyTemplate>> retMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(rsp);

            // Categories are read first so each resource below can be resolved from its
            // categoryCode to a display name; a repeated categoryCode keeps the last name read.
            JSONObject bizData = jsonObject.getJSONObject("bizData");
            JSONArray categoryList = bizData.getJSONArray("categoryList");
            Map<String, String> categoryMap = new HashMap<>();
            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject categoryObject = categoryList.getJSONObject(i);
                categoryMap.put(categoryObject.getString("categoryCode"),
                        isZh ? categoryObject.getString("categoryName") :
                                categoryObject.getJSONObject("multiCategoryName").getString("en"));
            }
            String categoryCode;
            JSONArray resourcesArray = jsonObject.getJSONArray("resources");
            for (int i = 0; i < resourcesArray.length(); i++) {
                JSONObject resourceObject = resourcesArray.getJSONObject(i);
                JSONObject launchInfo = resourceObject.getJSONObject("launchInfo");
                // A missing categoryCode becomes the empty string, which only matches a category
                // whose code is also empty.
                categoryCode = launchInfo.getJSONObject("extBizInfo").optString("categoryCode", "");
                // Resources whose category is not listed are dropped rather than grouped under a
                // fallback name.
                if (!categoryMap.containsKey(categoryCode)) {
                    VisionLog.error(TAG, "categoryList not contains categoryCode:" + categoryCode);
                    continue;
                }
                String materialId = "";
                if (resourceObject.has("baseInfo")) {
                    JSONObject baseInfo = resourceObject.getJSONObject("baseInfo");
                    if (baseInfo != null) {
                        // materialId stays empty when baseInfo is absent or has no materialId.
                        materialId = baseInfo.optString("materialId", "");
                        VisionLog.info(TAG, "this materialId " + materialId + "; materialFormat " + baseInfo.optString(
                                "materialFormat", "") + "; launchInfo: " + GsonUtil.toJson(launchInfo));
                    }
                }

                // -1 marks that no parseable templateClickCount entry was found. The first entry
                // that parses wins, and an unparseable one is logged while the search goes on, so
                // the values "x" then "12" give 12.
                int templateClickCount = -1;
                if (launchInfo.has("classifyInfo")) {
                    JSONArray classifyInfo = launchInfo.getJSONArray("classifyInfo");
                    for (int j = 0; j < classifyInfo.length(); j++) {
                        JSONObject classifyInfoObj = classifyInfo.getJSONObject(j);
                        // getString throws here when an entry lacks classifyCode or classifyValue;
                        // this is outside the per-resource try, so it ends the whole parse.
                        String classifyCode = classifyInfoObj.getString("classifyCode");
                        if ("templateClickCount".equals(classifyCode)) {
                            String classifyValue = classifyInfoObj.getString("classifyValue");
                            try {
                                templateClickCount = Integer.parseInt(classifyValue);
                                break;
                            } catch (NumberFormatException e) {
                                VisionLog.error(TAG, "Failed to parse classifyValue to int: " + classifyValue);
                            }
                        }
                    }
                    VisionLog.info(TAG, "templateClickCount: " + templateClickCount);
                }

                // These getString and getJSONObject calls throw on a missing field. Such a resource
                // is skipped and the loop goes on.
                try {
                    JSONObject materialContent = resourceObject.getJSONObject("staticCardInfo")
                            .getJSONObject("materialContent");
                    ImageBeautyTemplate item = new ImageBeautyTemplate();
                    // Non-Chinese requests require templateNameEn, and a resource without it is
                    // skipped by the catch below.
                    item.templateName = isZh ? materialContent.getString("templateName") :
                            materialContent.getString("templateNameEn");
                    item.prompt = materialContent.getString("prompt");
                    item.templateThumbnail = materialContent.getString("imgUrl");
                    item.templateDesc = materialContent.getString("imageDesc");
                    item.cpId = materialContent.getString("cpId");
                    // These fields are optional and default to the empty string, unlike the
                    // getString fields above, which are required.
                    item.onlineDate = materialContent.optString("onlineDate", "");
                    item.newTags = materialContent.optString("newTags", "");
                    item.extraConfig = materialContent.optString("extraConfig", "");
                    item.templateClickCount = templateClickCount;
                    item.materialId = materialId;
                    item.categoryCode = categoryCode;
                    item.originalImage = materialContent.optString("originalImage", "");
                    // tagInfos is always set, to an empty list when the field is absent or not an
                    // array. Entries that are not objects are skipped, and missing tag fields
                    // become empty strings.
                    List<TemplateItem.TagInfos> items = new ArrayList<>();
                    if (materialContent.has("tagInfos")) {
                        JSONArray tagInfos = materialContent.optJSONArray("tagInfos");
                        if (tagInfos != null) {
                            for (int j = 0; j < tagInfos.length(); j++) {
                                JSONObject tagInfoObj = tagInfos.optJSONObject(j);
                                if (tagInfoObj != null) {
                                    String tagCode = tagInfoObj.optString("tagCode", "");
                                    String tagName = tagInfoObj.optString("tagName", "");
                                    TemplateItem.TagInfos tagInfos1 = new TemplateItem.TagInfos(tagCode, tagName);
                                    items.add(tagInfos1);
                                }
                            }
                        }
                    }
                    item.tagInfos = items;

                    // Groups by display name rather than by code, so two codes with the same name
                    // share one list. Within a list, templates keep their order in resources; the
                    // map itself has no order.
                    String categoryName = categoryMap.get(categoryCode);
                    List<ImageBeautyTemplate> templates = retMap.getOrDefault(categoryName, new ArrayList<>());
                    templates.add(item);
                    retMap.put(categoryName, templates);
                    VisionLog.debug(TAG, "result template = " + GsonUtil.toJson(item));
                } catch (JSONException e) {
                    VisionLog.error(TAG, "resource skipped, missing field: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            VisionLog.error(TAG, "json exception when parse rsp: " + e.getCause());
        }
        return retMap;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int openInner() {
        // Configures the shared HosCloudLink instance with the debug flag, the client context and
        // the device UDID, then initializes it.
        HosCloudLink.getInstance()
                .setDebugMode(CloudParamUtil.isHosSdkDebugged())
                .withContext(mContext)
                .setUDID(DeviceUtil.getUdid())
                .init();
        // Returns 0 unconditionally once init returns.
        return 0;
    }

    @Override
    protected VisionResult<ImageBeautyResult> processInner(@NonNull String serviceName,
            @NonNull ImageBeautyParam params) {
        // Headers carry the service name, the caller message and METHOD.
        Map<String, String> headers = CloudParamUtil.genUnifiedHeader(
                mContext,
                serviceName,
                params.callerMsg,
                METHOD);
        // Uses PKI auth through the data platform gateway; auth v2 is enabled only when the
        // anti-replay manager reports support.
        IntelligentAccessContext context = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(PROCESS_ADDRESS)
                .setIsAuthV2(AntiReplayCloudManager.getInstance().isSupportAuthV2())
                .setHeaders(headers)
                .setTimeOut(60000L)
                .build();

        // The body starts from the service's common parameters and adds the whole ImageBeautyParam
        // under beautifyParam. It is serialized to JSON and sent as metadata beside the image
        // bytes.
        Map<String, Object> body = CloudParamUtil.getRequestBodyWithExtendParam(
                mContext,
                serviceName
        );
        body.put("beautifyParam", params);

        String metaData = GsonUtil.toJson(body);

        KindDispatcher.logVisionInfo("client context: ", metaData, TAG);
        List<IntelliAccessByteRequest.FileBytesInfo> fileInfoList = CloudParamUtil.transFileBytesBy(
                params.bitmap, QUALITY, FILE_NAME);
        IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder()
                .setFileBytesInfoList(fileInfoList)
                .setMetaData(metaData)
                .build();
        IntelligentAccessResponse response = intelliAccessService.postBytesV2(context, request, null);
        // A transport failure maps to 3103 before the microservice code is looked at.
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "postBytesV2 failed, code: " + response.getCode());
            return new VisionResult<>(3103, null);
        }

        // Success requires the microservice code to be exactly the string "0". A null code maps to
        // 3103, and any other code is translated by CloudRspUtil.
        if (!String.valueOf(0).equals(response.microServiceCode)) {
            VisionLog.error(getTag(), "request is not success, code is " + response.microServiceCode
                    + ", msg is " + response.microServiceMsg);
            int code = (response.microServiceCode != null) ? CloudRspUtil.microServiceCodeTransform(
                    response.microServiceCode) : 3103;
            return new VisionResult<>(code, null);
        }

        ImageBeautyResult imageBeautyResult = new ImageBeautyResult(new ArrayList<>(), new ArrayList<>());
        // Collects url and bitmap pairs in list order, so urls and bitmaps stay index-aligned.
        // Collection stops at the first entry without bytes, and later entries are dropped even if
        // they carry bytes.
        if (response.obsDownloadResultList != null && !response.obsDownloadResultList.isEmpty()) {
            for (ObsDownloadResult result : response.obsDownloadResultList) {
                if (result.byteArray != null) {
                    imageBeautyResult.urls.add(result.url);
                    imageBeautyResult.bitmaps.add(NBSBitmapFactoryInstrumentation.decodeByteArray(result.byteArray,
                            0, result.byteArray.length));
                } else {
                    break;
                }
            }
        }
        // No collected image, including an absent or empty download list, is reported as 1213.
        if (imageBeautyResult.bitmaps.isEmpty()) {
            return new VisionResult<>(1213, null);
        }
        // response.getCode() is 0 here, since any other value already returned 3103 above.
        return new VisionResult<>(response.getCode(), imageBeautyResult);
    }

    /**
     * 查询一键美化模板列表
     *
     * <p>示例： <blockquote>
     *
     * <pre>
     * VisionResult<Map<String, List<ImageBeautyTemplate>>> visionResult = client.queryTemplate(language);
     *
     * if (visionResult.getResultCode() == 0) {
     *     Map<String, List<ImageBeautyTemplate>> templateMap = visionResult.getResult();
     *     // doSomething
     * } else {
     *     // fail
     * }
     * </pre>
     *
     * </blockquote>
     *
     * @param language 请求的语言
     * @return 查询结果模板列表
     * @apiNote 该接口使用HosCloudLink能力
     */
    public VisionResult<Map<String, List<ImageBeautyTemplate>>> queryTemplate(String language) {
        // Guards against use on the main thread, since execute() below returns only with the
        // response.
        VisionCloudClient.mainThreadCheck("don't call process in main thread");
        JSONObject params = new JSONObject();
        try {
            // Fixed request body: privacy switch on, the auto-beautify shelf domain, and the
            // device UDID.
            params.put("privacySwitch", "1");
            params.put("bizDomain", "YOYO_AUTO_BEAUTIFY_SHELF");

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("udid", DeviceUtil.getUdid());
            params.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            VisionLog.error(TAG, "json parse error when set request body: " + e.getCause());
            return new VisionResult<>(101, null);
        }

        // The request id is the current time in milliseconds, so calls made in the same
        // millisecond share an id.
        HosCloudLinkResponse response = new HosCloudLinkCallClient.Builder().setTag(CLOUD_LINK_TAG).build()
                .newCall(new HosCloudLinkHmopRequest.Builder()
                        .setApiVersion("v1")
                        .setBizCode("sms_image_style_shelf")
                        .setBodyParam(params.toString())
                        .setRequestId(String.valueOf(System.currentTimeMillis()))
                        .setTimeout(5L)
                        .build())
                .execute();
        // A null response maps to 101.
        if (response == null) {
            return CommonHelper.errorResult(
                    TAG,
                    "HosCloudLinkResponse is null",
                    101,
                    null);
        }
        VisionLog.info(TAG, "rsp code = " + response.getCode() + ", msg = " + response.getMessage());
        // Only code 200 is a success; any other code is translated to a vision result code. A
        // parse failure of a successful response shows only as an empty or partial map.
        if (response.getCode() != 200) {
            return new VisionResult<>(CloudRspUtil.hosRspCodeTransform(response.getCode(), response.getMessage()),
                    null);
        }
        // Success always carries a map, possibly empty; language is passed on to pick Chinese or
        // English names.
        return new VisionResult<>(0, parseRsp(language, response.getData()));
    }
}
