/*
 * Moves an interactive segmentation result, made of a result code, an optional nested
 * SegmentResult and a stylized ARGB bitmap, through a Bundle. convertToBundle nests the segment as
 * its own Bundle and puts the bitmap into shared memory. convertToVisionResult reverses this and
 * fills this instance. It stops early on a non-zero result code, an empty nested bundle, a failed
 * segment parse or an invalid stylized bitmap.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import unnamed.CommonHelper;

/**
 * 风格化交互式分割结果类(该类属于内部使用类，不直接对外)
 */
public class StylizeInteractiveSegmentResult implements IDataProcessor<StylizeInteractiveSegmentResult> {
    private static final String TAG = "StylizeInteractiveSegmentResult";
    /**
     * 请求结果码 int
     */
    public int resultCode;

    /**
     * 分割结果
     */
    public SegmentResult styleSegment;
    /**
     * 单个目标默认风格化图片
     */
    public Bitmap stylizedImage;
    /**
     * Bundle key
     */
    public static final String BUNDLE_KEY_SEGMENT_RESULT = "bundle_key_segment_result";
    public static final String BUNDLE_KEY_STYLIZE_RESULT = "bundle_key_stylize_result";

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // Literal key that convertToVisionResult reads first to decide whether anything else is
        // parsed.
        bundle.putInt("resultCode", resultCode);
        // A null segment is simply left out; the reader treats the missing key as "no segment"
        // rather than as an error.
        if (styleSegment != null) {
            bundle.putParcelable(BUNDLE_KEY_SEGMENT_RESULT, styleSegment.convertToBundle());
        }
        // The image is written only if valid. With result code 0, convertToVisionResult requires
        // it, so a bundle written without it reads back as error 101.
        if (BitmapUtils.checkImageValid(stylizedImage)) {
            VisionSharedMemoryUtil.putBitmapAndSizeToBundle(bundle,
                        stylizedImage, BUNDLE_KEY_STYLIZE_RESULT,
                        (BUNDLE_KEY_STYLIZE_RESULT + bundle.hashCode()), true);
        }
        return bundle;
    }

    @Override
    public VisionResult<StylizeInteractiveSegmentResult> convertToVisionResult(Bundle bundle) {
        if (bundle == null) {
            return CommonHelper.errorResult(TAG,
                    "bundle is invalid when convertToVisionResult",
                    101, null);
        }

        this.resultCode = bundle.getInt("resultCode");
        // Any non-zero code is logged and returned as-is with a null result before the segment or
        // image keys are read, so an error bundle need carry nothing else.
        if (this.resultCode != 0) {
            VisionLog.error(TAG, "error code is" + resultCode + "when convertToVisionResult");
            return new VisionResult<>(resultCode, null);
        }

        Parcelable segmentRes = bundle.getParcelable(BUNDLE_KEY_SEGMENT_RESULT);
        // Only a Bundle value is parsed; a missing key or another Parcelable type skips this block
        // and leaves styleSegment as it was.
        if (segmentRes != null && segmentRes instanceof Bundle) {
            Bundle segmentResBundle = (Bundle) segmentRes;
            // An empty nested bundle is rejected before parsing, since SegmentResult would
            // otherwise still report success with every field empty or defaulted.
            if (segmentResBundle.isEmpty()) {
                return CommonHelper.errorResult(TAG,
                        "segmentResBundle is invalid",
                        101, null);
            }

            // Delegates to SegmentResult, which reads the mask, contour, label, crop start and box
            // from the nested bundle's own keys.
            VisionResult<SegmentResult> segment = new SegmentResult()
                    .convertToVisionResult(segmentResBundle);
            if (segment == null || segment.getResult() == null) {
                return CommonHelper.errorResult(TAG,
                        "segmentResBundle is invalid when convertToVisionResult",
                        101, null);
            }
            this.styleSegment = segment.getResult();
        }

        // Read as ARGB_8888 through the AndRelease variant, whereas SegmentResult reads its mask
        // through the WithoutRelease variant.
        Bitmap stylizeBitmap = VisionSharedMemoryUtil.getBitmapFromBundleAndRelease(bundle,
                BUNDLE_KEY_STYLIZE_RESULT, Bitmap.Config.ARGB_8888);

        if (!BitmapUtils.checkImageValid(stylizeBitmap)) {
            return CommonHelper.errorResult(TAG,
                    "stylizeBitmap is invalid when from shareMemory",
                    101, null);
        }
        this.stylizedImage = stylizeBitmap;

        return new VisionResult<>(0, this);
    }
}
