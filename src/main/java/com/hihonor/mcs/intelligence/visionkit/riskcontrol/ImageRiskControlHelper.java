/*
 * Runs one image risk-control check: it checks the inputs, authenticates, uploads the image
 * through ImageRiskControlCloudTool and turns the cloud's JSON reply into a VisionResult. Each
 * failing step returns its own code, either from the cloud tool's converters or a fixed value such
 * as 2107 for bad input or 1011 for a missing response. The check must run off the main thread.
 * The single instance has no instance fields, so concurrent calls share no state here.
 */
package com.hihonor.mcs.intelligence.visionkit.riskcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.riskcontrol.data.ImageRiskControlResult;
import com.hihonor.mcs.intelligence.visionkit.riskcontrol.data.UpLoadFileParams;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.Optional;

import org.json.JSONObject;

import unnamed.CommonHelper;
import unnamed.MiscHelper;

/**
 * image risk control helper
 *
 */
public class ImageRiskControlHelper {
    private static final String TAG = "ImageRiskControlHelper";
    private static final String MAIN_THREAD_ERROR_MESSAGE = "don't call vision api in main thread";

    private static final Object LOCK = new Object();
    private static final String RESPONSE_CODE = "code";
    private static final String RESPONSE_DATA = "data";
    private static final String RESPONSE_DATA_MESSAGE = "message";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ImageRiskControlHelper sInstance;

    private boolean isMainThread() {
        // Compares thread ids; true only when running on the thread that owns the main Looper.
        final long mainId = Looper.getMainLooper().getThread().getId();
        final long currentId = Thread.currentThread().getId();
        return mainId == currentId;
    }

    /**
     * get ImageRiskControlHelper instance
     *
     * @return ImageRiskControlHelper sInstance
     */
    public static ImageRiskControlHelper getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ImageRiskControlHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * get picture risk type
     *
     * @param context      context
     * @param inputimage   inputBitmap
     * @param businessName businessName
     * @param  businessType  business type
     * @return VisionResult<ImageRiskControlResult>
     */
    public VisionResult<ImageRiskControlResult> getPictureRiskType(Context context,
                                                                   VisionImage inputimage,
                                                                   String businessName, int businessType) {
        VisionLog.info(TAG, "start getPictureRiskType");
        // 参数判空
        if (context == null) {
            return CommonHelper.errorResult(TAG, "context is null", 2107, null);
        }
        // 不允许在主线程调用
        if (isMainThread()) {
            // Throws instead of returning a code, so a main-thread caller gets
            // IllegalThreadStateException.
            throw new IllegalThreadStateException(MAIN_THREAD_ERROR_MESSAGE);
        }
        if (inputimage == null) {
            return CommonHelper.errorResult(TAG, "visionImage is null", 2107, null);
        }
        // 进行认证
        IntelligentAccessAuthResp authResp = ImageRiskControlCloudTool.getInstance().auth(context);
        if (authResp == null) {
            return CommonHelper.errorResult(TAG, "auth fail,authResp is null", 1011, null);
        }

        if (authResp.getCode() != 0) {
            VisionLog.error(TAG, "auth resultCode " + authResp.getCode());
            // A non-zero auth code is mapped, for example the AUTH_FAILED code becomes 3001; here
            // the result data is null, while the later failures return an empty
            // ImageRiskControlResult.
            int resultCode = ImageRiskControlCloudTool.getInstance().covertAuthCode(authResp.getCode());
            VisionResult visionResult = new VisionResult<>(resultCode, null);
            return visionResult;
        }
        // 准备请求API参数
        Bitmap bitmap = inputimage.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return CommonHelper.errorResult(TAG, "inputBitmap is null", 2107, null);
        }
        // 准备上传图片API参数
        UpLoadFileParams upLoadFileParams =
                ImageRiskControlCloudTool.getInstance().buildUploadParams(context, businessName, bitmap, businessType);
        if (upLoadFileParams == null) {
            VisionLog.error(TAG, "upLoadFileParams is null");
            return new VisionResult<>(2107, new ImageRiskControlResult());
        }

        // 上传图片
        IntelligentAccessResponse resonse = ImageRiskControlCloudTool.getInstance().uploadFileBytesSync(upLoadFileParams);
        if (resonse == null) {
            VisionLog.error(TAG, "response is null");
            return new VisionResult<>(1011, new ImageRiskControlResult());
        }
        VisionLog.debug(TAG, "resonse Result " + GsonUtil.toJson(resonse));
        // 返回API结果
        String responseData = resonse.getResponseBody();
        // A null or empty body returns 1011 with an empty result, the same code as a null
        // response.
        if (responseData == null || responseData.isEmpty()) {
            VisionLog.error(TAG, "response body is null");
            return new VisionResult<>(1011, new ImageRiskControlResult());
        }

        VisionLog.info(TAG, "parse IntelligentAccessResponse msg: " + resonse.getDesc());

        // resultCode stays 0 unless a branch below changes it; result starts as an empty object,
        // so the catch path still returns non-null data.
        int resultCode = 0;
        ImageRiskControlResult result = new ImageRiskControlResult();
        String responseCode = "";
        try {
            // 解析resonse的data
            JSONObject jsonObject = new JSONObject(responseData);
            // getString throws JSONException when code, message or data is missing, and the catch
            // below turns that into 2119.
            responseCode = jsonObject.getString(RESPONSE_CODE);
            String cloudMsg = jsonObject.getString(RESPONSE_DATA_MESSAGE);
            VisionLog.debug(TAG, "response cloudMsg " + cloudMsg + "; code " + responseCode);

            // Success is the string "0"; any other code, for example "101114001027", returns its
            // mapped value 1018 with an empty result.
            if (!String.valueOf(0).equals(responseCode)) {
                VisionLog.error(TAG, "cloud code is not success " + responseCode);
                resultCode = ImageRiskControlCloudTool.cloudCodeConvertToVisionResultCode(responseCode);
                return new VisionResult<>(resultCode, new ImageRiskControlResult());
            }

            // 获取data数据
            String resultJsonStr = jsonObject.getString(RESPONSE_DATA);
            // An empty data string is reported using the success code "0", which the converter
            // maps to 101.
            if (resultJsonStr.isEmpty()) {
                VisionLog.error(TAG, "responseData is null");
                resultCode = ImageRiskControlCloudTool.cloudCodeConvertToVisionResultCode(responseCode);
                return new VisionResult<>(resultCode, new ImageRiskControlResult());
            }

            Optional<ImageRiskControlResult> serviceContextObj =
                    GsonUtil.fromJson(resultJsonStr, new TypeToken<ImageRiskControlResult>() {
                    }.getType());
            // Both a null Optional and an empty one count as a parse failure, and for the same
            // reason they return 101.
            if (serviceContextObj == null || !serviceContextObj.isPresent()) {
                VisionLog.error(TAG, "serviceContextObj is null");
                resultCode = ImageRiskControlCloudTool.cloudCodeConvertToVisionResultCode(responseCode);
                return new VisionResult<>(resultCode, new ImageRiskControlResult());
            }

            if (serviceContextObj.get() instanceof ImageRiskControlResult) {
                result = (ImageRiskControlResult) serviceContextObj.get();
            } else {
                VisionLog.error(TAG, "serviceContextObj is illegal");
            }
            VisionLog.debug(TAG, "risk result " + result.toString());
        } catch (Exception e) {
            MiscHelper.logVisionError(e, new StringBuilder("process JSONException: "), TAG);
            resultCode = 2119;
        }
        // Reached on success, with code 0 and the parsed result, or after the catch, with 2119.
        VisionResult visionResult = new VisionResult<>(resultCode, result);
        return visionResult;
    }

}
