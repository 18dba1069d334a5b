/*
 * Models a document's four corner points and converts them to and from flat coordinate arrays.
 * toArrayList and toFloatArray flatten the corners in the order top-left, top-right, bottom-right,
 * bottom-left, x before y, which gives eight values. toCoordinates reads them back using the
 * indices of the private PointsOfDocScan enum, which follow the same order, so a float array round
 * trips. The Gson names map the fields to JSON keys such as "top_left". The scale methods change
 * the PointF objects in place, and the copy constructor and setDocScanCoords share those objects
 * rather than copying them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.docscan;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;

/**
 * 边界
 */
public class DocScanCoords {
    private static final String TAG = "DocScanCoords";

    @SerializedName("top_left")
    private PointF mTopLeft;
    @SerializedName("top_right")
    private PointF mTopRight;
    @SerializedName("bottom_left")
    private PointF mBottomLeft;
    @SerializedName("bottom_right")
    private PointF mBottomRight;

    /**
     * Every corner starts at (0, 0), so the scale methods and the array conversions work on a
     * newly built instance.
     */
    public DocScanCoords() {
        mTopLeft = new PointF(0, 0);
        mTopRight = new PointF(0, 0);
        mBottomLeft = new PointF(0, 0);
        mBottomRight = new PointF(0, 0);
    }

    /**
     * The passed PointF objects are stored as given, so later changes to them show up here.
     */
    public DocScanCoords(PointF topLeft, PointF topRight, PointF bottomLeft, PointF bottomRight) {
        mTopLeft = topLeft;
        mTopRight = topRight;
        mBottomLeft = bottomLeft;
        mBottomRight = bottomRight;
    }

    /**
     * Shares the source's PointF references, so scaling either object moves the corners of both.
     * On null input only an error is logged, and all four corners stay null.
     */
    public DocScanCoords(DocScanCoords docScanCoords) {
        if (docScanCoords == null) {
            VisionLog.error(TAG, "input docScanCoords is null");
            return;
        }
        mTopLeft = docScanCoords.mTopLeft;
        mTopRight = docScanCoords.mTopRight;
        mBottomLeft = docScanCoords.mBottomLeft;
        mBottomRight = docScanCoords.mBottomRight;
    }

    /**
     * docScanCoordsTypeArrayListConvert
     *
     * @param docScanCoords docScanCoords
     * @return ArrayList
     */
    public static ArrayList<Float> toArrayList(DocScanCoords docScanCoords) {
        // Null input gives an empty list instead of eight values, so callers must check the size
        // before indexing.
        if (docScanCoords == null) {
            VisionLog.error(TAG, "toArrayList docScanCoords is null");
            return new ArrayList<Float>(0);
        }
        ArrayList<Float> docScanCoordsTypeArrayList = new ArrayList<>(0);
        // The order is clockwise from top-left, so bottom-right comes before bottom-left;
        // toCoordinates relies on this order.
        docScanCoordsTypeArrayList.add(docScanCoords.getTopLeftCoordinate().x);
        docScanCoordsTypeArrayList.add(docScanCoords.getTopLeftCoordinate().y);
        docScanCoordsTypeArrayList.add(docScanCoords.getTopRightCoordinate().x);
        docScanCoordsTypeArrayList.add(docScanCoords.getTopRightCoordinate().y);
        docScanCoordsTypeArrayList.add(docScanCoords.getBottomRightCoordinate().x);
        docScanCoordsTypeArrayList.add(docScanCoords.getBottomRightCoordinate().y);
        docScanCoordsTypeArrayList.add(docScanCoords.getBottomLeftCoordinate().x);
        docScanCoordsTypeArrayList.add(docScanCoords.getBottomLeftCoordinate().y);
        return docScanCoordsTypeArrayList;
    }

    /**
     * coordinatesTypeFloatArrayConvert
     *
     * @param docScanCoords docScanCoords
     * @return Array
     */
    public static float[] toFloatArray(DocScanCoords docScanCoords) {
        // Null input gives an empty array. The array order is the same as in toArrayList, so
        // either output can be passed to toCoordinates.
        if (docScanCoords == null) {
            VisionLog.error(TAG, "docScanCoords is null");
            return new float[0];
        }
        float[] coordinatesTypeFloatArray = {
                docScanCoords.getTopLeftCoordinate().x,
                docScanCoords.getTopLeftCoordinate().y,
                docScanCoords.getTopRightCoordinate().x,
                docScanCoords.getTopRightCoordinate().y,
                docScanCoords.getBottomRightCoordinate().x,
                docScanCoords.getBottomRightCoordinate().y,
                docScanCoords.getBottomLeftCoordinate().x,
                docScanCoords.getBottomLeftCoordinate().y};
        return coordinatesTypeFloatArray;
    }

    /**
     * floatArrayTranscodeTypeCoordinates
     *
     * @param docScanArr docScanArr
     * @return DocScanCoords
     */
    public static DocScanCoords toCoordinates(float[] docScanArr) {
        // The array must hold at least eight values in the order produced by toFloatArray; a
        // shorter array throws ArrayIndexOutOfBoundsException, and a null array throws
        // NullPointerException. For example, {1,2,3,4,5,6,7,8} gives top-left (1,2), top-right
        // (3,4), bottom-right (5,6) and bottom-left (7,8).
        PointF topLeft = new PointF(
                docScanArr[PointsOfDocScan.TOP_LEFT_X.getCornerIndex()],
                docScanArr[PointsOfDocScan.TOP_LEFT_Y.getCornerIndex()]);
        PointF topRight = new PointF(
                docScanArr[PointsOfDocScan.TOP_RIGHT_X.getCornerIndex()],
                docScanArr[PointsOfDocScan.TOP_RIGHT_Y.getCornerIndex()]);
        PointF bottomLeft = new PointF(
                docScanArr[PointsOfDocScan.BOTTOM_LEFT_X.getCornerIndex()],
                docScanArr[PointsOfDocScan.BOTTOM_LEFT_Y.getCornerIndex()]);
        PointF bottomRight = new PointF(
                docScanArr[PointsOfDocScan.BOTTOM_RIGHT_X.getCornerIndex()],
                docScanArr[PointsOfDocScan.BOTTOM_RIGHT_Y.getCornerIndex()]);
        return new DocScanCoords(topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * 左下角坐标
     *
     * @return PointF
     */
    public PointF getBottomLeftCoordinate() {
        return mBottomLeft;
    }

    /**
     * 右下角坐标
     *
     * @return PointF
     */
    public PointF getBottomRightCoordinate() {
        return mBottomRight;
    }

    /**
     * 左上角坐标
     *
     * @return PointF
     */
    public PointF getTopLeftCoordinate() {
        return mTopLeft;
    }

    /**
     * 右上角坐标
     *
     * @return PointF
     */
    public PointF getTopRightCoordinate() {
        return mTopRight;
    }

    /**
     * setDocScanCoords
     *
     * @param docScanCoords docScanCoords
     */
    public void setDocScanCoords(DocScanCoords docScanCoords) {
        // Takes the other object's PointF references, just like the copy constructor, so the two
        // instances then share their corners. A null argument only logs an error and leaves the
        // corners as they were.
        if (docScanCoords == null) {
            VisionLog.error(TAG, "docScanCoords is null");
            return;
        }
        mTopLeft = docScanCoords.getTopLeftCoordinate();
        mTopRight = docScanCoords.getTopRightCoordinate();
        mBottomLeft = docScanCoords.getBottomLeftCoordinate();
        mBottomRight = docScanCoords.getBottomRightCoordinate();
    }

    /**
     * scaleDocCoordinatesSelf
     *
     * @param widthRatio widthRatio
     * @param heightRatio heightRatio
     */
    public void scaleDocCoordinates(float widthRatio, float heightRatio) {
        // Scales in place with separate factors for each axis, for example ratios 2 and 0.5 turn
        // (100, 40) into (200, 20). All four corners must be non-null.
        mTopLeft.x *= widthRatio;
        mTopLeft.y *= heightRatio;
        mTopRight.x *= widthRatio;
        mTopRight.y *= heightRatio;
        mBottomLeft.x *= widthRatio;
        mBottomLeft.y *= heightRatio;
        mBottomRight.x *= widthRatio;
        mBottomRight.y *= heightRatio;
    }

    /**
     * scaleDocCoordinatesSelf
     *
     * @param widthRatio widthRatio
     */
    public void scaleDocCoordinates(float widthRatio) {
        // Uses one factor for both axes, so a ratio of 0.5 turns (100, 40) into (50, 20).
        mTopLeft.x *= widthRatio;
        mTopLeft.y *= widthRatio;
        mTopRight.x *= widthRatio;
        mTopRight.y *= widthRatio;
        mBottomLeft.x *= widthRatio;
        mBottomLeft.y *= widthRatio;
        mBottomRight.x *= widthRatio;
        mBottomRight.y *= widthRatio;
    }

    /**
     * Maps each coordinate to its index in the flat eight-value array used by toCoordinates. The
     * indices follow the same top-left, top-right, bottom-right, bottom-left order as the
     * flattening methods.
     */
    private enum PointsOfDocScan {
        /**
         * TOP_LEFT_X
         */
        TOP_LEFT_X(0),

        /**
         * TOP_LEFT_Y
         */
        TOP_LEFT_Y(1),

        /**
         * TOP_RIGHT_X
         */
        TOP_RIGHT_X(2),

        /**
         * TOP_RIGHT_Y
         */
        TOP_RIGHT_Y(3),

        /**
         * BOTTOM_RIGHT_X
         */
        BOTTOM_RIGHT_X(4),

        /**
         * BOTTOM_RIGHT_Y
         */
        BOTTOM_RIGHT_Y(5),

        /**
         * BOTTOM_LEFT_X
         */
        BOTTOM_LEFT_X(6),

        /**
         * BOTTOM_LEFT_Y
         */
        BOTTOM_LEFT_Y(7);

        private final int mCornerIndex;

        PointsOfDocScan(int cornerIndex) {
            mCornerIndex = cornerIndex;
        }

        /**
         * 获取数组索引
         *
         * @return int
         */
        public int getCornerIndex() {
            return mCornerIndex;
        }
    }
}
