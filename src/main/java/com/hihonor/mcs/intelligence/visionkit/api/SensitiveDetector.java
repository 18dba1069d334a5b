package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect.SensitiveInfo;
import com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect.SensitiveWordMatchType;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

/**
 * Sensitive Detection Engine Detects sensitive words in a text.<br>
 */
public class SensitiveDetector extends VisionBinderClient {
    private static final String ENGINE_NAME = "sensitive_detect_engine";
    private static final int PREPARE_WAIT_TIME = 5000;
    private static final int DETECT_WAIT_TIME = 1000;
    private static final int MAX_KEEP_ALIVE_TIME = 60;

    /**
     * The tag differs from the class name, so log filters must use SensitiveInfoDetector.
     */
    private static final String TAG = "SensitiveInfoDetector";

    private SensitiveDetector(Context context, int keepAliveTime,
            Map<Object, Object> extra) {
        super(context, ENGINE_NAME, keepAliveTime, extra);
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * Get the algorithm package status.
     *
     * @param context Indicates the context.
     * @return FeatureAbility Information service status object.
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        FeatureAbility ability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
        CommonHelper.logAbility("getAvailability,code = ", ability, TAG);
        return ability;
    }

    /**
     * Create a SensitiveDetector instance.
     *
     * @param context The context object.
     * @param keepAliveTime The maximum idle time of the processing module in seconds.
     *        If the value exceeds 60S, 60s is adopted.
     * @param businessName Indicates the incoming business name.
     * @param otherExtraInfo Indicates the map of otherExtraInfo.
     * @return SensitiveDetector The sensitive detection client interface is returned.
     * @throws IllegalThreadStateException The thread running state exception is thrown.
     * @see SensitiveDetector
     */
    @Nullable
    public static SensitiveDetector getClient(@NonNull Context context, int keepAliveTime,
            @NonNull String businessName, @NonNull Map<Object, Object> otherExtraInfo) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // Only values above 60 are clamped, so zero or negative values pass through.
        int correctedTime = keepAliveTime > MAX_KEEP_ALIVE_TIME ? MAX_KEEP_ALIVE_TIME : keepAliveTime;
        // This writes businessName into the caller's map, and a null map throws
        // NullPointerException here.
        otherExtraInfo.put("businessName", businessName);
        return new SensitiveDetector(context, correctedTime, otherExtraInfo);
    }

    /**
     * Releases algorithmic resource computing resources.
     *
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        super.close(new Bundle());
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Prepares the engine, waiting up to 5000 ms. It must not run on the main thread.
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    /**
     * Check whether the content is sensitive.
     *
     * @param matchType Indicates the match type of the sensitive words.
     *                  The value is {@link SensitiveWordMatchType}.
     * @param textValue The text value of information to detect.
     * @return A detection result is returned.
     * @throws IllegalThreadStateException This method cannot be executed in the main thread.
     * @see SensitiveInfo
     */
    public VisionResult<SensitiveInfo> sensitiveWordDetect(SensitiveWordMatchType matchType,
                                @NonNull String textValue) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException(
                    "don't call vision api in main thread");
        }
        // TextUtils.isEmpty also catches null, so null or empty text gets code 200 without the
        // engine being called.
        if (TextUtils.isEmpty(textValue)) {
            return new VisionResult<>(200, null);
        }
        Bundle function = new Bundle();
        // A null matchType leaves sensitive_match_type out of the request entirely.
        if (matchType != null) {
            function.putInt("sensitive_match_type", matchType.getWordMatchType());
        }
        function.putString("sensitive_text_value", textValue);
        // Waits up to 1000 ms, and the reply goes to SensitiveInfo for conversion as it is,
        // including null.
        Bundle extra = super.process(function, DETECT_WAIT_TIME);
        return new SensitiveInfo().convertToVisionResult(extra);
    }
}
