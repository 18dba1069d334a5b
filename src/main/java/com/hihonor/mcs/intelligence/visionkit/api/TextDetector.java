/*
 * Wraps an OCR engine behind VisionBinderClient so an app can recognise text in a bitmap. Static
 * helpers query the availability and versions of the focus, focus cloud and screenshot engines.
 * getClient picks an engine from OCR_ENGINE_TYPE_KEY, else from the shared engineName, else by
 * probing focus then screenshot support, and binds a new instance to it. A caller then calls open,
 * any number of detect or layoutEnhanceDetect calls, optionally cancel, and close, all off the
 * main thread. The chosen engine decides how getBundle prepares the bitmap. Results arrive either
 * inline in a Bundle or as Gson-parsed JSON read from a ParcelFileDescriptor.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.ServiceManager;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.text.LayoutEnhance;
import com.hihonor.mcs.intelligence.visionkit.data.text.TaskType;
import com.hihonor.mcs.intelligence.visionkit.data.text.Text;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.BundleParamsUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;
import unnamed.ExceptionLogger2;
import unnamed.KindDispatcher;

/**
 * OCR服务类
 *
 */
public class TextDetector extends VisionBinderClient {
    /**
     * 高精度OCR类型
     */
    public static final String OCR_HIGH_PRECISION_KEY = "OCR_HIGH_PRECISION";

    /**
     * 通用OCR类型
     */
    public static final String OCR_GENERAL_PRECISION_KEY = "OCR_GENERAL_PRECISION";

    /**
     * 决定使用哪种文字识别能力
     */
    public static final String OCR_ENGINE_TYPE_KEY = "OCR_ENGINE_TYPE";

    /**
     * 云端OCR类型
     */
    public static final String OCR_CLOUD_KEY = "OCR_CLOUD";

    private static final String FOCUS_OCR_ENGINE_NAME = "focus_ocr_engine";

    private static final String FOCUS_OCR_CLOUD_ENGINE_NAME = "focus_ocr_cloud_engine";

    private static final String SCREEN_SHOT_OCR_ENGINE_NAME = "screen_shot_ocr_engine";

    /**
     * Wait limit handed to super.open; MAX_OCR_DETECT_TIME plays the same role for every process
     * call in detect and layoutEnhanceDetect.
     */
    private static final int PREPARE_WAIT_TIME = 5000;

    /**
     * Upper bound for the keep-alive given to getClient: 120 becomes 60, while values at or below
     * 60, including zero or negatives, pass unchanged.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final int MAX_OCR_DETECT_TIME = 10000;

    private static final String TAG = "TextDetector";

    /**
     * Every TextDetector in the process shares this field. getClient and the deprecated
     * getAvailability overwrite it, and getClient passes it to each new client, which keeps its own
     * copy. It is never reset to empty, so a later getClient
     * without OCR_ENGINE_TYPE_KEY reuses the last chosen engine.
     */
    private static String engineName = "";

    /**
     * Filled lazily by getTotalAvailability with one entry per public type key. Once non-empty it
     * is never refreshed, and callers receive this same shared map, so their edits are seen by
     * later calls.
     */
    private static Map<String, FeatureAbility> abilityMap = new HashMap<>();

    /**
     * Engine this instance was built for; fixed at construction, it selects the bitmap preparation
     * in getBundle and decides whether cancel reaches the service.
     */
    private final String detectorEngineName;

    /**
     * get engine ability
     *
     * @param ctx context
     * @return feature ability
     * @deprecated 请调用 getClient前使用 {@link TextDetector#getTotalAvailability(Context)}判断
     */
    @Deprecated
    public static synchronized FeatureAbility getAvailability(@NonNull Context ctx) {
        // The focus engine is probed first; on SUPPORT it also becomes the shared engineName that
        // getClient falls back to.
        FeatureAbility code = getAvailability(ctx, FOCUS_OCR_ENGINE_NAME);
        CommonHelper.logAbility("getFocusOcrAvailability,code = ", code, TAG);
        if (code == FeatureAbility.SUPPORT) {
            engineName = FOCUS_OCR_ENGINE_NAME;
            return code;
        }
        // The screenshot engine is tried only when the focus engine is unsupported; if neither is
        // supported, engineName is left as it was.
        FeatureAbility screenShotCode = getAvailability(ctx, SCREEN_SHOT_OCR_ENGINE_NAME);
        CommonHelper.logAbility("getScreenShotOcrAbility,code = ", screenShotCode, TAG);
        if (screenShotCode == FeatureAbility.SUPPORT) {
            engineName = SCREEN_SHOT_OCR_ENGINE_NAME;
            return screenShotCode;
        }
        // 均不支持时返回高精度OCR的能力码
        return code;
    }

    /**
     * Resolves a public type key to an engine name, and any unknown key falls back to the focus
     * engine: "OCR_CLOUD" gives the cloud engine but "foo" gives the focus one. A null key makes
     * the String switch throw NullPointerException.
     */
    private static String getEngineName(String engineType) {
        switch (engineType) {
            case OCR_HIGH_PRECISION_KEY:
                return FOCUS_OCR_ENGINE_NAME;
            case OCR_CLOUD_KEY:
                return FOCUS_OCR_CLOUD_ENGINE_NAME;
            case OCR_GENERAL_PRECISION_KEY:
                return SCREEN_SHOT_OCR_ENGINE_NAME;
            default:
                return FOCUS_OCR_ENGINE_NAME;
        }

    }

    private static FeatureAbility getAvailability(@NonNull Context ctx, String engineName) {
        return EngineInfoUtil.getAvailability(ctx, engineName);
    }

    /**
     * 获取全量ocr能力
     *
     * @param ctx context Context
     * @return total ability map
     */
    public static Map<String, FeatureAbility> getTotalAvailability(@NonNull Context ctx) {
        // Queries run only while the map is empty, so the first call's results, even unsupported
        // ones, are returned on every later call. The method is not synchronized, so two first
        // calls at once may both query.
        if (abilityMap.isEmpty()) {
            FeatureAbility ability = getAvailability(ctx, FOCUS_OCR_ENGINE_NAME);
            CommonHelper.logAbility("getFocusOcrAvailability, code = ", ability, TAG);
            abilityMap.put(OCR_HIGH_PRECISION_KEY, ability);
            FeatureAbility ability2 = getAvailability(ctx, SCREEN_SHOT_OCR_ENGINE_NAME);
            CommonHelper.logAbility("getScreenShotOcrAbility,code = ", ability2, TAG);
            abilityMap.put(OCR_GENERAL_PRECISION_KEY, ability2);
            FeatureAbility ability3 = getAvailability(ctx, FOCUS_OCR_CLOUD_ENGINE_NAME);
            CommonHelper.logAbility("getOcrCloudAbility,code = ", ability3, TAG);
            abilityMap.put(OCR_CLOUD_KEY, ability3);
        }
        return abilityMap;
    }

    /**
     * get engine version
     *
     * @param context Context
     * @return 引擎版本号
     */
    @Nullable
    public static String getEngineVersion(@NonNull Context context) {
        // The screenshot engine version is used only when the focus engine reports null or an
        // empty string, so the result may still be null.
        String version = EngineInfoUtil.getPluginEngineVersionInfo(context, FOCUS_OCR_ENGINE_NAME);
        if (TextUtils.isEmpty(version)) {
            version = EngineInfoUtil.getPluginEngineVersionInfo(context, SCREEN_SHOT_OCR_ENGINE_NAME);
        }
        KindDispatcher.logVisionInfo("get engine version: ", version, TAG);
        return version;
    }

    /**
     * get engine version by engineType
     *
     * @param context Context
     * @param engineType OCR_GENERAL_PRECISION_KEY change to the name of each channel
     * @return 对应能力的引擎版本号
     */
    @Nullable
    public static String getEngineVersion(@NonNull Context context, String engineType) {
        // The type goes through getEngineName, so an unknown type reports the focus engine's
        // version.
        String version = EngineInfoUtil.getPluginEngineVersionInfo(context, getEngineName(engineType));
        KindDispatcher.logVisionInfo("get engine version: ", version, TAG);
        return version;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private TextDetector(@NonNull Context context, String engineName, int keepAliveTime, Map<Object, Object> paramsMap) {
        super(context, engineName, keepAliveTime, paramsMap);

        this.detectorEngineName = engineName;
        // This reads the parameter, which getClient sets from the static value.
        baseBundle.putParcelable("resource_info", new ResourceInfo(engineName, ""));
        // The value must be a Boolean: the unboxing cast throws ClassCastException for another
        // type and NullPointerException for a null value.
        if (paramsMap.containsKey("isAuthorization")) {
            boolean isAuthorization = (boolean) paramsMap.get("isAuthorization");
            baseBundle.putBoolean("isAuthorization", isAuthorization);
        }
    }

    /**
     * 创建Detector实例
     *
     * @param ctx 应用Context
     * @param delayMillionSeconds 保活时间,最大为60
     * @param businessName 合作方名称
     * @param paramsMap 属性字典
     * @return Detector对象
     */
    @NonNull
    public static synchronized TextDetector getClient(@NonNull Context ctx, int delayMillionSeconds,
        @NonNull String businessName, @NonNull Map<Object, Object> paramsMap) {
        // Checked before anything else, so a main-thread call leaves paramsMap and engineName
        // untouched.
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        int realDelayMillionSeconds = delayMillionSeconds;
        if (delayMillionSeconds > MAX_KEEP_ALIVE_TIME) {
            realDelayMillionSeconds = MAX_KEEP_ALIVE_TIME;
        }

        // These entries are written into the caller's own map, which is then handed to the base
        // class, so they overwrite any same-named keys the caller set.
        paramsMap.put("businessName", businessName);
        paramsMap.put("serviceNameKey", ServiceManager.VisionSubService.VISION_FOCUS_OCR_SERVICE);

        // An explicit type replaces the shared choice for this client and for later calls that
        // omit the key. The value's toString is used, so a null value throws NullPointerException.
        if (paramsMap.containsKey(OCR_ENGINE_TYPE_KEY)) {
            engineName = getEngineName(paramsMap.get(OCR_ENGINE_TYPE_KEY).toString());
        }
        // Probing runs only when no engine has been chosen yet. If neither focus nor screenshot is
        // supported, the detector is still built with an empty engine name, so getBundle sends the
        // bitmap unchanged and cancel returns -2.
        if (TextUtils.isEmpty(engineName)) {
            getAvailability(ctx);
        }
        return new TextDetector(ctx, engineName, realDelayMillionSeconds, paramsMap);
    }

    /**
     * 启动client端服务
     *
     * @return 启动结果码
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // Opens with an empty request bundle and waits up to PREPARE_WAIT_TIME; the result code is
        // only logged here and returned unchanged.
        int result = super.open(new Bundle(), PREPARE_WAIT_TIME);
        ExceptionLogger2.logCode(result, "openResult code: ", TAG);
        return result;
    }

    /**
     * 释放服务
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        Bundle bundle = DispatchAdapter.logInfoToBundle(TAG, "close");
        super.close(bundle);
    }

    /**
     * 文字检测
     *
     * @param visionImage 图片
     * @param extraInfo 附加信息
     * @return 文字检测结果
     */
    public VisionResult<Text> detect(@NonNull VisionImage visionImage, Bundle extraInfo) {
        VisionLog.info(TAG, "detect in");

        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // An invalid image returns code 200 without contacting the service, the same code used
        // when bundle preparation fails just below.
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return new VisionResult<Text>(200, null);
        }

        Bundle bundle = getBundle(visionImage);
        if (bundle == null || bundle.isEmpty()) {
            return CommonHelper.errorResult(TAG, "detect input bundle is null", 200, null);
        }

        // extraInfo is merged after the image entries, so a caller key such as origin_width or
        // bitmap_input overwrites the prepared value.
        String callChainInfoPkgName = "";
        if (extraInfo != null && !extraInfo.isEmpty()) {
            bundle.putAll(extraInfo);
            callChainInfoPkgName = extraInfo.getString("visionengine_call_chain_info");
        }

        HashMap<String, Object> runTimeExtraInfo = new HashMap<>();
        // The call-chain entry names this app's package unless extraInfo supplied a non-empty one,
        // in which case that value is forwarded instead.
        if (TextUtils.isEmpty(callChainInfoPkgName)) {
            runTimeExtraInfo.put("visionengine_call_chain_info", appContext.getPackageName());
        } else {
            runTimeExtraInfo.put("visionengine_call_chain_info", callChainInfoPkgName);
        }
        bundle.putSerializable("process_extra_info_key", runTimeExtraInfo);

        Bundle result = super.process(bundle, MAX_OCR_DETECT_TIME);
        // A null or empty reply maps to code 101.
        if (result == null || result.isEmpty()) {
            return new VisionResult<Text>(101, null);
        }

        // Results delivered through a file descriptor carry their code separately under
        // resultCode, which Bundle.getInt reads as 0 when absent. Otherwise Text converts the
        // Bundle itself.
        if (result.containsKey("text_pfd")) {
            return new VisionResult<>(result.getInt("resultCode"), getTextFromPfd(result));
        }
        return new Text().convertToVisionResult(result);
    }

    /**
     * 版面增强文字检测
     *
     * @param visionImage 图片
     * @param extraInfo 附加信息
     * @return 文字检测结果
     */
    public VisionResult<LayoutEnhance> layoutEnhanceDetect(@NonNull VisionImage visionImage, Bundle extraInfo) {
        VisionLog.info(TAG, "layoutEnhanceDetect in");

        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (!BitmapUtils.checkImageValid(visionImage)) {
            return new VisionResult<LayoutEnhance>(200, null);
        }

        Bundle bundle = getBundle(visionImage);
        if (bundle == null || bundle.isEmpty()) {
            return CommonHelper.errorResult(TAG, "layoutEnhanceDetect input bundle is null", 200,
                null);
        }

        String callChainInfoPkgName = "";
        if (extraInfo != null && !extraInfo.isEmpty()) {
            bundle.putAll(extraInfo);
            callChainInfoPkgName = extraInfo.getString("visionengine_call_chain_info");
        }
        // Set after extraInfo is merged, so the caller cannot replace the task type; detect sends
        // no task type at all.
        bundle.putInt("ocr_task_type", TaskType.LAYOUT_ENHANCE_DETECT.getType());
        HashMap<String, Object> runTimeExtraInfo = new HashMap<>();
        if (TextUtils.isEmpty(callChainInfoPkgName)) {
            runTimeExtraInfo.put("visionengine_call_chain_info", appContext.getPackageName());
        } else {
            runTimeExtraInfo.put("visionengine_call_chain_info", callChainInfoPkgName);
        }
        bundle.putSerializable("process_extra_info_key", runTimeExtraInfo);

        Bundle result = super.process(bundle, MAX_OCR_DETECT_TIME);
        if (result == null || result.isEmpty()) {
            return new VisionResult<LayoutEnhance>(101, null);
        }

        // Same two reply forms as detect, with the descriptor under its own key.
        if (result.containsKey("layout_enhance_pfd")) {
            return new VisionResult<>(result.getInt("resultCode"), parseLayoutEnhanceFromPfd(result));
        }
        return new LayoutEnhance().convertToVisionResult(result);
    }

    /**
     * Reads the whole descriptor and parses it as LayoutEnhance JSON. A null descriptor or an
     * empty read yields an empty LayoutEnhance. The descriptor is closed in finally even when Gson
     * throws on malformed JSON, and that exception then reaches the caller.
     */
    private LayoutEnhance parseLayoutEnhanceFromPfd(Bundle result) {
        ParcelFileDescriptor pdf = result.getParcelable("layout_enhance_pfd");
        if (pdf == null) {
            VisionLog.error(TAG, "pdf == null");
            return new LayoutEnhance();
        }
        try {
            byte[] buffer = BundleParamsUtil.readFileDescriptor(pdf);
            if (buffer == null || buffer.length <= 0) {
                return new LayoutEnhance();
            }
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String jsonStr = new String(buffer);
            return new Gson().fromJson(jsonStr, LayoutEnhance.class);
        } finally {
            try {
                pdf.close();
            } catch (IOException e) {
                VisionLog.error(TAG, "LayoutEnhance pfd close error");
            }
        }
    }

    /**
     * Downscales screenshot images by limits from the engine's ability bundle and writes the scale
     * factors into pdfParams. It returns null only for non-positive dimensions. A missing ability
     * bundle, or a non-positive target width or scale offset, leaves the original bitmap and
     * writes no factors.
     */
    @Nullable
    private Bitmap getBitmapOfScreenShot(VisionImage image, Bundle pdfParams) {
        Bitmap bitmap = image.getBitmap();
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        if (originHeight <= 0 || originWidth <= 0) {
            VisionLog.error(getTag(), "get bitmap from VisionImage is invalid");
            return null;
        }

        BaseBundle baseBundle = this.getEngineAbility();
        if (baseBundle == null || baseBundle.isEmpty()) {
            VisionLog.error(getTag(), "ability bundle is empty.");
            return bitmap;
        }

        int minWidthForScreenShot = baseBundle.getInt("min_width_for_ocr");
        double scaleRatioForResize = baseBundle.getDouble("scale_ratio_for_resize", 0);
        // A resize is needed when a positive min_width_for_ocr is exceeded or height/width falls
        // below a positive scale_ratio_for_resize. With min 1080, a 1440-wide image is resized and
        // a 1080-wide one is not; with both keys absent nothing is resized.
        if (!(minWidthForScreenShot > 0 && originWidth > minWidthForScreenShot) &&
                !(scaleRatioForResize > 0 && originHeight * 1.0f / originWidth < scaleRatioForResize)) {
            VisionLog.info(getTag(), "no need resize screenshotOcr bitmap.");
            return bitmap;
        }

        int targetWidthForScreenShot = baseBundle.getInt("target_width_for_ocr");
        if (targetWidthForScreenShot <= 0) {
            VisionLog.error(getTag(), "unexpected target width for screen shot OCR");
            return bitmap;
        }

        double scaleOffset = baseBundle.getDouble("scale_offset", 0);
        if (scaleOffset <= 0) {
            VisionLog.error(getTag(), "set unexpected scale offset.");
            return bitmap;
        }

        // Height keeps the aspect ratio plus scale_offset and is then truncated. For 1440x3200 at
        // width 1080 with offset 0.5 this gives (int)(2400 + 0.5) = 2400, so both factors are
        // 1440/1080 = 3200/2400 ≈ 1.333.
        int targetHeightForScreenShot = (int) (originHeight * targetWidthForScreenShot * 1.0f / originWidth +
                scaleOffset);
        double ratioScaleX = (double) originWidth / (double) targetWidthForScreenShot;
        double ratioScaleY = (double) originHeight / (double) targetHeightForScreenShot;

        String msg = "resized bitmap,targetWidth: " + targetWidthForScreenShot + " ,scaleOffset: " + scaleOffset +
                " ,targetHeight: " + targetHeightForScreenShot + " ,scaleX: " + ratioScaleX + " ,scaleY: " +
                ratioScaleY;
        VisionLog.info(TAG, msg);
        // These go into the same request bundle getBundle builds, so the service receives the
        // resized height and the per-axis factors along with the smaller bitmap.
        pdfParams.putInt("target_height_for_ocr", targetHeightForScreenShot);
        pdfParams.putDouble("ratio_scale_x", ratioScaleX);
        pdfParams.putDouble("ratio_scale_y", ratioScaleY);
        return BitmapUtils.resizeByOpencv(bitmap, targetWidthForScreenShot, targetHeightForScreenShot);
    }

    @Nullable
    private Bundle getBundle(VisionImage visionImage) {
        Bundle bundle = new Bundle();
        // Original dimensions are recorded before any resizing, so they always describe the
        // caller's bitmap.
        bundle.putInt("origin_width", visionImage.getBitmap().getWidth());
        bundle.putInt("origin_height", visionImage.getBitmap().getHeight());
        Bitmap targetBitmap;
        // The focus engine uses getTargetBitmap, the screenshot engine may be downscaled, and any
        // other engine, including the cloud one, gets the bitmap as is.
        if (isFocusOcrType()) {
            targetBitmap = getTargetBitmap(visionImage);
        } else if (isScreenShotOcrType()) {
            targetBitmap = getBitmapOfScreenShot(visionImage, bundle);
        } else {
            targetBitmap = visionImage.getBitmap();
        }
        if (targetBitmap == null) {
            VisionLog.error(TAG, "inputBitmap getTargetBitmap is null");
            return null;
        }
        bundle.putParcelable("bitmap_input", targetBitmap);
        VisionLog.info(TAG, "target bitmap is " + targetBitmap.getWidth() + " * " + targetBitmap.getHeight());
        return bundle;
    }

    /**
     * 文字取消方法
     *
     * @return 取消结果码, 非高精度OCR时返回-2
     */
    public int cancel() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Only the focus engine forwards cancel; other engines get -2 without a service call.
        if (!isFocusOcrType()) {
            return -2;
        }
        int result = super.cancel(new Bundle());
        ExceptionLogger2.logCode(result, "cancel code: ", TAG);
        return result;
    }

    private boolean isFocusOcrType() {
        return FOCUS_OCR_ENGINE_NAME.equals(detectorEngineName);
    }

    private boolean isScreenShotOcrType() {
        return SCREEN_SHOT_OCR_ENGINE_NAME.equals(detectorEngineName);
    }

    /**
     * Mirrors parseLayoutEnhanceFromPfd for the text_pfd key: an empty Text on a null descriptor
     * or empty read, and the descriptor is always closed.
     */
    private Text getTextFromPfd(Bundle result) {
        ParcelFileDescriptor pdf = result.getParcelable("text_pfd");
        if (pdf == null) {
            VisionLog.error(TAG, "pdf == null");
            return new Text();
        }
        try {
            byte[] buffer = BundleParamsUtil.readFileDescriptor(pdf);
            if (buffer == null || buffer.length <= 0) {
                return new Text();
            }
            String jsonStr = new String(buffer);
            return new Gson().fromJson(jsonStr, Text.class);
        } finally {
            try {
                pdf.close();
            } catch (IOException e) {
                VisionLog.error(TAG, "Text pfd close error");
            }
        }
    }

    /**
     * The focus engine accepts any valid image. Other engines need the engine ability bundle,
     * whose limits default to 0, so a missing limit key rejects any image of positive size.
     */
    private boolean checkImage(VisionImage visionImage) {
        if (!BitmapUtils.checkImageValid(visionImage)) {
            VisionLog.error(TAG, "Input image or bitmap is null");
            return false;
        }

        int height = visionImage.getBitmap().getHeight();
        int width = visionImage.getBitmap().getWidth();
        if (isFocusOcrType()) {
            return true;
        }

        BaseBundle bundle = getEngineAbility();
        if (bundle == null || bundle.isEmpty()) {
            VisionLog.error(TAG, "getEngineAbility is null");
            return false;
        }
        int maxWidth = bundle.getInt("max_height", 0);
        int maxHeight = bundle.getInt("max_width", 0);
        VisionLog.info(TAG, "maxWidth: " + maxWidth + " ,maxHeight: " + maxHeight);
        return width <= maxWidth && height <= maxHeight;
    }
}
