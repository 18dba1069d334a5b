/*
 * Carries one segmentation target (mask bitmap, contour points, integer label, crop start point
 * and box) across a Bundle. convertToBundle puts the mask in shared memory and the other values
 * under the key constants below. convertToVisionResult reads the same keys back into this instance
 * and restores the mask as ALPHA_8. segmentLabel is never written to the bundle; it is derived
 * from segLabel on read, so the two methods must keep their keys in step.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.utils.VisionSharedMemoryUtil;

import java.util.ArrayList;

import unnamed.CommonHelper;

/**
 * 实例分割结果封装类（该类属于内部使用类，不直接对外）
 */
public class SegmentResult implements IDataProcessor<SegmentResult> {
    /**
     * ShareMemory key
     */
    public static final String SHARE_MEMORY_KEY_SEGMENT_RESULT = "share_memory_key_segment_result";

    /**
     * Log tag; the other four constants are the bundle keys shared by both conversion methods.
     */
    private static final String TAG = "SegmentResult";
    public static final String CONTOUR_LIST = "segment_result_contourList";
    public static final String SEGMENT_LABEL = "segment_result_segment_label";
    public static final String CROP_START_POSITION = "segment_result_crop_start_position";
    public static final String RECT = "segment_result_rect";
    /**
     * 蒙版 Bitmap
     */
    public Bitmap mBitmap;
    /**
     * 轮廓点
     */
    public ArrayList<Point> contourPoints;
    /**
     * 分割标签
     */
    public int segLabel;
    /**
     * 选中目标裁剪起点
     */
    public Point cropStartPos;
    /**
     * 选中目标在原图中位置
     */
    public Rect box;
    /**
     * 分割标签
     */
    public SegLabel segmentLabel;

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // process bitmap
        VisionSharedMemoryUtil.putBitmapAndSizeToBundle(bundle,
                mBitmap, SHARE_MEMORY_KEY_SEGMENT_RESULT,
                SHARE_MEMORY_KEY_SEGMENT_RESULT + bundle.hashCode(), true);

        // process contour points
        bundle.putParcelableArrayList(CONTOUR_LIST, contourPoints);
        // process segment label
        bundle.putInt(SEGMENT_LABEL, segLabel);
        // process start point
        bundle.putParcelable(CROP_START_POSITION, cropStartPos);
        // process rect
        bundle.putParcelable(RECT, box);
        return bundle;
    }

    @Override
    public VisionResult<SegmentResult> convertToVisionResult(Bundle bundle) {
        // A null bundle yields error code 101 and leaves every field as it was.
        if (bundle == null) {
            return CommonHelper.errorResult(TAG,
                    "bundle is null", 101, null);
        }

        // Restores the mask as single-channel ALPHA_8 under the key convertToBundle used, through
        // the WithoutRelease variant of the shared memory reader.
        this.mBitmap = VisionSharedMemoryUtil.getBitmapFromBundleWithoutRelease(
                bundle, SHARE_MEMORY_KEY_SEGMENT_RESULT, Bitmap.Config.ALPHA_8);
        this.contourPoints = bundle.getParcelableArrayList(CONTOUR_LIST);
        // A missing label defaults to UNKNOWN's value 10000, which getLabel maps back to UNKNOWN;
        // any unlisted number also becomes UNKNOWN, e.g. 5 gives UNKNOWN while 121 gives PERSON.
        this.segLabel = bundle.getInt(SEGMENT_LABEL, SegLabel.UNKNOWN.getSegLabel());
        this.segmentLabel = SegLabel.getLabel(segLabel);
        this.cropStartPos = bundle.getParcelable(CROP_START_POSITION);
        this.box = bundle.getParcelable(RECT);

        // Code 0 marks success; the result wraps this same instance, so the fields just set are
        // what the caller receives.
        return new VisionResult<>(0, this);
    }
}
