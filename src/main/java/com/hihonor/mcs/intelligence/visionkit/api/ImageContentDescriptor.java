/*
 * Sends an image to a remote image-description engine through VisionBinderClient and returns an
 * ImageContentInfo result. getClient caps keepAlive and tags the caller's map with the business
 * name. The constructor turns an optional Boolean under userIsAuthorization into an
 * isAuthorization flag in baseBundle. After open, imageContentDescript validates the image and
 * mode and lets getBundle pack either a bitmap or a raw byte array described by its metadata. It
 * then adds a numeric run mode and call-chain extra info and passes the Bundle to process. The
 * maxByteSize field is shared state: byte-array requests may overwrite it from the engine's
 * ability bundle, and the new value persists for later calls.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImageMetadata;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagecontentdescript.DescriptorMode;
import com.hihonor.mcs.intelligence.visionkit.data.imagecontentdescript.ImageContentInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.BundleParamsUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;
import unnamed.KindDispatcher;

public class ImageContentDescriptor extends VisionBinderClient {
    private static final String TAG = "ImageContentDescriptor";

    private static final String ENGINE_NAME = "image_content_descript_engine";

    private static final int PREPARE_WAIT_TIME = 5000;

    private static final int DETECT_WAIT_TIME = 5000;

    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * Threshold compared in checkImageValid against the longer side divided by the shorter side.
     */
    private static final double ASPECT_RATION = 1d / 3d;

    private static final int ERROR_RESULT_CODE = -1;

    /**
     * Key a caller can put in the getClient map; only a Boolean value under it is honoured, and
     * anything else leaves authorization false.
     */
    public static final String USER_IS_AUTHORIZATION = "userIsAuthorization";

    /**
     * Pixel-count limit deciding whether byte input is sent inline or through a file descriptor;
     * starts at 307200 and may be replaced by the engine's max_byte_size.
     */
    private int maxByteSize = 300 * 1024;

    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility engineAvailability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", engineAvailability, TAG);
        return engineAvailability;
    }

    /**
     * Values above 60 are lowered to 60; the caller's map receives businessName and is then handed
     * to the constructor as the client's extra info.
     */
    @Nullable
    public static ImageContentDescriptor getClient(@NonNull Context context, int keepAlive,
        @NonNull String businessName, @NonNull Map<Object, Object> value) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        if (keepAlive > MAX_KEEP_ALIVE_TIME) {
            keepAlive = MAX_KEEP_ALIVE_TIME;
        }
        value.put("businessName", businessName);
        return new ImageContentDescriptor(context, keepAlive, value);
    }

    /**
     * Static lookup that needs no client; the version string comes from EngineInfoUtil and is
     * returned unchanged after logging.
     */
    @Nullable
    public static String getEngineVersion(@NonNull Context context) {
        String engineAbilityInfo = EngineInfoUtil.getPluginEngineVersionInfo(context, ENGINE_NAME);
        KindDispatcher.logVisionInfo("get engine version: ", engineAbilityInfo, TAG);
        return engineAbilityInfo;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Protected, so subclasses can construct it as well; null extra info is tolerated and leaves
     * authorization false.
     */
    protected ImageContentDescriptor(Context context, int keepAlive, Map<Object, Object> clientExtraInfos) {
        super(context, ENGINE_NAME, keepAlive, clientExtraInfos);
        boolean isAuthorization = false;
        if (clientExtraInfos != null && clientExtraInfos.containsKey(USER_IS_AUTHORIZATION)) {
            Object re = clientExtraInfos.getOrDefault(USER_IS_AUTHORIZATION, false);
            if (re instanceof Boolean) {
                isAuthorization = (boolean) re;
            }
        }
        // The flag is written on every construction, false unless a Boolean true was supplied
        // under USER_IS_AUTHORIZATION.
        baseBundle.putBoolean("isAuthorization", isAuthorization);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "",
            "resource_info", baseBundle);
    }

    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // The Bundle given to the base close comes from DispatchAdapter.logInfoToBundle with this
        // tag and the word close.
        Bundle bundle = DispatchAdapter.logInfoToBundle(TAG, "close");
        super.close(bundle);
    }

    /**
     * Convenience overload that sends no caller extra info.
     */
    public VisionResult<ImageContentInfo> imageContentDescript(@NonNull VisionImage inputImage,
        DescriptorMode modeType) {
        return imageContentDescript(inputImage, modeType, null);
    }

    public VisionResult<ImageContentInfo> imageContentDescript(@NonNull VisionImage inputImage, DescriptorMode modeType,
        Map<Object, Object> apiExtraInfo) {
        VisionLog.info(TAG, "imageContentDescript in");
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Either failure returns code 200 with no payload before any Bundle is built.
        if (!checkImageValid(inputImage) || !checkModeValid(modeType)) {
            return new VisionResult<ImageContentInfo>(200, null);
        }
        Bundle data = getBundle(inputImage);
        // getBundle returns null when getTargetBitmap yields nothing and an empty Bundle for a
        // null image; both end here with 200.
        if (data == null || data.isEmpty()) {
            return new VisionResult<ImageContentInfo>(200, null);
        }
        // Maps the mode to the engine's runModeType: concise -1, simple 0, verbose 1. The default
        // branch is not reached because checkModeValid accepts only these three.
        switch (modeType) {
            case CONCISE_MODE:
                data.putInt("runModeType", -1);
                break;
            case SIMPLE_MODE:
                data.putInt("runModeType", 0);
                break;
            case VERBOSE_MODE:
                data.putInt("runModeType", 1);
                break;
            default:
                break;
        }
        // Extra info is copied into a fresh map so the caller's map is not modified by the
        // call-chain entry added below.
        HashMap<Object, Object> clientTempExtraInfos = new HashMap<>();
        if (apiExtraInfo != null && !apiExtraInfo.isEmpty()) {
            clientTempExtraInfos.putAll(apiExtraInfo);
        }
        // The cast expects a String, so a value of another type under this key throws
        // ClassCastException; a missing or empty value is replaced with the calling app's package
        // name.
        String visionengineCallChainInfo =
            (String) clientTempExtraInfos.getOrDefault("visionengine_call_chain_info", "");
        if (TextUtils.isEmpty(visionengineCallChainInfo)) {
            clientTempExtraInfos.put("visionengine_call_chain_info", appContext.getPackageName());
        }
        data.putSerializable("process_extra_info_key", clientTempExtraInfos);
        Bundle inputData = super.process(data, DETECT_WAIT_TIME);
        return new ImageContentInfo().convertToVisionResult(inputData);
    }

    /**
     * Returns false for null and for any mode other than the three handled by the switch in
     * imageContentDescript.
     */
    private boolean checkModeValid(DescriptorMode modeType) {
        if (modeType == null || modeType != DescriptorMode.SIMPLE_MODE && modeType != DescriptorMode.VERBOSE_MODE &&
            modeType != DescriptorMode.CONCISE_MODE) {
            VisionLog.error(TAG, "input modeType inValid!!!");
            return false;
        }
        return true;
    }

    /**
     * Chooses the transport: raw bytes are used when the byte array is non-empty and the metadata
     * format passes validation; otherwise the bitmap, after getTargetBitmap, is used.
     */
    @Nullable
    private Bundle getBundle(VisionImage inputImage) {
        Bundle bundle = new Bundle();
        if (inputImage == null) {
            VisionLog.info(TAG, "image is null");
            return bundle;
        }
        // Written before the image is examined, so a Bundle whose bitmap turned out null still
        // holds this key and is not empty when returned.
        bundle.putString("input_function_key", "fun_value_aesthetics_score");
        if (inputImage.getByteArray() == null || inputImage.getByteArray().length <= 0 ||
            !VisionImageMetadata.checkMetadataFormatValid(inputImage.getMetadata())) {
            if (inputImage.getBitmap() != null) {
                VisionLog.info(TAG, "getBitmap in");
                Bitmap processedBitMap = getTargetBitmap(inputImage);
                if (processedBitMap == null) {
                    VisionLog.error(TAG, "inputBitmap getTargetBitmap is null");
                    return null;
                }
                // The dimensions sent are those of the processed bitmap, not necessarily the
                // caller's original.
                bundle.putInt("origin_width", processedBitMap.getWidth());
                bundle.putInt("origin_height", processedBitMap.getHeight());
                bundle.putParcelable("input_image_key", processedBitMap);
            } else {
                VisionLog.info(TAG, "inputBitmap is null");
            }
        } else {
            VisionLog.info(TAG, "getByteArray in");
            byte[] nv12Image = inputImage.getByteArray();
            if (inputImage.getMetadata() != null) {
                bundle.putInt("origin_width", inputImage.getMetadata().getWidth());
                bundle.putInt("origin_height", inputImage.getMetadata().getHeight());
                bundle.putInt("bitmap_format", inputImage.getMetadata().getFormat());
                bundle.putInt("image_rotation", inputImage.getMetadata().getRotation());
                // nv21 ——> nv12
                if (inputImage.getMetadata().getFormat() == ImageFormat.NV21) {
                    // bitmap_format was already written with the original value, so it still reads
                    // NV21 even though the bytes sent are converted.
                    nv12Image = BundleParamsUtil.nv21ToNv12(inputImage.getByteArray());
                }
                // Re-read on each byte-array request with the current field as fallback, so an
                // engine override persists into later calls.
                BaseBundle engineAbility = getEngineAbility();
                if (engineAbility != null) {
                    maxByteSize = engineAbility.getInt("max_byte_size", maxByteSize);
                }
                // Compares pixel count with the limit: with the default, 640x480 gives 307200 and
                // goes inline as input_image_byte_key, while 1280x720 gives 921600 and is written
                // to a file descriptor.
                int size = inputImage.getMetadata().getWidth() * inputImage.getMetadata().getHeight();
                if (size > maxByteSize) {
                    bundle.putParcelable("parcel_file_descriptor",
                        BundleParamsUtil.getParcelFileDescriptor(appContext, nv12Image));
                } else {
                    bundle.putByteArray("input_image_byte_key", nv12Image);
                }
            }
        }
        return bundle;
    }

    /**
     * Accepts byte input only when the metadata size check passes, otherwise a bitmap that
     * BitmapUtils accepts; the chosen width and height then feed the aspect check.
     */
    private boolean checkImageValid(VisionImage inputImage) {
        if (inputImage == null) {
            return false;
        }
        int imageWidth = 0;
        int imageHeight = 0;
        if (inputImage.getByteArray() != null && inputImage.getByteArray().length > 0) {
            boolean isSizeAvailable = VisionImageMetadata.checkMetadataSizeValid(inputImage.getMetadata());
            VisionLog.info(TAG, "ImageContent detector detectImage using plugin interface, isSizeAvailable: "
                + isSizeAvailable);
            if (!isSizeAvailable) {
                VisionLog.error(TAG, "input image inValid!!!");
                return false;
            } else {
                imageWidth = inputImage.getMetadata().getWidth();
                imageHeight = inputImage.getMetadata().getHeight();
            }
        } else if (!BitmapUtils.checkImageValid(inputImage)) {
            VisionLog.warn(TAG, "checkImageValid fail");
            return false;
        } else {
            imageWidth = inputImage.getBitmap().getWidth();
            imageHeight = inputImage.getBitmap().getHeight();
            VisionLog.warn(TAG, "checkImageValid success");
        }
        // Divides the longer side by the shorter one, so a 1200x400 image gives 3.0, which is then
        // compared against ASPECT_RATION, one third.
        if (imageWidth > imageHeight) {
            return (imageWidth / (double) imageHeight) > ASPECT_RATION;
        } else {
            return (imageHeight / (double) imageWidth) > ASPECT_RATION;
        }
    }
}
