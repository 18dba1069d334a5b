/*
 * Runs image curation through a bound on-device engine. startCurate checks the request, keeps only
 * PhotoData items, writes them as JSON into a shared memory region, and passes that region with
 * the curation type to the base class's process call. getResultFromBundle then reads a JSON
 * PhotoCurationResult from the shared memory placed under "output" in the reply. The request
 * region stays in globalSharedMemo until one of the release points clears it. open, startCurate,
 * close and getClient all throw when called on the main thread.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.CurationItemResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.CurationRequest;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.CurationSupportType;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.ImageCurationSharedMemoryTool;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.ImageData;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.PhotoCurationResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagecuration.PhotoData;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * Image curation detector
 */
public class ImageCurationDetector extends VisionBinderClient {
    /**
     * The same name is passed to the base class, to the resource-info registration in the
     * constructor, and to the availability lookup.
     */
    private static final String ENGINE_NAME = "image_curation_engine";

    private static final String TAG = "ImageCurationDetector";

    /**
     * Both wait values are 5 * 1000 = 5000; this one goes to the base open call and
     * DETECT_WAIT_TIME to the base process call.
     */
    private static final int PREPARE_WAIT_TIME = 5 * 1000;

    private static final int DETECT_WAIT_TIME = 5 * 1000;

    /**
     * Upper bound that getClient applies to keepAliveTime; smaller values, including zero or
     * negatives, pass through unchanged.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * Holds the request memory between sending and its release. releaseMemo sets it back to
     * null, so the null checks before each release stop a second release.
     */
    private SharedMemory globalSharedMemo;

    /**
     * Initialize the construction method
     *
     * @param context Context
     * @param keepAliveTime Expected engine hold duration
     * @param extraInfo extraInfo
     */
    protected ImageCurationDetector(Context context, int keepAliveTime, Map<Object, Object> extraInfo) {
        super(context, ENGINE_NAME, keepAliveTime, extraInfo);

        // Passes the engine name, the empty model version and the "resource_info" key together
        // with the bundle inherited from the base class.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, DEFAULT_MODEL_VERSION,
                "resource_info", baseBundle);
    }

    /**
     * Opens the engine synchronously
     *
     * @return Synchronous open results
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // A fresh empty Bundle is sent, so opening carries no request-specific parameters; the int
        // code from the base open is returned as is.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    /**
     * Curates the images of the request
     *
     * @param request request
     * @return curation results
     */
    public VisionResult<List<CurationItemResult>> startCurate(CurationRequest request) {
        VisionLog.info(TAG, "image curation start!");
        // This list stays empty and is returned only on the early-exit paths below.
        List<CurationItemResult> curationItemResultList = new ArrayList<>();

        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        // checkRequest uses 210 as its accept code; any other value maps to result code 200 with
        // an empty list, for example a request whose type is outside
        // CurationSupportType.SUPPORT_TYPES.
        if (checkRequest(request) != 210) {
            return new VisionResult<>(200, curationItemResultList);
        }

        try {
            return getCurationResult(request);
        } catch (ErrnoException e) {
            // Reached when releasing memory fails inside getCurationResult's own exception
            // handlers, where releaseMemo is not wrapped; such failures report -1.
            VisionLog.error(TAG, "release memory errorno");
            return new VisionResult<>(-1, curationItemResultList);
        }
    }

    /**
     * Checks run in order: null fields, unsupported type, empty item list. The first failure logs
     * and returns 200, and only a request passing all three gets 210.
     */
    private int checkRequest(CurationRequest request) {
        if (request == null || request.getType() == null || request.getItems() == null) {
            VisionLog.error(TAG, "input cannot be null");
            return 200;
        } else {
            if (!CurationSupportType.SUPPORT_TYPES.contains(request.getType())) {
                VisionLog.error(TAG, "type not support");
                return 200;
            } else {
                if (request.getItems().size() == 0) {
                    VisionLog.error(TAG, "items is empty");
                    return 200;
                } else {
                    return 210;
                }
            }
        }
    }

    /**
     * Determine engine availability
     *
     * @param context Host process Context
     * @return Engine configuration capability information
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        // Static and free of the main-thread check, so availability can be queried before any
        // client is created; the result is logged and returned unchanged.
        FeatureAbility result = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", result, TAG);
        return result;
    }

    /**
     * Gets a ImageCurationDetector object
     *
     * @param context Host process Context
     * @param keepAliveTime Expected engine hold duration
     * @param businessName businessName
     * @param extraInfo extraInfo
     * @return ImageCurationDetector
     */
    @Nullable
    public static ImageCurationDetector getClient(
            @NonNull Context context, int keepAliveTime,
            @NonNull String businessName,
            @NonNull Map<Object, Object> extraInfo) {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Caps keepAliveTime at 60: a request for 120 becomes 60, while 30 stays 30.
        int validKeepAliveTime = keepAliveTime;
        if (keepAliveTime > MAX_KEEP_ALIVE_TIME) {
            validKeepAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        // Writes into the caller's map, which then goes to the base class through the constructor;
        // an existing "businessName" entry is overwritten.
        extraInfo.put("businessName", businessName);
        return new ImageCurationDetector(context, validKeepAliveTime, extraInfo);
    }

    /**
     * Requires API 27 because it uses SharedMemory. Items that are not PhotoData are dropped
     * before sending, so a request of three items with two PhotoData sends two, and one with none
     * returns 200 without reaching the engine.
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    private VisionResult<List<CurationItemResult>> getCurationResult(CurationRequest request)
            throws ErrnoException {
        List<CurationItemResult> curationItemResultList = new ArrayList<>();
        Bundle engineInfo = new Bundle();
        List<PhotoData> photos = new ArrayList<>();

        for (ImageData data : request.getItems()) {
            if (data instanceof PhotoData) {
                photos.add((PhotoData) data);
            }
        }

        if (photos.size() == 0) {
            VisionLog.warn(TAG, "no support image data");
            return new VisionResult<>(200, curationItemResultList);
        }

        engineInfo.putString("type", request.getType());
        // Only the filtered PhotoData list is serialized; the curation type travels separately in
        // engineInfo under "type".
        String jsonRequest = new Gson().toJson(photos);
        try {
            // get globalSharedMemo
            globalSharedMemo = SharedMemory.create("ImageCurationRequestSharedMemory", 10485760);
            ImageCurationSharedMemoryTool.writeToMemo(jsonRequest, globalSharedMemo);

            engineInfo.putParcelable("photos", globalSharedMemo);
            // On a non-zero engine code getResultFromBundle has already released the request
            // region, so only the success path reaches the release below with a live region.
            VisionResult<List<CurationItemResult>> curationResult =
                    getResultFromBundle(super.process(engineInfo, DETECT_WAIT_TIME));
            if (globalSharedMemo != null) {
                try {
                    releaseMemo();
                } catch (ErrnoException e) {
                    VisionLog.error(TAG, "release memory exception");
                }
            }
            return curationResult;
        } catch (ErrnoException e) {
            VisionLog.error(TAG, "Failed to send curation, read reply memory error, errMsg: %s" + e.getMessage());
            if (globalSharedMemo != null) {
                releaseMemo();
            }
            return new VisionResult<>(200, new ArrayList<>());

        } catch (BufferOverflowException e) {
            VisionLog.error(TAG, "Failed to send curation, the data is out of memory, errMsg: %s" + e.getMessage());
            if (globalSharedMemo != null) {
                releaseMemo();
            }
            return new VisionResult<>(200, new ArrayList<>());
        }
    }

    /**
     * A non-zero "resultCode" is returned with an empty list after releasing the request region.
     * For code 0 the curation JSON is read from the SharedMemory under "output". A missing output
     * or a read failure gives 101, while an output of another type, a null parsed result or an
     * empty results list still gives 0 with an empty list.
     */
    private VisionResult<List<CurationItemResult>> getResultFromBundle(Bundle bundle) {
        int retCode = bundle.getInt("resultCode");

        if (retCode == 0) {
            Parcelable obj = bundle.getParcelable("output");
            if (obj == null) {
                VisionLog.info(TAG, "shared memory is null");
                return new VisionResult<>(101, new ArrayList<>());
            }

            try {
                if (obj instanceof SharedMemory) {
                    VisionLog.info(TAG, "reading curation result from memo");
                    String jsonResult = ImageCurationSharedMemoryTool.readMemo((SharedMemory) obj);

                    PhotoCurationResult result = new Gson().fromJson
                            (jsonResult, PhotoCurationResult.class);
                    if (result != null) {
                        if (result.getResults() == null || result.getResults().size() == 0) {
                            return new VisionResult<>(retCode, new ArrayList<>());
                        } else {
                            // The parsed results are copied into a fresh ArrayList, so the
                            // returned list is separate from the deserialized result object.
                            List<CurationItemResult> curationResultList = new ArrayList<>(result.getResults());
                            VisionLog.info(TAG, "read curation result from memo: " + curationResultList.size());
                            return new VisionResult<>(retCode, curationResultList);
                        }
                    } else {
                        return new VisionResult<>(retCode, new ArrayList<>());
                    }
                } else {
                    return new VisionResult<>(retCode, new ArrayList<>());
                }
            } catch (ErrnoException e) {
                VisionLog.error(TAG, "read memo exception");
                return new VisionResult<>(101, new ArrayList<>());
            }
        } else {
            // The engine's own non-zero code is passed back whether or not the release succeeds.
            VisionLog.debug(TAG, "onError");
            try {
                if (globalSharedMemo != null) {
                    releaseMemo();
                } else {
                    VisionLog.error(TAG, "global shared memo is null or api should great than 27");
                }
                return new VisionResult<>(retCode, new ArrayList<>());
            } catch (ErrnoException e) {
                VisionLog.error(TAG, "release memory exception");
                return new VisionResult<>(retCode, new ArrayList<>());
            }
        }
    }

    /**
     * The field is cleared only after releaseMemory returns; if that throws, the field keeps the
     * region and the exception goes to the caller.
     */
    private void releaseMemo() throws ErrnoException {
        ImageCurationSharedMemoryTool.releaseMemory(globalSharedMemo);
        globalSharedMemo = null;
    }

    /**
     * Calls the end of a detection
     */
    public void close() {
        // Unlike the other main-thread checks, this one throws whatever CommonHelper.warnException
        // builds rather than an IllegalThreadStateException.
        if (isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }

        super.close(new Bundle());
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
