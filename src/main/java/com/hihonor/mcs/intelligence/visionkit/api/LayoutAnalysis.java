/*
 * A binder client for the layout analysis engine: one bitmap goes in, a VisionLayoutInfo result
 * comes out. getClient caps the keep-alive time and writes businessName into the caller's conf.
 * The constructor registers resource info for the engine in baseBundle. Callers use open, then
 * layoutAnalysisCategory, then close; getClient and these three all throw
 * IllegalThreadStateException on the main thread. getAvailability reports support only when two
 * engines are both supported. An invalid image or bitmap yields code 200, and a null engine reply
 * yields 101.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.Map;

import unnamed.CommonHelper;
import unnamed.DispatchAdapter;

public class LayoutAnalysis extends VisionBinderClient {
    private static final String ENGINE_NAME = "layout_analysis_engine";

    private static final int MAX_KEEP_ALIVE_TIME = 60;

    private static final String TAG = "LayoutAnalysis";

    private LayoutAnalysis(Context context, int keepAliveTime, Map<Object, Object> conf) {
        super(context, ENGINE_NAME, keepAliveTime, conf);
        // Registered at construction, so the resource info sits in baseBundle before open or
        // process sends anything.
        DispatchAdapter.putResourceInfo(ENGINE_NAME, "", "resource_info", baseBundle);
    }

    /**
     * get existence of api
     *
     * @param context application context
     * @return existence status
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        // The status of vision_layout_engine comes first; anything but SUPPORT is returned as is.
        // Only then does the status of layout_analysis_engine decide the result.
        final String visionLayoutEngineName = "vision_layout_engine";
        FeatureAbility visionLayoutCode = EngineInfoUtil.getAvailability(context, visionLayoutEngineName);
        CommonHelper.logAbility("getAvailability,visionLayoutCode = ", visionLayoutCode, TAG);
        if (visionLayoutCode != FeatureAbility.SUPPORT) {
            return visionLayoutCode;
        } else {
            FeatureAbility layoutAnalysisCode = EngineInfoUtil.getAvailability(context, ENGINE_NAME);
            CommonHelper.logAbility("getAvailability,code = ", layoutAnalysisCode, TAG);
            return layoutAnalysisCode;
        }
    }

    @Nullable
    private Bundle getBundle(VisionImage image) {
        Bundle data = new Bundle();
        Bitmap bitmap = getTargetBitmap(image);
        if (bitmap == null) {
            VisionLog.error(TAG, "target bitmap is null");
            return null;
        } else {
            data.putString("input_function_key", "fun_value_layout_analysis");
            data.putParcelable("input_image_key", bitmap);
            VisionLog.debug(TAG, "target bitmap is " + bitmap.getWidth() + " * " + bitmap.getHeight());
        }

        return data;
    }

    /**
     * create client instance
     *
     * @param context application context
     * @param keepAliveTime keep alive time
     * @param businessName client function
     * @param conf properties
     * @return client
     */
    public static LayoutAnalysis getClient(@NonNull Context context, int keepAliveTime,
        @NonNull String businessName, @NonNull Map<Object, Object> conf) {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Only the upper bound is enforced: 120 becomes 60, while 30 and negative values pass
        // unchanged.
        if (keepAliveTime > MAX_KEEP_ALIVE_TIME) {
            keepAliveTime = MAX_KEEP_ALIVE_TIME;
        }
        // This writes into the caller's map, so the same conf object carries businessName
        // afterwards.
        conf.put("businessName", businessName);
        return new LayoutAnalysis(context, keepAliveTime, conf);
    }

    /**
     * close client
     */
    public void close() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        Bundle data = DispatchAdapter.logInfoToBundle(TAG, "close");
        super.close(data);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * do layout analysis
     *
     * @param image layout analysis image
     * @return result
     */
    public VisionResult<VisionLayoutInfo> layoutAnalysisCategory(@NonNull VisionImage image) {
        VisionLog.info(TAG, "layoutAnalysis in");
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Both an invalid image and a missing bitmap return 200 before any engine call.
        if (!BitmapUtils.checkImageValid(image)) {
            return new VisionResult<>(200, null);
        }
        Bundle data = getBundle(image);
        if (data == null || data.isEmpty()) {
            return new VisionResult<>(200, null);
        }
        // The engine's reply Bundle replaces the request Bundle, and a null reply maps to 101.
        data = super.process(data, 1000);
        if (data == null) {
            return new VisionResult<>(101, null);
        }
        VisionLayoutInfo info = new VisionLayoutInfo();
        return info.convertToVisionResult(data);
    }

    /**
     * open instance
     *
     * @return open result code
     */
    public int open() {
        if (VisionBinderClient.isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Opens with an empty Bundle and the value 5000; the result code from super.open is
        // returned unchanged.
        return super.open(new Bundle(), 5000);
    }
}
