/*
 * Sends an image-to-image generation request to a cloud gateway, and fetches a list of image
 * templates from a scene resource service. processInner packs the image bytes and a Gson-built
 * JSON body into one synchronous upload. It then turns, in order, a null response, the gateway
 * code, a body that fails to parse and the body's "code" field into a VisionResult. queryTemplate
 * sends a template request and blocks on a latch that either loader callback releases;
 * parseBizResource turns the reply into ImageTemplate objects, which travel as JSON through a
 * Bundle. openInner initializes HosGlobal and sets isBindCalled, and closeInner unbinds only while
 * that flag is set.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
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
import com.hihonor.mcs.intelligence.visionkit.data.imagetoimage.ImageTemplate;
import com.hihonor.mcs.intelligence.visionkit.data.imagetoimage.ImageToImageParam;
import com.hihonor.mcs.intelligence.visionkit.data.imagetoimage.ImageToImageResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.MiscHelper;

public class ImageToImageClient extends VisionCloudClient<ImageToImageParam, ImageToImageResult> {
    private static final String API_VERSION = "v1";

    private static final String BIZ_CODE = "yoyo_image_agent";

    private static final String BIZ_INFO = "yoyo_ai_image_create_image";

    private static final String DEFAULT_LANGUAGE = "zh";

    private static final String PICTURE_NAME = "ImageToImage.jpg";

    private static final String PRIVACYSWITCH = "1";

    private static final String TEMPLATE_DATA = "template_data";

    /**
     * 图像生成图像接口路径
     */
    private static final String URL_PATH =
        "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/v1/image-workshop/i2i";

    /**
     * Set by openInner and cleared by closeInner; volatile so that a close on another thread sees
     * the value written by open.
     */
    private volatile boolean isBindCalled = false;

    private ImageToImageClient(Context context, Map<Object, Object> conf) {
        super(context, conf);
    }

    /**
     * 获取客户端
     *
     * @param context 服务自己的上下文
     * @param conf 客户端初始化参数
     * @return 客户端实例
     */
    public static ImageToImageClient getClient(Context context, Map<Object, Object> conf) {
        return new ImageToImageClient(context, conf);
    }

    /**
     * 处理云侧图像生成图像结果返回
     *
     * @param requestId 请求id
     * @param request 图像生成图像入参
     * @return 图像生成图像接口返回结果
     */
    @Override
    protected VisionResult<ImageToImageResult> processInner(@NonNull String requestId,
        @NonNull ImageToImageParam request) {
        // These byte streams stay open through the upload and are released at the
        // closeBytesOutStreams call below.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = CloudParamUtil.transFileBytesBy(
            request.getImageToImageReq().getImageData(), 95, ImageToImageClient.PICTURE_NAME
        );
        IntelligentAccessContext.Builder builder =
            new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway")
                .setPath(URL_PATH)
                .setTimeOut(60000L);
        // Auth v2 is switched on only when the anti-replay manager reports support; otherwise the
        // builder keeps its own setting.
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        Map<String, String> urlHeaders =
            CloudParamUtil.genUnifiedHeader(mContext, requestId, request.getCallChainInfo(), "i2i");
        builder.setHeaders(urlHeaders);
        Map<String, Object> bodyData = CloudParamUtil.getRequestBodyWithExtendParam(mContext, requestId);
        // The whole request object is serialized by Gson under "i2iParam", beside the common body
        // fields from getRequestBodyWithExtendParam.
        bodyData.put("i2iParam", request.getImageToImageReq());
        String requestBody = GsonUtil.toJson(bodyData);
        VisionLog.debug(getTag(), "requestBody is " + requestBody);
        IntelliAccessByteRequest intelliAccessRequest =
            new IntelliAccessByteRequest.Builder().setFileBytesInfoList(fileBytesInfoList)
                .setMetaData(requestBody)
                .build();
        IntelligentAccessResponse intelligentAccessResponse
            = super.intelliAccessService.uploadBytesSync(builder.build(), intelliAccessRequest);
        // Streams are closed before any result check, so every return below runs after they are
        // released.
        CloudParamUtil.closeBytesOutStreams(fileBytesInfoList);
        if (intelligentAccessResponse == null) {
            return CommonHelper
                .errorResult(getTag(), "response is null", 3103, null);
        }
        int respCode = intelligentAccessResponse.getCode();
        // A non-zero gateway code is mapped by rspCodeTransform, and the response body is not read
        // at all.
        if (respCode != 0) {
            int result = CloudRspUtil.rspCodeTransform(respCode);
            return new VisionResult<ImageToImageResult>(result, null);
        }
        int microServiceSuccessCode = 0;
        Optional<JsonObject> jsonObject
            = GsonUtil.fromJson(intelligentAccessResponse.getResponseBody(), JsonObject.class);
        if (!jsonObject.isPresent()) {
            return CommonHelper
                .errorResult(getTag(), "response parse failed", 2119, null);
        }
        // A body without "code" gets "3103", which never equals "0", so it is treated as a failure
        // and goes through microServiceCodeTransform.
        String microServiceCode = CloudRspUtil
            .getJsonString(jsonObject.get(), "code", String.valueOf(3103));
        String msg = CloudRspUtil
            .getJsonString(jsonObject.get(), "message", "");
        String microServiceSuccess = String.valueOf(microServiceSuccessCode);
        // The codes are compared as strings. Only "0" takes the success path; "3103" skips to the
        // error log.
        if (microServiceSuccess.equals(microServiceCode)) {
            String dataJson =
                CloudRspUtil.getJsonString(jsonObject.get(), "data", "");
            // "data" is read back as a string and parsed a second time into ImageToImageResult. A
            // parsed result gives code 0, and an empty Optional gives 2119.
            return GsonUtil
                .fromJson(dataJson, ImageToImageResult.class)
                .map(result -> new VisionResult<ImageToImageResult>(0, result))
                .orElseGet(() -> new VisionResult<ImageToImageResult>(2119, null));
        }
        VisionLog.error(getTag(), "request is not success, code is " + microServiceCode + ",message is " + msg);
        int result = CloudRspUtil.microServiceCodeTransform(microServiceCode);
        return new VisionResult<ImageToImageResult>(result, null);
    }

    /**
     * 解析元服务解析生图模板酷应用
     *
     * @param str 元服务解析生图模板酷应用的Json串
     * @param languageType 国际化语言类型
     * @return 生图模板酷应用的结果列表
     */
    private List<ImageTemplate> parseBizResource(String str, String languageType) {
        // Templates are collected in array order. Entries added before a failure are kept and
        // returned, whether the loop stops at a break or a JSONException.
        ArrayList<ImageTemplate> templateArrayList = new ArrayList<>();
        try {
            JSONArray cardArray = new JSONObject(str).getJSONArray("resources");
            for (int i = 0; i < cardArray.length(); i++) {
                JSONObject obj = cardArray.getJSONObject(i);
                if (obj == null || !obj.has("staticCardInfo")) {
                    VisionLog.error(getTag(), "obg is null or no has staticCardInfo");
                    // This is break, not continue: the first entry without staticCardInfo ends the
                    // scan, and later entries are dropped.
                    break;
                }
                // 获取 materialId，如果 baseInfo 存在
                String materialId = "";
                // getJSONObject throws when launchInfo is missing. The catch below then ends
                // parsing with only the templates gathered so far.
                JSONObject launchInfo = obj.getJSONObject("launchInfo");
                if (obj.has("baseInfo")) {
                    JSONObject baseInfo = obj.getJSONObject("baseInfo");
                    if (baseInfo != null) {
                        materialId = baseInfo.optString("materialId", "");
                        String materialFormat =
                            baseInfo.optString("materialFormat", "");
                        VisionLog.info(getTag(), "this materialId " + materialId
                            + "; materialFormat " + materialFormat
                            + "; launchInfo: " + GsonUtil.toJson(launchInfo));
                    }
                }
                // 解析 templateClickCount
                int templateClickCount = -1; // 默认值
                // The first numeric classifyValue whose classifyCode is "templateClickCount" wins.
                // A non-numeric value is logged and the scan goes on. For example, values "abc"
                // then "12" give 12, and no match leaves -1.
                if (launchInfo.has("classifyInfo")) {
                    JSONArray classifyInfoArray = launchInfo.getJSONArray("classifyInfo");
                    for (int j = 0; j < classifyInfoArray.length(); j++) {
                        JSONObject classifyInfo = classifyInfoArray.getJSONObject(j);
                        // getString throws if an entry lacks classifyCode, and that ends the whole
                        // parse, not just this entry.
                        if ("templateClickCount".equals(classifyInfo.getString("classifyCode"))) {
                            try {
                                // 将 classifyValue 转换为 int
                                templateClickCount = Integer.parseInt(classifyInfo.getString("classifyValue"));
                                break; // 找到后退出循环
                            } catch (NumberFormatException e) {
                                // 处理转换失败的情况
                                VisionLog.error(getTag(),
                                    "Failed to parse classifyValue to int: " + classifyInfo.getString("classifyValue"));
                            }
                        }
                    }
                    VisionLog.info(getTag(), "templateClickCount: " + templateClickCount); // 打印最终值
                }

                JSONObject contentObj = obj.getJSONObject("staticCardInfo");
                // A missing materialContent also ends the scan at this entry.
                if (contentObj == null || !contentObj.has("materialContent")) {
                    VisionLog.error(getTag(), "cardInfo is null or no has materialContent");
                    break;
                }
                JSONObject contentInfo = contentObj.getJSONObject("materialContent");
                if (contentInfo == null) {
                    VisionLog.error(getTag(), "contentInfo is null");
                    break;
                }
                // Absent content fields fall back to "" through optString, so a sparse entry still
                // produces a template.
                ImageTemplate log = new ImageTemplate();
                log.name = contentInfo.optString("templateName", "");
                log.prompt = contentInfo.optString("prompt", "");
                log.thumbnailUrl = contentInfo.optString("templateThumbnail", "");
                log.highQualityImageUrl = contentInfo.optString("highQualityImage", "");
                log.onlineDate = contentInfo.optString("onlineDate", "");
                log.newTags = contentInfo.optString("newTags", "");
                log.extraConfig = contentInfo.optString("extraConfig", "");
                log.templateClickCount = templateClickCount; // 设置 templateClickCount
                log.materialId = materialId;
                log.cpId = contentInfo.optString("cpId", "");
                log.originalImage = contentInfo.optString("originalImage", "");

                // 解析 tagInfos
                List<TemplateItem.TagInfos> tagInfosList = new ArrayList<>();
                // Array items that are not JSON objects are skipped, and missing tagCode or
                // tagName become "".
                if (contentInfo.has("tagInfos")) {
                    JSONArray tagInfosArray = contentInfo.optJSONArray("tagInfos");
                    if (tagInfosArray != null) {
                        for (int j = 0; j < tagInfosArray.length(); j++) {
                            JSONObject tagInfoObj = tagInfosArray.optJSONObject(j);
                            if (tagInfoObj != null) {
                                String tagCode = tagInfoObj.optString("tagCode", "");
                                String tagName = tagInfoObj.optString("tagName", "");
                                tagInfosList.add(new TemplateItem.TagInfos(tagCode, tagName));
                            }
                        }
                    }
                }
                log.tagInfos = tagInfosList;
                templateArrayList.add(log);
                VisionLog.debug(getTag(), "result template = "
                    + com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil.toJson(log));
            }
        } catch (JSONException e) {
            // On a JSON error the partial list is still returned; the error is logged, not
            // rethrown.
            VisionLog.error(getTag(), "parseBizResource Exception: " + e.getMessage());
        }
        return templateArrayList;
    }

    /**
     * 关闭服务
     */
    @Override
    protected void closeInner() {
        // Unbinds only if openInner ran since the last close. Clearing the flag means a second
        // close does not unbind again.
        if (isBindCalled) {
            HosGlobal.INSTANCE.unbindService();
            isBindCalled = false;
        }
    }

    @Override
    protected String getTag() {
        return "ImageToImageClient";
    }

    /**
     * 打开服务
     *
     * @return 初始化执行结果
     */
    @Override
    protected int openInner() {
        // HosGlobal is initialized with the application context, not the given context. The result
        // is always 0.
        HosGlobal.INSTANCE.init(mContext.getApplicationContext());
        isBindCalled = true;
        return 0;
    }

    /**
     * 查询图片对应模板
     *
     * @param languageType 语言类型
     * @return 图片对应模板
     */
    public VisionResult<List<ImageTemplate>> queryTemplate(String languageType) {
        // The latch wait below can block the caller for up to 5000 ms.
        VisionCloudClient.mainThreadCheck("don't call process in main thread");
        // A null or empty language falls back to "zh". The value is then handed only to
        // parseBizResource.
        if (TextUtils.isEmpty(languageType)) {
            languageType = DEFAULT_LANGUAGE;
        }
        VisionLog.info(getTag(), "query image template.");
        JSONObject params = new JSONObject();
        // The success callback fills this Bundle and the code after the wait reads it. On failure
        // or error, TEMPLATE_DATA is never set.
        Bundle resBundle = new Bundle();
        try {
            JSONArray bizInfoList = new JSONArray();
            JSONObject bizInfo = new JSONObject();
            bizInfo.put("bizCode", BIZ_INFO);
            bizInfoList.put(bizInfo);
            params.put("bizInfoList", bizInfoList);
            params.put("privacySwitch", PRIVACYSWITCH);
            params.put("deviceInfo", new JSONObject().put("udid", DeviceUtil.getUdid()));
            SceneBizResourceParam sceneBizResourceParam = new SceneBizResourceParam.Builder()
                .setBizCode(BIZ_CODE)
                .setApiVersion(API_VERSION)
                .setRequestId(UUID.randomUUID().toString())
                .setBodyParam(params.toString())
                .build();
            GroupSceneBizResourceLoader.Builder builder = new GroupSceneBizResourceLoader.Builder();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // A final copy is needed because languageType is reassigned above and the anonymous
            // listener can capture only effectively final locals.
            final String finalLanguageType = languageType;
            builder.setGroupSceneBizResourceLoadedListener(new GroupSceneBizResourceLoadedListener() {
                @Override
                public void onCommonResLoaded(@NonNull String resources) {
                    VisionLog.info(getTag(), "onCommonResLoad success.");
                    // Parsing and putString happen before countDown, so the data is in the Bundle
                    // by the time await returns true.
                    String data = GsonUtil.toJson(parseBizResource(resources, finalLanguageType));
                    resBundle.putString(TEMPLATE_DATA, data);
                    countDownLatch.countDown();
                }

                @Override
                public void onCommonResFailed(int rstCode, @Nullable String rstMsg) {
                    VisionLog.error(getTag(), "onCommonResFailed:" + rstCode + "; msg:" + rstMsg);
                    // Failure also releases the latch. The method then converts a Bundle without
                    // TEMPLATE_DATA instead of returning 102.
                    countDownLatch.countDown();
                }
            }).build();
            GroupSceneBizResourceLoader loader = builder.build();
            loader.loadSceneBizResource(sceneBizResourceParam);
            // await returns true when a callback arrived and false when 5000 ms passed first.
            // A timeout yields 102.
            boolean callbackArrived = countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            if (!callbackArrived) {
                VisionLog.info(getTag(), "awaiting for timeout");
                return new VisionResult<List<ImageTemplate>>(102, null);
            }
        } catch (InterruptedException | JSONException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            MiscHelper.logVisionError(e, new StringBuilder("query template exce: "), getTag());
        }
        // 解析数据
        ImageTemplate item = new ImageTemplate();
        // convertToVisionResult decides the final code and list from the Bundle's contents.
        return item.convertToVisionResult(resBundle);
    }
}
