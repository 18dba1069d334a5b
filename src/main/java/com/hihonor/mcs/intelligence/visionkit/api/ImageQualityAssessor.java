/*
 * Assesses image clarity through an on-device engine reached over a binder client, preferring
 * image_quality_engine and falling back to the older quality_inspect_engine. getClient picks the
 * engine from availability, and open() repeats that check, clearing isOldAbility only when the
 * newer engine is supported. Until open() runs, isOldAbility keeps its default of true, so input
 * is packed in the old-engine form. imageQualityAssess turns a bitmap or an NV21/NV12 byte array
 * into a Bundle and processes it with a fixed wait. For the old engine, the output is converted
 * into an ImageQualityInfo holding the clarity as its score.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImageMetadata;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagequality.ImageQualityInfo;
import com.hihonor.mcs.intelligence.visionkit.data.qualityinspect.ImageQuality;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.BundleParamsUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.SharedMemoryUtil;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * 图像质量评估接口类
 */
public class ImageQualityAssessor extends VisionBinderClient {
    private static final String TAG = "ImageQualityAssessor";

    private static final String ENGINE_NAME = "image_quality_engine";

    private static final String OLD_ENGINE_NAME = "quality_inspect_engine";

    /**
     * Key for reading the newer engine's model version.
     */
    private static final String MODEL_VERSION_KEY = "image_quality_model_version";

    /**
     * Version recorded in the resource info at construction.
     */
    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * Version reported when the newer engine is unsupported; no engine is queried for it.
     */
    private static final String OLD_MODEL_VERSION = "001.001.000";

    /**
     * Upper bound applied to keepAliveTime in getClient; smaller and negative values pass
     * unchanged.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * Wait passed to super.open.
     */
    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * Wait passed to super.process for each assessment.
     */
    private static final int DETECT_WAIT_TIME = 5000;

    /**
     * Pixel-count threshold of 307200: larger images send their bytes through shared memory, while
     * smaller or equal ones go inline in the Bundle. It is compared with width times height, not
     * with the byte length.
     */
    private static final int MAX_BYTE_SIZE = 640 * 480;

    /**
     * Largest integer aspect ratio any image may have in checkImageValid.
     */
    private static final int SHORT_EDGE_SCALE = 5;

    /**
     * Tighter aspect limit applied only when an edge exceeds MAX_EDGE_LENGTH.
     */
    private static final int LONG_EDGE_SCALE = 3;

    private static final int MAX_EDGE_LENGTH = 5000;

    /**
     * Stays true until open() finds the newer engine supported; nothing sets it back to true.
     */
    private boolean isOldAbility = true;

    /**
     * 构造方法
     *
     * @param context       上下文，非空
     * @param engineName    引擎名称
     * @param keepAliveTime 保活时长
     * @param extras        场景参数
     */
    protected ImageQualityAssessor(
        Context context, String engineName, int keepAliveTime, Map<Object, Object> extras) {
        super(context, engineName, keepAliveTime, extras);
        // Registers resource info for the chosen engine in baseBundle with the empty default model
        // version.
        DispatchAdapter.putResourceInfo(engineName, DEFAULT_MODEL_VERSION, "resource_info", baseBundle);
    }

    /**
     * 获取图像质量评估引擎能力
     *
     * @param context 上下文，非空
     * @return 引擎能力
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        // SUPPORT from the newer engine is returned at once; otherwise the old engine's ability is
        // returned as-is, whatever it is.
        FeatureAbility code = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability, code = ", code, TAG);
        if (code == FeatureAbility.SUPPORT) {
            return code;
        }
        code = EngineInfoUtil.getAvailability(context, OLD_ENGINE_NAME);
        CommonHelper.logAbility("Latest algo ability not support, old ability: ", code, TAG);
        return code;
    }

    /**
     * 获取Client对象，保活时间超过60时按60处理
     *
     * @param context       上下文，非空
     * @param keepAliveTime 保活时间
     * @param businessName  业务名称
     * @param extras        预留字段，取默认值即可，传{@link java.util.HashMap}
     * @return ImageQualityAssessor实例
     */
    public static ImageQualityAssessor getClient(
        @NonNull Context context,
        int keepAliveTime,
        @NonNull String businessName,
        @NonNull Map<Object, Object> extras) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (keepAliveTime > MAX_KEEP_ALIVE_TIME) {
            keepAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        // Writes into the caller's extras map, so the caller sees businessName afterwards, and
        // serviceNameKey too for the newer engine.
        extras.put("businessName", businessName);
        FeatureAbility code = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        if (code == FeatureAbility.SUPPORT) {
            VisionLog.info(TAG, "image quality support, return qualityAssessor");
            extras.put(
                "serviceNameKey",
                ServiceManager.VisionSubService.VISION_QUALITY_SERVICE);
            return new ImageQualityAssessor(context, ENGINE_NAME, keepAliveTime, extras);
        }
        VisionLog.info(TAG, "quality inspector support, return qualityInspector");
        // Any ability other than SUPPORT gets the old engine name; the old engine's availability
        // is not checked here.
        return new ImageQualityAssessor(context, OLD_ENGINE_NAME, keepAliveTime, extras);
    }

    /**
     * 获取图像质量评估引擎模型版本号
     *
     * @param context 上下文，非空
     * @return 模型版本号
     */
    public static String getModelVersion(@NonNull Context context) {
        FeatureAbility code = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability, code = ", code, TAG);
        if (code == FeatureAbility.SUPPORT) {
            return EngineInfoUtil.getModelVersionFromModelName(context,
                MODEL_VERSION_KEY);
        }
        return OLD_MODEL_VERSION;
    }

    /**
     * 校验图像尺寸是否合法
     *
     * @param width  图像宽度
     * @param height 图像高度
     * @return 尺寸是否合法
     */
    private boolean checkImageValid(int width, int height) {
        // Ratios use integer division, so 2999x500 counts as 5 and passes the 5:1 test, while
        // 3000x500 gives 6 and fails it. The 3:1 limit applies only when an edge is over 5000:
        // 6400x1600 gives 4 and fails, while 4800x1200 also gives 4 but passes.
        if ((width > MAX_EDGE_LENGTH || height > MAX_EDGE_LENGTH) && (width / height > LONG_EDGE_SCALE
            || height / width > LONG_EDGE_SCALE)) {
            return false;
        }
        if (width / height > SHORT_EDGE_SCALE || height / width > SHORT_EDGE_SCALE) {
            return false;
        }
        return true;
    }

    /**
     * 老能力方法返回值转新能力返回值
     *
     * @param qualityResult 老能力结果
     * @return 标准化后的新能力结果
     */
    private VisionResult<ImageQualityInfo> convertOldToNew(VisionResult<ImageQuality> qualityResult) {
        // A null input gives 101, and an error code or missing result keeps the old code; in every
        // case the returned ImageQualityInfo is non-null. A null result with code 0 therefore
        // returns 0 with an empty info.
        ImageQualityInfo qualityInfo = new ImageQualityInfo();
        if (qualityResult == null) {
            VisionLog.error(TAG, "image quality return null");
            return new VisionResult<>(101, qualityInfo);
        }
        if (qualityResult.getResult() == null || qualityResult.getResultCode() != 0) {
            VisionLog.error(TAG, "qualityInspector result error");
            return new VisionResult<>(qualityResult.getResultCode(), qualityInfo);
        }
        qualityInfo.setScore(qualityResult.getResult().getClarity());
        return new VisionResult<>(qualityResult.getResultCode(), qualityInfo);
    }

    /**
     * A usable bitmap wins over a byte array, and a byte array is used only with NV21 or NV12
     * metadata. Anything else leaves the Bundle empty, which imageQualityAssess reports as 200.
     */
    private Bundle getBundle(VisionImage inputImage) {
        Bundle data = new Bundle();
        if (inputImage == null) {
            return data;
        }
        if (inputImage.getBitmap() != null && inputImage.getBitmap().getHeight() >= 0
            && inputImage.getBitmap().getWidth() >= 0
            && !inputImage.getBitmap().isRecycled()) {
            putBitmapToBundle(data, inputImage);
        } else if (inputImage.getByteArray() != null && inputImage.getByteArray().length > 0 && judgementFormat(
            inputImage.getMetadata())) {
            putByteArrayToBundle(data, inputImage);
        } else {
            VisionLog.error(TAG, "input can not get");
        }
        return data;
    }

    // 17 为 NV21，1048594 为 NV12
    private boolean judgementFormat(VisionImageMetadata metadata) {
        return metadata != null
            && (metadata.getFormat() == 17
            || metadata.getFormat() == 1048594);
    }

    private void putByteArrayToBundle(Bundle data, VisionImage inputImage) {
        // Metadata is non-null here because judgementFormat required it before this method is
        // reached.
        int width = inputImage.getMetadata().getWidth();
        int height = inputImage.getMetadata().getHeight();
        byte[] inputBytes = inputImage.getByteArray();
        if (inputImage.getMetadata() != null && !isOldAbility && checkImageValid(width, height)) {
            // The newer engine gets NV21: NV12 input is converted into a width*height*1.5 buffer
            // (640x480 gives 460800 bytes), and NV21 input passes through unchanged.
            if (inputImage.getMetadata().getFormat() == 1048594) {
                int nv21Length = (int) (width * height * 1.5);
                byte[] nv12Bytes = new byte[nv21Length];
                BundleParamsUtil.nV12ToNV21(inputBytes, nv12Bytes, width, height);
                inputBytes = nv12Bytes;
            }
        } else if (inputImage.getMetadata() != null && isOldAbility) {
            if (inputImage.getMetadata().getFormat() == 17) {
                inputBytes = BundleParamsUtil.nv21ToNv12(inputBytes);
            }
            data.putInt("image_quality_inspect_func", 0);
        } else {
            // The newer engine with an out-of-range aspect ratio returns with the Bundle still
            // empty, which the caller turns into 200.
            VisionLog.error(TAG, "input format is byte, but metadata or scale is illegal");
            return;
        }
        // 1280x720 is 921600 pixels, so its bytes go through shared memory; 640x480 is exactly the
        // threshold and stays inline.
        if (width * height > MAX_BYTE_SIZE) {
            SharedMemoryUtil.putBytesToBundle(data, "image_quality_share_memory", inputBytes);
        } else {
            data.putByteArray("input_image_byte_key", inputBytes);
        }
        data.putInt("origin_width", width);
        data.putInt("origin_height", height);
    }

    private void putBitmapToBundle(Bundle data, VisionImage inputImage) {
        int width = inputImage.getBitmap().getWidth();
        int height = inputImage.getBitmap().getHeight();
        // The newer engine receives the Bitmap itself as a parcelable, with no byte conversion.
        if (!isOldAbility && checkImageValid(width, height)) {
            VisionLog.debug(
                TAG,
                "new quality, input format bitmap, width: [" + width + "], height: [" + height + "]");
            data.putParcelable("bitmap_input", inputImage.getBitmap());
            data.putInt("origin_width", width);
            data.putInt("origin_height", height);
            return;
        }
        // An out-of-range ratio for the newer engine leaves the Bundle empty.
        if (!isOldAbility) {
            VisionLog.error(TAG, "new quality, but input invalid");
            return;
        }
        // For the old engine, width and height are taken from the bitmap getTargetBitmap returns,
        // and that bitmap is what gets converted to NV21 and then NV12.
        Bitmap bitmap = getTargetBitmap(inputImage);
        if (!BitmapUtils.checkImageValid(bitmap)) {
            VisionLog.error(TAG, "old quality, input invalid");
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        VisionLog.debug(
            TAG,
            "old quality, input format bitmap, width: [" + width + "], height: [" + height + "]");
        byte[] inputBytes =
            BitmapUtils.bitmapToNv21(bitmap, width, height);
        inputBytes = BundleParamsUtil.nv21ToNv12(inputBytes);
        if (width * height > MAX_BYTE_SIZE) {
            SharedMemoryUtil.putBytesToBundle(data, "image_quality_share_memory", inputBytes);
        } else {
            data.putByteArray("input_image_byte_key", inputBytes);
        }
        data.putInt("image_quality_inspect_func", 0);
        data.putInt("origin_width", width);
        data.putInt("origin_height", height);
    }

    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Passes a log bundle naming this client to the base close.
        super.close(DispatchAdapter.logInfoToBundle(TAG, "close image quality assess"));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 图像质量评估接口，评估图像的清晰度指标
     *
     * @param inputImage 原始图像数据
     * @return 图像质量评估结果
     */
    public VisionResult<ImageQualityInfo> imageQualityAssess(VisionImage inputImage) {
        VisionLog.debug(TAG, "start image quality assess");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Invalid input and input that cannot be packed both return 200 without calling the
        // engine.
        if (!BitmapUtils.checkImageAllValid(inputImage)) {
            return CommonHelper.errorResult(TAG, "input data is invalid", 200,
                null);
        }
        Bundle data = getBundle(inputImage);
        if (data.isEmpty()) {
            return CommonHelper.errorResult(TAG, "input data can not trans to bundle",
                200, null);
        }
        VisionLog.debug(TAG, "start to process");
        // Waits up to DETECT_WAIT_TIME for the engine's Bundle; how the result is read follows
        // isOldAbility as set by open().
        Bundle result = super.process(data, DETECT_WAIT_TIME);
        if (isOldAbility) {
            VisionLog.debug(TAG, "use qualityInspector, convert data to ImageQualityInfo");
            return convertOldToNew(new ImageQuality().convertToVisionResult(result));
        }
        return new ImageQualityInfo().convertToVisionResult(result);
    }

    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Same availability check as getClient; only a SUPPORT answer switches this client to the
        // newer input format.
        FeatureAbility code = EngineInfoUtil.getAvailability(appContext, ENGINE_NAME);
        if (code == FeatureAbility.SUPPORT) {
            VisionLog.info(TAG, "new ability is support");
            isOldAbility = false;
        }
        VisionLog.debug(TAG, "image quality start to prepare");
        // Returns the base open result code.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }
}
