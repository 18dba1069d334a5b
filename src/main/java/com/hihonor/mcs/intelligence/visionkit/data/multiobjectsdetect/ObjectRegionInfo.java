/*
 * Stores an object region as four corner Points and converts it to and from a Bundle as one flat
 * array of eight ints. toIntArray and setArrayToCoordinates both take slot positions from the
 * PointsOfRegion enum, so the order top-left, top-right, bottom-right, bottom-left, each as x then
 * y, is defined in one place. Corners start at (0,0), and the setters change the existing Point
 * objects in place, so Points handed out by the getters see later changes.
 */
package com.hihonor.mcs.intelligence.visionkit.data.multiobjectsdetect;

import android.graphics.Point;
import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import unnamed.KindDispatcher;

/**
 * Create to keep points of objects' region
 */
public class ObjectRegionInfo implements IDataProcessor<ObjectRegionInfo> {
    private static final String TAG = "ObjectRegionInfo";
    /**
     * Eight slots for four corners times x and y; it must exceed the largest PointsOfRegion index,
     * 7.
     */
    private static final int POSITION_ARRAY_LENGTH = 8;

    /**
     * SerializedName keeps the Gson JSON key equal to this string even if the field is renamed.
     */
    @SerializedName("mTopLeft")
    private Point mTopLeft = new Point();

    @SerializedName("mTopRight")
    private Point mTopRight = new Point();

    @SerializedName("mBottomRight")
    private Point mBottomRight = new Point();

    @SerializedName("mBottomLeft")
    private Point mBottomLeft = new Point();

    /**
     * Create convert four points to {@link Bundle}
     *
     * @return Bundle contains four point info
     */
    @Override
    public Bundle convertToBundle() {
        // Only the corner array is written, with no result code.
        final Bundle bundle = new Bundle();
        bundle.putIntArray("multi_objects_info_object_position", toIntArray());
        return bundle;
    }

    /**
     * Create convert four points and converted result to {@link VisionResult}
     *
     * @return VisionResult contains four points and converted result
     */
    @Override
    public VisionResult<ObjectRegionInfo> convertToVisionResult(Bundle bundle) {
        int resultCode;
        if (bundle != null) {
            // The result code comes from the Bundle; a missing corner array is only logged and
            // leaves the corners as they were, without changing this code.
            resultCode = KindDispatcher.getBundleInt(bundle, "resultCode", ObjectRegionInfo.class);
            int[] points = bundle.getIntArray("multi_objects_info_object_position");
            if (points == null) {
                VisionLog.error(TAG, "points is null");
            } else {
                setArrayToCoordinates(points);
            }
        } else {
            VisionLog.error(TAG, "bundle is null");
            // 101 marks a null Bundle; this object is still returned, with its corners unchanged.
            resultCode = 101;
        }
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public String toString() {
        return "ObjectRegionInfo{" + "mTopLeft=" + mTopLeft + ", mTopRight=" + mTopRight
                + ", mBottomRight=" + mBottomRight + ", mBottomLeft=" + mBottomLeft + '}';
    }

    /**
     * Returns the live Point, not a copy, so changing it changes this region.
     */
    public Point getMBottomLeft() {
        return mBottomLeft;
    }

    public Point getMBottomRight() {
        return mBottomRight;
    }

    public Point getMTopLeft() {
        return mTopLeft;
    }

    public Point getMTopRight() {
        return mTopRight;
    }

    /**
     * Set points as order: top_left, top_right, bottom_right,bottom_left. All points are x, y as integer.
     */
    public void setArrayToCoordinates(int[] points) {
        // Null is logged and ignored. An array shorter than eight throws
        // ArrayIndexOutOfBoundsException partway through, after the earlier corners are already
        // set; elements past index 7 are ignored.
        if (points == null) {
            VisionLog.error(TAG, "points is null");
            return;
        }

        // Example: {1,2,3,4,5,6,7,8} gives top-left (1,2), top-right (3,4), bottom-right (5,6) and
        // bottom-left (7,8).
        setMTopLeft(points[PointsOfRegion.TOP_LEFT_X.getCornerIndex()],
                points[PointsOfRegion.TOP_LEFT_Y.getCornerIndex()]);

        setMTopRight(points[PointsOfRegion.TOP_RIGHT_X.getCornerIndex()],
                points[PointsOfRegion.TOP_RIGHT_Y.getCornerIndex()]);

        setMBottomRight(points[PointsOfRegion.BOTTOM_RIGHT_X.getCornerIndex()],
                points[PointsOfRegion.BOTTOM_RIGHT_Y.getCornerIndex()]);

        setMBottomLeft(points[PointsOfRegion.BOTTOM_LEFT_X.getCornerIndex()],
                points[PointsOfRegion.BOTTOM_LEFT_Y.getCornerIndex()]);
    }

    /**
     * Mutates the existing Point rather than replacing it, so any reference obtained from the
     * matching getter sees the new values; the other three setters work the same way.
     */
    public void setMBottomLeft(int x, int y) {
        this.mBottomLeft.x = x;
        this.mBottomLeft.y = y;
    }

    public void setMBottomRight(int x, int y) {
        this.mBottomRight.x = x;
        this.mBottomRight.y = y;
    }

    public void setMTopLeft(int x, int y) {
        this.mTopLeft.x = x;
        this.mTopLeft.y = y;
    }

    public void setMTopRight(int x, int y) {
        this.mTopRight.x = x;
        this.mTopRight.y = y;
    }

    /**
     * Convert point info to int array, arranged as:
     * top_left_x, top_left_y, top_right_x, top_right_y, bottom_right_x, bottom_right_y,
     * bottom_left_x, bottom_left_y;
     */
    public int[] toIntArray() {
        // Builds a new array on each call, so callers may change it without affecting this object;
        // it is the exact inverse of setArrayToCoordinates.
        int[] arraysOfRegion = new int[POSITION_ARRAY_LENGTH];
        arraysOfRegion[PointsOfRegion.TOP_LEFT_X.getCornerIndex()] = mTopLeft.x;
        arraysOfRegion[PointsOfRegion.TOP_LEFT_Y.getCornerIndex()] = mTopLeft.y;
        arraysOfRegion[PointsOfRegion.TOP_RIGHT_X.getCornerIndex()] = mTopRight.x;
        arraysOfRegion[PointsOfRegion.TOP_RIGHT_Y.getCornerIndex()] = mTopRight.y;
        arraysOfRegion[PointsOfRegion.BOTTOM_RIGHT_X.getCornerIndex()] = mBottomRight.x;
        arraysOfRegion[PointsOfRegion.BOTTOM_RIGHT_Y.getCornerIndex()] = mBottomRight.y;
        arraysOfRegion[PointsOfRegion.BOTTOM_LEFT_X.getCornerIndex()] = mBottomLeft.x;
        arraysOfRegion[PointsOfRegion.BOTTOM_LEFT_Y.getCornerIndex()] = mBottomLeft.y;
        return arraysOfRegion;
    }

    /**
     * Enum class for four points of object's region
     */
    public enum PointsOfRegion {
        /**
         * Each constant's index is its slot in the eight-int array: x slots are even and y slots
         * odd, with corners in clockwise order starting at top-left.
         */
        TOP_LEFT_X(0),
        TOP_LEFT_Y(1),
        TOP_RIGHT_X(2),
        TOP_RIGHT_Y(3),
        BOTTOM_RIGHT_X(4),
        BOTTOM_RIGHT_Y(5),
        BOTTOM_LEFT_X(6),
        BOTTOM_LEFT_Y(7);
        /**
         * Set once by the constructor; it equals the constant's ordinal here, but toIntArray and
         * setArrayToCoordinates read this value, not the ordinal.
         */
        private final int mCornerIndex;

        PointsOfRegion(int cornerIndex) {
            mCornerIndex = cornerIndex;
        }

        public int getCornerIndex() {
            return mCornerIndex;
        }
    }
}
