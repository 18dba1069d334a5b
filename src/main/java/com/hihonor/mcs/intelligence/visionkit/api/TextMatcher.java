/*
 * Client for an on-device matching engine that returns candidate texts for an image, working
 * either from a bitmap (text match) or from precomputed image feature vectors (semantic or subject
 * match). getClient clamps the idle timeout, writes the service and business names into the
 * caller's extra map, and builds an instance; the constructor stores a deduplicated resource list
 * in the inherited base bundle. open and close wrap the inherited session calls. Each match builds
 * a request Bundle tagged with the feature name, sends it through the inherited process with a
 * 1000 wait, and unpacks the reply in getResult. Every public method except getAbility throws when
 * called on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ImageFeatureVector;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.generationservice.TextForImage;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.KindDispatcher;
import unnamed.CommonHelper;
import unnamed.TypedAdapter;

/**
 * 文本匹配引擎
 *
 */
public class TextMatcher extends VisionBinderClient {
    /**
     * 文本和图像之间的文本匹配特征
     */
    public static final String TEXT_MATCH_FEATURE = "text_match";

    /**
     * 图像语义匹配特征
     */
    public static final String SEMANTIC_MATCH_FEATURE = "semantic_match";

    /**
     * 图像主体匹配特征
     */
    public static final String SUBJECT_MATCH_FEATURE = "subject_match";

    /**
     * 最长匹配字数
     */
    public static String MATCH_TEXT_LENGTH = "ext_match_max_text_length";

    /**
     * 匹配时间标签
     */
    public static String MATCH_TEXT_TIME_LABEL = "ext_match_time_label";

    /**
     * 匹配个数
     */
    public static String MATCH_TOP_NUM = "ext_match_top_num_input";

    private static final String TAG = "TextMatcher";

    private static final String ENGINE_NAME = "text_match_engine";

    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * Upper bound applied to idleTimeout in getClient; any larger value is replaced by this one.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * Wait value passed to the inherited process by every match call, on both the bitmap path and
     * the feature-vector path.
     */
    private static final int MAX_TEXT_MATCH_WAIT_TIME = 1000;

    /**
     * Static, so all instances share it; getAbility fills it only when the engine reports SUPPORT,
     * and until then it stays empty.
     */
    private static Map<String, FeatureAbility> abilities = new HashMap<>();

    /**
     * Hands the already clamped timeout and the extra map to the superclass, then builds one
     * ResourceInfo for each distinct feature name, keeps first-seen order, and pairs each entry
     * with modelVersion.
     */
    private TextMatcher(Context context, int idleTimeout, String modelVersion, List<String> featureNames, HashMap<Object,
            Object> extraBundle) {
        super(context, ENGINE_NAME, idleTimeout, extraBundle);

        // deal with the resource
        ArrayList<ResourceInfo> resourceInfoList = new ArrayList<>(featureNames.size());
        // avoid repetition for modules
        List<String> seenResources = new ArrayList<>();
        // Example: [text_match, semantic_match, text_match] yields two entries, text_match and
        // then semantic_match, because the repeated name is already in seenResources.
        for (String name : featureNames) {
            if (!seenResources.contains(name)) {
                resourceInfoList.add(new ResourceInfo(name, modelVersion));
                seenResources.add(name);
            }
        }
        // Stored under resource_info_list in the inherited baseBundle; nothing in this class reads
        // it back.
        baseBundle.putParcelableArrayList("resource_info_list", resourceInfoList);
    }

    /**
     * 获取当前端侧智能引擎的工作状态
     *
     * @param context 上下文
     * @return 包含所有支持能力的集合
     */
    public static Map<String, FeatureAbility> getAbility(@NonNull Context context) {
        // The engine is queried only while the cache is empty, and one SUPPORT answer caches all
        // three feature keys for every later call. Any other answer leaves the map empty, so that
        // caller gets an empty map and the next call queries again.
        if (abilities.isEmpty()) {
            FeatureAbility abilityCode = EngineInfoUtil.getAvailability(context, "text_match_engine");
            CommonHelper.logAbility("getAvailability,code = ", abilityCode, "TextMatcher");
            if (abilityCode == FeatureAbility.SUPPORT) {
                abilities.put("text_match", abilityCode);
                abilities.put("semantic_match", abilityCode);
                abilities.put("subject_match", abilityCode);
            }
        }
        return abilities;
    }

    /**
     * 初始化引擎，获取引擎。
     *
     * @param context       上下文
     * @param idleTimeout   空闲时间，大于60时按60处理
     * @param businessName  业务名称
     * @param extraBundle   额外的参数
     * @param featureNames  待初始化的资源名称列表
     * @return 引擎对象
     */
    @Nullable
    public static TextMatcher getClient(@NonNull Context context, int idleTimeout, @NonNull String businessName,
            @NonNull List<String> featureNames, @NonNull HashMap<Object, Object> extraBundle) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // 兜底，防止客户传大于60的的值
        int idleTimeoutFix = idleTimeout;
        // Example: 90 becomes 60 and 30 stays 30; any value at or below 60, including zero or a
        // negative number, passes unchanged.
        if (idleTimeout > MAX_KEEP_ALIVE_TIME) {
            idleTimeoutFix = MAX_KEEP_ALIVE_TIME;
        }
        // Both entries are written into the caller's own map, so the map passed in is changed by
        // this call before it reaches the superclass.
        extraBundle.put("serviceNameKey", ServiceManager.VisionSubService.VISION_FEATURE_EXTRACT_SERVICE);
        extraBundle.put("businessName", businessName);
        return new TextMatcher(context, idleTimeoutFix, DEFAULT_MODEL_VERSION, featureNames, extraBundle);
    }

    /**
     * 建立会话，准备工作
     *
     * @return 会话建立的结果码
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Opens with an empty Bundle and a fixed wait of 5000, and returns the code from the
        // inherited open unchanged.
        return super.open(new Bundle(), 5000);
    }

    /**
     * 停止服务 好比是关机，关闭服务
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            // Throws the exception object that CommonHelper.warnException returns, where the other
            // entry points throw IllegalThreadStateException directly.
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 判断图片参数对不对。
     *
     * @param features 图片
     * @return true，参数没问题。<br>false，有参数不对。
     */
    private boolean checkImageFeaturesValid(List<ImageFeatureVector> features) {
        // Only the first element is inspected. A null or empty list, a null first entry, or a
        // first entry whose model version is null or empty counts as invalid.
        if (features == null || features.isEmpty()) {
            return false;
        }
        ImageFeatureVector imageFeatureVector = features.get(0);
        if (imageFeatureVector == null
                || imageFeatureVector.getModelVersion() == null
                || imageFeatureVector.getModelVersion().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 返回值转换
     *
     * @param resultOrigin resultOrigin
     * @return VisionResult<TextMatchBean>
     */
    private VisionResult<List<TextForImage>> getResult(Bundle resultOrigin) {
        // The class loader is set before reading so that the Bundle can rebuild the TextForImage
        // parcelables. The list is null when the reply lacks the key, and a missing resultCode
        // reads as 0 through Bundle.getInt.
        resultOrigin.setClassLoader(getClass().getClassLoader());
        ArrayList<TextForImage> textMatchBeans =
                resultOrigin.getParcelableArrayList("image_text_match_output");
        return new VisionResult<>(resultOrigin.getInt("resultCode"),
                textMatchBeans);
    }

    /**
     * 底层所有的调用，都需要通过Bundle传参
     *
     * @param serviceName    serviceName
     * @param processInfoMap processInfoMap
     * @return Bundle
     */
    private Bundle getInputData(String serviceName, HashMap<Object, Object> processInfoMap) {
        // The callers pass text_match, semantic_match or subject_match here; in the request, this
        // value is the only thing that tells the three match types apart.
        final Bundle clientInputData = TypedAdapter.newStringBundle(
                "input_function_key", serviceName);
        // The extra map is attached only when it has entries; a null or empty map leaves the key
        // out entirely.
        if (processInfoMap != null && !processInfoMap.isEmpty()) {
            clientInputData.putSerializable("process_extra_info_key", processInfoMap);
        }
        return clientInputData;
    }

    /**
     * processTextMatchInputData
     *
     * @param image image
     * @param processInfoMap processInfoMap
     * @return Bundle
     */
    @Nullable
    private Bundle processTextMatchInputData(VisionImage image, HashMap<Object, Object> processInfoMap) {
        VisionLog.debug(TAG, "get ImageEncode Bundle");
        // getTargetBitmap is inherited. A null result is logged as a failed resize and ends with
        // null, which textMatch turns into code 200.
        Bitmap bitmap = getTargetBitmap(image);
        if (bitmap == null) {
            VisionLog.warn(TAG, "resize failed");
            return null;
        }

        final Bundle clientInputData = getInputData(TEXT_MATCH_FEATURE,
                processInfoMap);
        // add input image parameter from user call
        clientInputData.putParcelable("image_text_match_image_input",
                bitmap);
        return clientInputData;
    }

    /*
     * processSemanticMatchData
     *
     * @param features features
     * @param matchType matchType
     * @param processInfoMap processInfoMap
     * @return Bundle
     */
    private Bundle processSemanticMatchData(List<ImageFeatureVector> features, String matchType,
            HashMap<Object, Object> processInfoMap) {
        VisionLog.debug(TAG, "get ImageEncode Bundle");
        // Each feature vector is turned into a Bundle with convertToBundle, and the list keeps the
        // caller's order under a single key.
        final Bundle clientInputData = getInputData(matchType, processInfoMap);
        // add input image features from user call
        ArrayList<Bundle> bundles = new ArrayList<>(features.size());
        for (ImageFeatureVector feature : features) {
            bundles.add(feature.convertToBundle());
        }
        clientInputData.putParcelableArrayList("text_match_semanticMatch_imageFeatures", bundles);
        return clientInputData;
    }

    /**
     * 文本匹配：返回与图像信息最相关的文本列表。
     *
     * 注意：不要在主线程使用阻塞API调用引擎
     *
     * @param image 需要处理的图像
     * @param processInfoMap 对于本次调用的一些追加的参数设置，不能为空，可用的键：
     *            {@link #MATCH_TEXT_LENGTH} 输出文本的字数上限<br>
     *            {@link #MATCH_TEXT_TIME_LABEL} 时间标签<br>
     *            {@link #MATCH_TOP_NUM} 匹配个数
     * @return 文本匹配结果
     */
    public VisionResult<List<TextForImage>> textMatch(@NonNull VisionImage image, @NonNull HashMap<Object,
            Object> processInfoMap) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // An invalid image, a null map or an empty map each returns code 200 with no data before
        // any work. Unlike the feature-vector paths, this path needs at least one extra parameter.
        if (!BitmapUtils.checkImageValid(image) || processInfoMap == null || processInfoMap.isEmpty()) {
            return new VisionResult<>(200, null);
        }
        Bundle inputBundle = processTextMatchInputData(image, processInfoMap);
        if (inputBundle == null) {
            return new VisionResult<>(200, null);
        }

        // do text match
        Bundle resultOrigin = super
                .process(inputBundle, MAX_TEXT_MATCH_WAIT_TIME);

        // arrange to the vision result
        return getResult(resultOrigin);
    }

    /**
     * 语义匹配与主体匹配的共同处理
     *
     * @param imageFeatureVectorList 图像特征
     * @param processInfoMap 对于本次调用的一些追加的参数设置
     * @param matchType 匹配类型
     * @return 文本匹配结果
     */
    private VisionResult<List<TextForImage>> semanticAndSubjectMatch(@NonNull List<ImageFeatureVector> imageFeatureVectorList,
            @NonNull HashMap<Object, Object> processInfoMap, String matchType) {
        // The log line comes before the main-thread check, so a rejected call is still logged.
        KindDispatcher.logVisionInfo("start match, type is", matchType, TAG);
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Only the feature list is validated here. processInfoMap may be empty, and getInputData
        // then leaves it out of the request.
        if (!checkImageFeaturesValid(imageFeatureVectorList)) {
            return CommonHelper
                    .errorResult(TAG, "imageFeatures is null", 200, null);
        }

        // The blocking process call and getResult follow, exactly as in textMatch.
        Bundle inputBundle = processSemanticMatchData(imageFeatureVectorList, matchType, processInfoMap);

        // return a local result
        Bundle resultOrigin = super.process(inputBundle, MAX_TEXT_MATCH_WAIT_TIME);

        // arrange to the vision result
        return getResult(resultOrigin);
    }

    /**
     * 语义匹配搜索：根据图像特征匹配文本。
     * 注意：不要在主线程调用
     *
     * @param imageFeatureVectorList 图像特征
     * @param processInfoMap 对于本次调用的一些追加的参数设置
     * @return 文本匹配结果
     */
    public VisionResult<List<TextForImage>> semanticMatch(@NonNull List<ImageFeatureVector> imageFeatureVectorList,
            @NonNull HashMap<Object, Object> processInfoMap) {
        // Shares the whole path with subjectMatch; only the feature name placed in
        // input_function_key differs.
        return semanticAndSubjectMatch(imageFeatureVectorList, processInfoMap, SEMANTIC_MATCH_FEATURE);
    }

    /**
     * 主体匹配搜索：根据图像特征匹配文本。
     * 注意：不要在主线程调用
     *
     * @param imageFeatureVectorList 图像特征
     * @param processInfoMap 对于本次调用的一些追加的参数设置
     * @return 文本匹配结果
     */
    public VisionResult<List<TextForImage>> subjectMatch(@NonNull List<ImageFeatureVector> imageFeatureVectorList,
            @NonNull HashMap<Object, Object> processInfoMap) {
        // Same path as semanticMatch, with subject_match as the feature name.
        return semanticAndSubjectMatch(imageFeatureVectorList, processInfoMap, SUBJECT_MATCH_FEATURE);
    }
}
