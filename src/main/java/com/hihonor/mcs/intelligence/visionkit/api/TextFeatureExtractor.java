/*
 * Client for a text feature extraction engine reached through VisionBinderClient. getClient caps
 * the keep-alive, resolves the model version against the list the service reports, and returns
 * null when that version is unsupported; the chosen version is stored in the base bundle's
 * resource info. A caller then opens the service, calls textFeatureExtract for strings of 1 to 50
 * characters, and closes it, all off the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.TextFeatureVector;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * 视觉文本特征提取服务
 *
 */
public class TextFeatureExtractor extends VisionBinderClient {
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * Upper bound on textContent.length(), counted in UTF-16 code units, so a character outside
     * the Basic Multilingual Plane counts twice.
     */
    private static final int MAX_TEXT_LENGTH = 50;

    private static final int MAX_TEXT_CLIP_WAIT_TIME = 1000;

    private static final String ENGINE_NAME = "text_feature_extract_engine";

    private static final String DEFAULT_MODEL_VERSION = "";

    private static final String TAG = "TextFeatureExtractor";

    /**
     * 文本匹配服务客户端创建,建议尽量提早调用,不使用时及时调用close()释放服务
     *
     * @param ctx 应用Context
     * @param delayMillionSeconds 服务不用后,延迟多久释放
     * @param businessName 合作方名称
     * @param paramsMap 附加属性字典
     * @return 客户端对象
     */
    @Nullable
    public static TextFeatureExtractor getClient(@NonNull Context ctx, int delayMillionSeconds,
        @NonNull String businessName, @NonNull Map<Object, Object> paramsMap) {
        // The empty default version makes the other overload pick the highest version the service
        // reports.
        return getClient(ctx, delayMillionSeconds, DEFAULT_MODEL_VERSION, businessName, paramsMap);
    }

    /**
     * 文本匹配服务客户端创建,建议尽量提早调用,不使用时及时调用close()释放服务
     *
     * @param ctx 应用Context
     * @param delayMillionSeconds 服务不用后,延迟多久释放
     * @param modelVersion 指定模型版本 要严格符合版本号规范
     * @param businessName 合作方名称
     * @param paramsMap 附加属性字典
     * @return 客户端对象
     */
    @Nullable
    public static TextFeatureExtractor getClient(@NonNull Context ctx, int delayMillionSeconds,
        @NonNull String modelVersion, @NonNull String businessName, @NonNull Map<Object, Object> paramsMap) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // A keep-alive over 60 is clamped to 60; smaller values, including zero or negatives, pass
        // unchanged.
        int realKeepAliveTime = delayMillionSeconds;
        if (delayMillionSeconds > MAX_KEEP_ALIVE_TIME) {
            realKeepAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        // Fetched before validation; getModelVersion also rejects the main thread, but the check
        // above fires first.
        List<String> textModelVersion = getModelVersion(ctx);
        String curModelVersion = modelVersion;
        // 未指定模型版本(空或全为空白)时使用支持的最高版本
        boolean isBlankVersion = true;
        int index = 0;
        // Walks by code point, so any whitespace, including supplementary characters, counts as
        // blank; an empty string never enters the loop and stays blank.
        while (index < modelVersion.length()) {
            int codePoint = modelVersion.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                isBlankVersion = false;
                break;
            }
            index += Character.charCount(codePoint);
        }
        if (isBlankVersion && !textModelVersion.isEmpty()) {
            // Collections.max compares strings lexicographically, so given "9.0" and "10.0" it
            // picks "9.0".
            curModelVersion = Collections.max(textModelVersion);
        }
        // Written into the caller's map before the version check, so they remain even when null is
        // returned.
        paramsMap.put("businessName", businessName);
        paramsMap.put("serviceNameKey", ServiceManager.VisionSubService.VISION_FEATURE_EXTRACT_SERVICE);
        // An explicit version must match a reported one exactly. A blank version with an empty
        // list stays blank and also fails here, giving null.
        if (textModelVersion.contains(curModelVersion)) {
            return new TextFeatureExtractor(ctx, realKeepAliveTime, curModelVersion, paramsMap);
        } else {
            VisionLog.error(TAG, "support model versions is " + textModelVersion + " " +
                "input model versions is error : " + curModelVersion);
            return null;
        }
    }

    /**
     * get the text feature extract engine ability
     * @param ctx Context
     * @return 能力码
     */
    public static FeatureAbility getAvailability(@NonNull Context ctx) {
        // Unlike the other entry points, this one does not reject main-thread calls.
        FeatureAbility code = EngineInfoUtil.getAvailability(ctx, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", code, TAG);
        return code;
    }

    /**
     * get text model version info
     *
     * @param context Context
     * @return 文本模型版本信息
     */
    public static List<String> getModelVersion(Context context) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        VisionLog.info(TAG, "get text model version");
        return EngineInfoUtil.getModelVersion(context, "getTextModelVersion");
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private TextFeatureExtractor(Context context, int keepAliveTime, String modelVersion, Map<Object, Object> paramsMap) {
        super(context, ENGINE_NAME, keepAliveTime, paramsMap);
        // Records the engine name with the resolved model version under resource_info in the base
        // bundle used for later requests.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, modelVersion, "resource_info", baseBundle);
    }

    /**
     * 启动文本匹配服务
     *
     * @return 启动结果码
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), 5000);
    }

    /**
     * 文本匹配服务提取文本特征
     *
     * @param textContent 需要计算特征向量的文本
     * @return 文本特征向量
     */
    public VisionResult<TextFeatureVector> textFeatureExtract(@NonNull String textContent) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // Empty input or input longer than 50 units returns code 200 without a service call.
        if (TextUtils.isEmpty(textContent) || textContent.length() > MAX_TEXT_LENGTH) {
            return CommonHelper.errorResult(TAG,"input text is null", 200, null);
        }
        Bundle data = processInputData(textContent);
        // Waits up to MAX_TEXT_CLIP_WAIT_TIME for the reply, which is passed to TextFeatureVector
        // for conversion.
        Bundle result = super.process(data, MAX_TEXT_CLIP_WAIT_TIME);
        return new TextFeatureVector().convertToVisionResult(result);
    }

    private Bundle processInputData(String textContent) {
        Bundle data = new Bundle();
        data.putString("image_text_match_text_input", textContent);
        data.putInt("input_function_key", 0);
        return data;
    }

    /**
     * 释放文本匹配服务
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            // Here the main-thread error comes from CommonHelper.warnException rather than a
            // direct IllegalThreadStateException.
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }
}
