/*
 * Moves a full stylized segmentation result through a Bundle: a result code, a list of original
 * segments, a list of stylized segments and one stylized image. Each SegmentResult becomes its own
 * Bundle inside a list. The reader rebuilds each one through SegmentResult.convertToVisionResult.
 * Reading succeeds only with at least one original segment, while the stylized list is optional.
 * The image travels as a Parcelable under a literal key rather than through shared memory.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonHelper;

/**
 * 风格化分割结果(该类属于内部使用类，不直接对外)
 */
public class StylizeSegmentResult implements IDataProcessor<StylizeSegmentResult> {
    private static final String TAG = "StylizeSegmentResult";
    /**
     * 请求结果码 int
     */
    public int resultCode;
    /**
     * 原始分割目标列表
     */
    public List<SegmentResult> oriSegments;

    /**
     * 风格化蒙版后的目标列表
     */
    public List<SegmentResult> styleSegments;

    /**
     * 单个目标默认风格化图片
     */
    public Bitmap stylizedImage;

    /**
     * Bundle key
     */
    public static final String BUNDLE_KEY_SEGMENT_RESULT = "bundle_key_segment_result";
    public static final String BUNDLE_KEY_STYLIZE_SEGMENT_RESULT = "bundle_key_stylize_segment_result";

    @Override
    public Bundle convertToBundle() {
        // segment results
        ArrayList<Bundle> segBundle = new ArrayList<>();
        // Null or empty input still produces an empty list, which is written to the bundle all the
        // same.
        if (oriSegments != null && !oriSegments.isEmpty()) {
            for (SegmentResult segmentResult : oriSegments) {
                segBundle.add(segmentResult.convertToBundle());
            }
        }

        // stylize segment results
        ArrayList<Bundle> stylizeSgmentBundle = new ArrayList<>();
        if (styleSegments != null && !styleSegments.isEmpty()) {
            for (SegmentResult segmentResult : styleSegments) {
                stylizeSgmentBundle.add(segmentResult.convertToBundle());
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        bundle.putParcelableArrayList(BUNDLE_KEY_SEGMENT_RESULT, segBundle);
        bundle.putParcelableArrayList(BUNDLE_KEY_STYLIZE_SEGMENT_RESULT,
                stylizeSgmentBundle);
        // A Bitmap is Parcelable, so it goes straight into the bundle under the key
        // convertToVisionResult reads back.
        bundle.putParcelable("imageStyleDescriptResult", stylizedImage);
        return bundle;
    }

    @Override
    public VisionResult<StylizeSegmentResult> convertToVisionResult(Bundle bundle) {
        if (bundle == null) {
            return CommonHelper.errorResult(TAG,
                    "bundle is invalid when convertToVisionResult",
                    101, null);
        }

        this.resultCode = bundle.getInt("resultCode");
        // A non-zero code is logged and returned with a null result before any list is parsed.
        if (this.resultCode != 0) {
            VisionLog.error(TAG,
                    "error code is" + this.resultCode + "when convertToVisionResult");
            return new VisionResult<>(resultCode, null);
        }

        List<Bundle> segmentBundles = bundle.getParcelableArrayList(BUNDLE_KEY_SEGMENT_RESULT);
        // With code 0, at least one original segment is required; a writer whose oriSegments was
        // null or empty therefore reads back as error 101.
        if (segmentBundles == null || segmentBundles.isEmpty()) {
            return CommonHelper.errorResult(TAG,
                    "segmentBundleList is invalid",
                    101, null);
        }

        // A new list replaces any earlier one, so repeated calls do not accumulate segments.
        this.oriSegments = new ArrayList<>();
        for (Bundle segmentBundle : segmentBundles) {
            VisionResult<SegmentResult> segment = new SegmentResult()
                    .convertToVisionResult(segmentBundle);
            if (segment != null && segment.getResult() != null) {
                oriSegments.add(segment.getResult());
            } else {
                // One bad entry aborts the whole conversion with 101, even though earlier entries
                // are already in oriSegments.
                return CommonHelper.errorResult(TAG,
                        "segmentBundle is invalid when convertToVisionResult",
                        101, null);
            }
        }

        List<Bundle> stylizeSegmentBundles = bundle.getParcelableArrayList(BUNDLE_KEY_STYLIZE_SEGMENT_RESULT);
        // A missing or empty stylized list is not an error; styleSegments then keeps its previous
        // value instead of becoming an empty list.
        if (stylizeSegmentBundles != null && !stylizeSegmentBundles.isEmpty()) {
            this.styleSegments = new ArrayList<>();
            for (Bundle segmentBundle : stylizeSegmentBundles) {
                VisionResult<SegmentResult> segment = new SegmentResult()
                        .convertToVisionResult(segmentBundle);
                if (segment != null && segment.getResult() != null) {
                    styleSegments.add(segment.getResult());
                } else {
                    // As with the original list, one unparsable entry fails the whole result.
                    return CommonHelper.errorResult(TAG,
                            "stylizeSgmentBundle is invalid when convertToVisionResult",
                            101, null);
                }
            }
        }

        // stylizeImage
        this.stylizedImage = bundle.getParcelable("imageStyleDescriptResult");

        // Success wraps this instance; stylizedImage may be null here because its key is not
        // checked.
        return new VisionResult<>(0, this);
    }
}
