/*
 * Runs animal-face detection on the device through a binder engine service named
 * "animal_face_detect_engine". getClient caps the keep-alive time at 60, records the caller
 * package in the extra-info map and builds an instance whose constructor lists that engine in
 * baseBundle. open, detect and close each throw IllegalThreadStateException on the main thread and
 * otherwise pass a Bundle to the matching base-class method. detect checks the image size, places
 * the bitmap in shared memory, calls super.process with a 1000 ms limit, releases that memory and
 * converts each returned bundle into an AnimalFace.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SharedMemory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.face.AnimalFace;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@SuppressLint("RestrictedApi")
public class AnimalFaceDetector extends VisionBinderClient {

    private static final String TAG = "AnimalFaceDetector";

    private static final String DEFAULT_FEATURE = "animal_face_detect_engine";

    private static final String DEFAULT_VERSION = "";

    /**
     * Time limit passed to super.open by open.
     */
    private static final int DEFAULT_PREPARE_TIME = 5000;

    /**
     * Upper cap that getClient applies to keepAliveTime.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * Lower bound for the shorter side of an input bitmap in processInputData.
     */
    private static final int MIN_SIZE_VALUE = 512;

    /**
     * Upper bound (4096) for the longer side of an input bitmap.
     */
    private static final int MAX_SIZE_VALUE = 4 * 1024;

    /**
     * Time limit passed to super.process by detect.
     */
    private static final int DEFAULT_PROCESS_TIME = 1000;

    private static final String SHARE_MEMORY_NAME = "face_detect_share_memory";

    /**
     * Puts a single ResourceInfo for the engine, with an empty version, under "resource_info_list"
     * in the inherited baseBundle.
     */
    private AnimalFaceDetector(Context context, String feature, int time, Map<Object, Object> params) {
        super(context, feature, time, params);
        ArrayList<ResourceInfo> resourceInfoList = new ArrayList<>();
        ResourceInfo resourceInfo = new ResourceInfo(DEFAULT_FEATURE, DEFAULT_VERSION);
        resourceInfoList.add(resourceInfo);
        baseBundle.putParcelableArrayList("resource_info_list", resourceInfoList);
    }

    public static FeatureAbility getAvailability(@NonNull Context context) {
        return EngineInfoUtil.getAvailability(context, DEFAULT_FEATURE);
    }

    /**
     * Only values above 60 are changed, so zero or negative keep-alive times pass through
     * unchanged. The caller's map is modified in place by adding "businessName"; this body never
     * returns null.
     */
    @Nullable
    public static AnimalFaceDetector getClient(@NonNull Context context, int keepAliveTime,
            @NonNull String callerPackage, @NonNull HashMap<Object, Object> otherCallerInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        if (keepAliveTime > MAX_KEEP_ALIVE_TIME) {
            keepAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        if (otherCallerInfo != null) {
            otherCallerInfo.put("businessName", callerPackage);
        }
        return new AnimalFaceDetector(context, DEFAULT_FEATURE, keepAliveTime, otherCallerInfo);
    }

    /**
     * Accepts a bitmap only when its shorter side is at least 512 and its longer side at most
     * 4096: 600x800 passes, 500x1000 fails on the short side, and 600x5000 fails on the long side.
     * The bitmap goes to shared memory under "input_image_key", with its width and height beside
     * it.
     */
    private Optional<Bundle> processInputData(VisionImage image, HashMap<Object, Object> extraInfo) {
        if (!BitmapUtils.checkImageValid(image)) {
            VisionLog.warn(TAG, "param  vision image is error");
            return Optional.empty();
        }
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null) {
            VisionLog.error(TAG, "bitmap is null");
            return Optional.empty();
        }
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (min < MIN_SIZE_VALUE || max > MAX_SIZE_VALUE) {
            VisionLog.error(TAG, "bitmap size is Illegal " + bitmap.getWidth() + "_" + bitmap.getHeight());
            return Optional.empty();
        }

        Bundle bundle = new Bundle();
        SharedMemory shareMemory = VisionSharedMemoryUtil.putBitmapAndSizeToBundle(bundle, bitmap, "input_image_key",
                SHARE_MEMORY_NAME, false);
        if (shareMemory == null) {
            VisionLog.warn(TAG, "share memory is null");
            return Optional.empty();
        }

        // Both dimensions are added here as "fix_width" and "fix_height" in addition to what
        // putBitmapAndSizeToBundle stores.
        bundle.putInt("fix_width", bitmap.getWidth());
        bundle.putInt("fix_height", bitmap.getHeight());

        if (extraInfo != null) {
            bundle.putSerializable("input_extra_info", extraInfo);
        }
        return Optional.of(bundle);
    }

    public void close() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        super.close(new Bundle());
    }

    public VisionResult<List<AnimalFace>> detect(@NonNull VisionImage visionImage,
            HashMap<Object, Object> extraRequestInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        Optional<Bundle> bundleOptional = processInputData(visionImage, extraRequestInfo);
        if (!bundleOptional.isPresent()) {
            VisionLog.warn(TAG, "param is error");
            // Any input rejection, of whatever kind, is reported to the caller as code 200.
            return new VisionResult<>(200, null);
        }

        Bundle inputBundle = bundleOptional.get();
        inputBundle.putString("invoking_api_method", "detect");

        Bundle bundle = super.process(inputBundle, DEFAULT_PROCESS_TIME);
        // The shared memory is read back from the input bundle and released right after process
        // returns, before the result is checked, so it is freed on every path past this point.
        SharedMemory shareMemory = inputBundle.getParcelable("input_image_key");
        VisionSharedMemoryUtil.releaseMemory(shareMemory);
        VisionResult<List<AnimalFace>> result = new VisionResult<>();
        if (bundle == null) {
            VisionLog.warn(TAG, "face detect bundle result is null");
            result.setResultCode(101);
            return result;
        }
        int resultCode = bundle.getInt("resultCode");
        result.setResultCode(resultCode);

        // Only 101 stops early; any other result code is kept and the face list is still parsed.
        if (resultCode == 101) {
            VisionLog.warn(TAG, "face detect result failed");
            return result;
        }

        ArrayList<Bundle> arrayList = bundle.getParcelableArrayList("outPut_face_detect");
        if (arrayList == null) {
            VisionLog.warn(TAG, "face detect result list is null");
            result.setResultCode(101);
            return result;
        }

        List<AnimalFace> faceList = new ArrayList<>(arrayList.size());
        // One AnimalFace instance serves as the converter for every entry, and entries whose
        // conversion yields no result are dropped.
        AnimalFace animalFace = new AnimalFace();
        for (int index = 0; index < arrayList.size(); index++) {
            VisionResult<AnimalFace> visionResult = animalFace.convertToVisionResult(arrayList.get(index));
            if (visionResult.getResult() != null) {
                faceList.add(visionResult.getResult());
            }
        }
        VisionLog.info(TAG, "result faceList: " + GsonUtil.toJson(faceList));
        // When no face converts, the code becomes 101 but the empty list is still set as the
        // result.
        if (faceList.isEmpty()) {
            VisionLog.warn(TAG, "face detect result list is empty");
            result.setResultCode(101);
        }
        result.setResult(faceList);
        return result;

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Sends an empty bundle and the 5000 ms prepare limit to the base class and returns its status
     * code unchanged.
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        Bundle bundle = new Bundle();
        return super.open(bundle, DEFAULT_PREPARE_TIME);
    }
}
