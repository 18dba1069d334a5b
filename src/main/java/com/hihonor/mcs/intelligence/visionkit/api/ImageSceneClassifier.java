/*
 * Classifies the scene of one image through a binder client for image_scene_classifier_engine,
 * routed to the VLM sub-service chosen in getClient. classify checks the size limit, has
 * processInputData copy the bitmap into shared memory and build the request bundle, calls the
 * parent process, frees the shared memory and reads a SceneType from the output. The constructor
 * derives resource info from the client info found in the base bundle. Static helpers report
 * availability and the model version; classify, open, close, getClient and getModelVersion throw
 * IllegalThreadStateException on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SharedMemory;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ClientInfo;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.vlm.SceneType;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import unnamed.DispatchAdapter;
import unnamed.CommonHelper;

/**
 * 图像场景分类
 */
@SuppressLint("RestrictedApi")
public class ImageSceneClassifier extends VisionBinderClient {
    private static final String TAG = "ImageSceneClassifier";

    private static final String ENGINE_NAME = "image_scene_classifier_engine";

    /**
     * Key looked up by getModelVersion; it differs from ENGINE_NAME, which is used for
     * availability and binding.
     */
    private static final String MODEL_VERSION_KEY = "vlm_scene_classify_engine";

    /**
     * Name given to the shared memory region that carries the input bitmap.
     */
    private static final String SHARE_MEMORY_NAME = "image_scene_classifier_share_memory";

    /**
     * Returned by getModelVersion when the version map has no entries.
     */
    private static final String DEFAULT_MODEL_VERSION = "";

    private static final int PREPARE_WAIT_TIME = 5000;

    private static final int DETECT_WAIT_TIME = 10000;

    private static final int MAX_KEEP_ALIVE_TIME = 60;

    // 输入图像的最大宽高
    private static final int MAX_WIDTH = 6072;
    /**
     * The limits apply to the bitmap as given, with no scaling: 6072 x 8096 is accepted, while
     * 6073 wide or 8097 high is rejected by classify with 200.
     */
    private static final int MAX_HEIGHT = 8096;


    /**
     * 获取图像场景分类的实例对象
     *
     * @param context 应用上下文 用于连接服务
     * @param keepAlive 保活时长，超过60时取60
     * @param businessName SDK使用方的业务标识
     * @param extInfo 扩展信息
     * @return ImageSceneClassifier 返回图像场景分类的实例对象
     */
    @NonNull
    public static ImageSceneClassifier getClient(@NonNull Context context, int keepAlive,
        @NonNull String businessName, @NonNull Map<Object, Object> extInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        keepAlive = (keepAlive > MAX_KEEP_ALIVE_TIME) ? MAX_KEEP_ALIVE_TIME : keepAlive;
        // serviceNameKey selects the VLM sub-service; like businessName it is written into the
        // caller's map, which must be modifiable.
        extInfo.put("serviceNameKey", ServiceManager.VisionSubService.VISION_VLM_SERVICE);
        extInfo.put("businessName", businessName);
        return new ImageSceneClassifier(context, keepAlive, extInfo);
    }

    /**
     * 图像场景分类能力，分类得到场景类型结果
     *
     * @param inputImage 输入图片，宽不超过6072、高不超过8096
     * @param extInfo 扩展信息
     * @return SceneType  包含结果码和输出结果的实例
     */
    public VisionResult<SceneType> classify(@NonNull VisionImage inputImage, Map<Object, Object> extInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // 判断原图是否符合要求
        if (inputImage.getBitmap() != null && inputImage.getBitmap().getWidth() <= MAX_WIDTH
            && inputImage.getBitmap().getHeight() <= MAX_HEIGHT) {
            // Only bitmaps within the limits reach here; a null bitmap goes to the size-error path
            // instead.
            Optional<Bundle> input = processInputData(inputImage, extInfo);
            if (!input.isPresent()) {
                return new VisionResult<>(200, null);
            }
            // The shared memory is released right after the call and before the null check, so it
            // is freed both on success and on a null output.
            Bundle output = super.process(input.get(), DETECT_WAIT_TIME);
            VisionSharedMemoryUtil.releaseMemory(input.get().getParcelable("bitmap_input"));
            if (output == null) {
                return new VisionResult<>(101, null);
            }
            // The bundle needs this class's loader to unparcel SceneType, an app-side Parcelable.
            output.setClassLoader(this.getClass().getClassLoader());
            SceneType result = output.getParcelable("key_scene_info_output");
            // Bundle.getInt returns 0 when resultCode is absent.
            return new VisionResult<>(output.getInt("resultCode"), result);
        }
        VisionLog.error(TAG, String.format(Locale.ROOT, "multiMode process input image large than %d * %d", MAX_WIDTH,
            MAX_HEIGHT));
        // The oversize path builds the result through a setter instead of the two-argument
        // constructor, and the payload stays unset.
        VisionResult<SceneType> visionResult = new VisionResult<>();
        visionResult.setResultCode(200);
        return visionResult;
    }

    /**
     * Returns empty for an invalid image, an invalid bitmap or a failed shared-memory copy.
     * Otherwise it returns a bundle with the SharedMemory under bitmap_input, the method name for
     * the engine to run and a copy of extInfo.
     */
    private Optional<Bundle> processInputData(VisionImage inputImage, Map<Object, Object> extInfo) {
        VisionLog.info(TAG, "processInputData start");
        Optional<Bundle> inputData = Optional.empty();

        // 判断原图是否符合要求
        if (!BitmapUtils.checkImageValid(inputImage)) {
            VisionLog.error(TAG, "image is invalid when processInputData");
            return inputData;
        }
        Bitmap targetBitmap = inputImage.getBitmap();
        if (!BitmapUtils.checkImageValid(targetBitmap)) {
            VisionLog.error(TAG, "targetBitmap is invalid when processInputData");
            return inputData;
        }

        Bundle inputBundle = new Bundle();
        SharedMemory outputSharedMemory =
            VisionSharedMemoryUtil.putBitmapAndSizeToBundle(inputBundle, targetBitmap,
                "bitmap_input", SHARE_MEMORY_NAME, false);
        if (outputSharedMemory == null) {
            VisionLog.error(TAG, "shared memory is null when processInputData");
            return inputData;
        }

        // The returned SharedMemory is stored under bitmap_input, the same key classify reads when
        // it releases the memory.
        inputBundle.putParcelable("bitmap_input", outputSharedMemory);
        inputBundle.putString("input_function_key", "sceneInfoClassifyMethod");
        VisionLog.debug(TAG, "target bitmap is " + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());

        if (extInfo != null) {
            // extInfo is copied into a HashMap so the bundle holds a Serializable snapshot that is
            // independent of the caller's map.
            inputBundle.putSerializable("key_scene_info_extra_info", new HashMap<>(extInfo));
        }
        inputData = Optional.of(inputBundle);
        return inputData;
    }

    /**
     * 获取图像场景分类功能的能力
     *
     * @param context 应用上下文 用于连接服务
     * @return ability 能力的可用状态
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * 获取模型版本信息
     *
     * @return 返回模型版本信息
     */
    public static String getModelVersion(@NonNull Context context) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Takes the first value in the map's iteration order and ignores the keys.
        return EngineInfoUtil.getFeatureVersion(context, MODEL_VERSION_KEY).values().stream()
            .findFirst().orElse(DEFAULT_MODEL_VERSION);
    }

    /**
     * If the base bundle holds a ClientInfo under client_info, its client id becomes this engine's
     * resource info; otherwise no resource info is set here.
     */
    protected ImageSceneClassifier(Context context, int keepAlive, Map<Object, Object> extInfo) {
        super(context, ENGINE_NAME, keepAlive, extInfo);
        ClientInfo clientInfo = baseBundle.getParcelable("client_info");
        if (clientInfo != null) {
            baseBundle.putParcelable("resource_info", new ResourceInfo(clientInfo.getClientId(), ""));
            VisionLog.info(TAG, "clientId: " + clientInfo.getClientId());
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Opens with an empty bundle and PREPARE_WAIT_TIME and returns the parent's result code.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Passes the parent a log bundle built from the tag and a message.
        super.close(DispatchAdapter.logInfoToBundle(TAG, "close"));
    }

    /**
     * 获取端侧算法能力
     *
     * @return 能力在线信息
     */
    @Override
    public Bundle getEngineAbility() {
        // Returns the parent's engine ability unchanged; unlike classify, open and close, it does
        // not check the thread.
        return super.getEngineAbility();
    }
}
