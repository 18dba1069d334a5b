/*
 * Describes one detected code candidate: its decoded text, a type constant, a zoom factor and the
 * four corner points in the source image. It moves between processes in two forms. As a Parcelable
 * it writes the fields in a fixed order that the Parcel constructor reads back in the same order.
 * As a Bundle it uses four keys shared by fromBundle and toBundle, with the corners flattened into
 * eight ints laid out by the PointsOfCodeScan indices.
 */
package com.hihonor.mcs.intelligence.visionkit.data.preloadcode;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

/***
 * PreLoadCodeInfo用来描述抖音识别码类型和坐标
 */
public class PreLoadCodeInfo implements Parcelable {
    /**
     * Values for codeType; nothing here checks that a stored type is one of them, and the default
     * of 0 equals TYPE_QR_CODE.
     */
    public static final int TYPE_QR_CODE = 0;
    public static final int TYPE_ALIPAY_CIRCLE_CODE = 1;
    public static final int TYPE_WECHAT_CIRCLE_CODE = 2;
    public static final int TYPE_OTHERS = 3;
    public static final int TYPE_NOT_CEDES = 4;
    public static final int TYPE_RESERVE = 5;
    private static final String TAG = "PreLoadCodeInfo";
    /**
     * describe ,描述抖音识别码扫码内容
     */
    @SerializedName("decodeStr")
    private String decodeStr;

    /**
     * code type 描述抖音识别码类型
     */
    @SerializedName("codeType")
    private int codeType;

    /**
     * 候选码放大倍数
     */
    @SerializedName("zoomValue")
    private float zoomValue;

    /**
     * mTopLeft 候选码在原图的像素坐标值
     */
    @SerializedName("mTopLeft")
    private Point mTopLeft;

    /**
     * mTopRight 候选码在原图的像素坐标值
     */
    @SerializedName("mTopRight")
    private Point mTopRight;

    /**
     * mBottomRight 候选码在原图的像素坐标值
     */
    @SerializedName("mBottomRight")
    private Point mBottomRight;

    /**
     * mBottomLeft 候选码在原图的像素坐标值
     */
    @SerializedName("mBottomLeft")
    private Point mBottomLeft;

    /**
     * Length of the flattened corner array: an x and a y for each of the four corners.
     */
    private static final int EIGHT = 8;

    /***
     * PreLoadCodeInfo
     */
    private PreLoadCodeInfo() {
        super();
        // Defaults are empty text, type 0, zoom 1 and four Points at (0,0); the corner setters
        // change these Points in place, so they must exist before any setter runs.
        decodeStr = "";
        codeType = 0;
        zoomValue = 1f;
        mTopLeft = new Point();
        mTopRight = new Point();
        mBottomRight = new Point();
        mBottomLeft = new Point();
    }

    /**
     * preloadCodeInfo构造方法，用于接受parcel参数
     */
    protected PreLoadCodeInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; reordering either side
        // corrupts every field after the change.
        decodeStr = in.readString();
        codeType = in.readInt();
        zoomValue = in.readFloat();
        mTopLeft = in.readParcelable(Point.class.getClassLoader());
        mTopRight = in.readParcelable(Point.class.getClassLoader());
        mBottomRight = in.readParcelable(Point.class.getClassLoader());
        mBottomLeft = in.readParcelable(Point.class.getClassLoader());
    }

    /**
     * 从Bundle创建PreLoadCodeInfo
     */
    public static final PreLoadCodeInfo fromBundle(Bundle bundle) {
        // A null bundle gives a default instance rather than null, so callers always get an object
        // they can add to a list.
        if (bundle == null) {
            return new PreLoadCodeInfo();
        } else {
            // 取得字符串类型扫码内容和码类型
            PreLoadCodeInfo preLoadCodeInfo = new PreLoadCodeInfo();
            // Missing keys fall back to Bundle defaults: a null string, type 0 and zoom 0, and
            // that zoom of 0 replaces the constructor's zoom of 1.
            preLoadCodeInfo.setDecodeStr(bundle.getString("preloadCodeInfoDecodeStr"));
            preLoadCodeInfo.setCodeType(bundle.getInt("preloadCodeInfoCodeType"));
            // 取得候选码缩放倍率
            preLoadCodeInfo.setZoomValue(bundle.getFloat("preloadCodeInfoCodeZoomValue"));
            // 获取候选码位置
            int[] blockArray = bundle.getIntArray("preloadCodeInfoCodePosition");
            // A missing or short position array leaves all four corners at (0,0) and only logs an
            // error.
            preLoadCodeInfo.setArrayToCoordinates(blockArray);

            return preLoadCodeInfo;
        }
    }

    /**
     * 取得候选码缩放倍率
     */
    public float getZoomValue() {
        return zoomValue;
    }

    /**
     * 取得候选码类型
     */
    public int getCodeType() {
        return codeType;
    }

    /**
     * 取得候选码字符串内容
     */
    public String getDecodeStr() {
        return decodeStr;
    }

    /**
     * 取得左上角的坐标
     */
    public Point getMTopLeft() {
        // Returns the stored Point itself, so a caller that changes it also changes this object.
        return mTopLeft;
    }

    /**
     * 取得右上角坐标
     */
    public Point getMTopRight() {
        return mTopRight;
    }

    /**
     * 取得左下角的坐标
     */
    public Point getMBottomLeft() {
        return mBottomLeft;
    }

    /**
     * 取得右下角的坐标
     */
    public Point getMBottomRight() {
        return mBottomRight;
    }

    /**
     * 设置候选码缩放倍率
     */
    public void setZoomValue(float zoomValue) {
        this.zoomValue = zoomValue;
    }

    /**
     * 设置候选码类型
     */
    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * 设置候选码位置
     */
    public void setMTopLeft(int topLeftX, int topLeftY) {
        // Writes into the existing Point instead of replacing it, so a Point taken earlier from
        // the getter sees the new coordinates.
        this.mTopLeft.x = topLeftX;
        this.mTopLeft.y = topLeftY;
    }

    /**
     * 设置候选码位置
     */
    public void setMTopRight(int topRightX, int topRightY) {
        this.mTopRight.x = topRightX;
        this.mTopRight.y = topRightY;
    }

    /**
     * 设置候选码位置
     */
    public void setMBottomLeft(int bottomLeftX, int bottomLeftY) {
        this.mBottomLeft.x = bottomLeftX;
        this.mBottomLeft.y = bottomLeftY;
    }

    /**
     * 设置候选码位置
     */
    public void setMBottomRight(int bottomRightX, int bottomRightY) {
        this.mBottomRight.x = bottomRightX;
        this.mBottomRight.y = bottomRightY;
    }

    /**
     * 设置候选码解码内容
     */
    public void setDecodeStr(String decodeStr) {
        this.decodeStr = decodeStr;
    }

    /**
     * 将数组转化为坐标
     * @param codeArray int数组类型，候选码坐标值
     */
    public void setArrayToCoordinates(int[] codeArray) {
        // Needs at least eight entries and ignores any past index 7; a short array changes
        // nothing, so the corners are never half updated.
        if (codeArray == null || codeArray.length < EIGHT) {
            VisionLog.error(TAG, "points is null or points length < 8");
            return;
        }
        // Pairs run x then y in the order top-left, top-right, bottom-right, bottom-left:
        // {10,20,110,20,110,120,10,120} gives (10,20), (110,20), (110,120) and (10,120).
        setMTopLeft(codeArray[PointsOfCodeScan.TOP_LEFT_X.getCornerIndex()],
                codeArray[PointsOfCodeScan.TOP_LEFT_Y.getCornerIndex()]);
        setMTopRight(codeArray[PointsOfCodeScan.TOP_RIGHT_X.getCornerIndex()],
                codeArray[PointsOfCodeScan.TOP_RIGHT_Y.getCornerIndex()]);
        setMBottomRight(codeArray[PointsOfCodeScan.BOTTOM_RIGHT_X.getCornerIndex()],
                codeArray[PointsOfCodeScan.BOTTOM_RIGHT_Y.getCornerIndex()]);
        setMBottomLeft(codeArray[PointsOfCodeScan.BOTTOM_LEFT_X.getCornerIndex()],
                codeArray[PointsOfCodeScan.BOTTOM_LEFT_Y.getCornerIndex()]);
    }

    /**
     * Inverse of setArrayToCoordinates: builds a fresh eight-int array with the same layout, so an
     * array passed through both returns with the same first eight values.
     */
    public int[] toIntArray() {
        int[] preLoadCodePosition = new int[EIGHT];
        preLoadCodePosition[PointsOfCodeScan.TOP_LEFT_X.getCornerIndex()] = mTopLeft.x;
        preLoadCodePosition[PointsOfCodeScan.TOP_LEFT_Y.getCornerIndex()] = mTopLeft.y;
        preLoadCodePosition[PointsOfCodeScan.TOP_RIGHT_X.getCornerIndex()] = mTopRight.x;
        preLoadCodePosition[PointsOfCodeScan.TOP_RIGHT_Y.getCornerIndex()] = mTopRight.y;
        preLoadCodePosition[PointsOfCodeScan.BOTTOM_RIGHT_X.getCornerIndex()] = mBottomRight.x;
        preLoadCodePosition[PointsOfCodeScan.BOTTOM_RIGHT_Y.getCornerIndex()] = mBottomRight.y;
        preLoadCodePosition[PointsOfCodeScan.BOTTOM_LEFT_X.getCornerIndex()] = mBottomLeft.x;
        preLoadCodePosition[PointsOfCodeScan.BOTTOM_LEFT_Y.getCornerIndex()] = mBottomLeft.y;
        return preLoadCodePosition;
    }

    /**
     * toBundle
     */
    public Bundle toBundle() {
        // These keys must match the ones fromBundle reads; a key renamed on one side quietly
        // yields default values on the other.
        Bundle bundle = new Bundle();
        bundle.putString("preloadCodeInfoDecodeStr", decodeStr);
        bundle.putInt("preloadCodeInfoCodeType", codeType);
        bundle.putFloat("preloadCodeInfoCodeZoomValue", zoomValue);
        bundle.putIntArray("preloadCodeInfoCodePosition", toIntArray());
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back.
        dest.writeString(decodeStr);
        dest.writeInt(codeType);
        dest.writeFloat(zoomValue);
        dest.writeParcelable(mTopLeft, flags);
        dest.writeParcelable(mTopRight, flags);
        dest.writeParcelable(mBottomRight, flags);
        dest.writeParcelable(mBottomLeft, flags);
    }

    /**
     * Needed by Parcelable, and used by readParcelableList in PreLoadCodeResults.
     */
    public static final Creator<PreLoadCodeInfo> CREATOR = new Creator<PreLoadCodeInfo>() {
        @Override
        public PreLoadCodeInfo createFromParcel(Parcel in) {
            return new PreLoadCodeInfo(in);
        }

        @Override
        public PreLoadCodeInfo[] newArray(int size) {
            return new PreLoadCodeInfo[size];
        }
    };

    /**
     * Fixed index of each coordinate in the eight-int corner array; setArrayToCoordinates and
     * toIntArray both take their positions from here, so changing an index changes the bundle
     * layout on both sides.
     */
    public enum PointsOfCodeScan {
        TOP_LEFT_X(0),
        TOP_LEFT_Y(1),
        TOP_RIGHT_X(2),
        TOP_RIGHT_Y(3),
        BOTTOM_RIGHT_X(4),
        BOTTOM_RIGHT_Y(5),
        BOTTOM_LEFT_X(6),
        BOTTOM_LEFT_Y(7);
        private final int mCornerIndex;
        PointsOfCodeScan(int cornerIndex) {
            this.mCornerIndex = cornerIndex;
        }

        public int getCornerIndex() {
            return mCornerIndex;
        }
    }
}
