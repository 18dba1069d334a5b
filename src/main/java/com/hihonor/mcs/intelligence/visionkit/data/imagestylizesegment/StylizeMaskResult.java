package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Optional;

/**
 * 掩模信息
 */
public class StylizeMaskResult {
    /**
     * 类别 Left Top X 对应原图
     */
    private int mBoxLeftTopX;
    /**
     * 类别 Left Top Y 对应原图
     */
    private int mBoxLeftTopY;
    /**
     * 类别 Right Bottom X 对应原图
     */
    private int mBoxRightBottomX;
    /**
     * 类别 Right Bottom Y 对应原图
     */
    private int mBoxRightBottomY;
    /**
     * label
     */
    private int mLabel;
    /**
     * Y 轮廓数组
     */
    private int[] mYArray;
    /**
     * X 轮廓数组
     */
    private int[] mXArray;
    /**
     * bitmap Mask
     */
    private Bitmap mMask;
    /**
     * 裁剪起点X
     */
    private int cropStartPosX;
    /**
     * 裁剪起点Y
     */
    private int cropStartPosY;

    /**
     * 构造函数
     *
     * @param w 未使用
     * @param bitmap 蒙版
     * @param cropStartPosX 截图起点X 对应原图
     * @param cropStartPosY 截图起点Y 对应原图
     * @param mLabel 分割类别
     * @param mXArray X坐标集合
     * @param mYArray Y坐标集合
     * @param mBoxLeftTopX 类别对应边框 左上X 坐标
     * @param mBoxLeftTopY 类别对应边框 左上Y 坐标
     * @param mBoxRightBottomX 类别对应边框 右下X 坐标
     * @param mBoxRightBottomY 类别对应边框 右下Y 坐标
     */
    public StylizeMaskResult(int w, Bitmap bitmap, int cropStartPosX,
                             int cropStartPosY, int mLabel,
                             int[] mXArray, int[] mYArray,
                             int mBoxLeftTopX, int mBoxLeftTopY,
                             int mBoxRightBottomX, int mBoxRightBottomY) {
        // The leading w argument is never stored. The bitmap and both arrays are kept by
        // reference, not copied.
        this.mMask = bitmap;
        this.cropStartPosX = cropStartPosX;
        this.cropStartPosY = cropStartPosY;
        this.mLabel = mLabel;
        this.mXArray = mXArray;
        this.mYArray = mYArray;
        this.mBoxLeftTopX = mBoxLeftTopX;
        this.mBoxLeftTopY = mBoxLeftTopY;
        this.mBoxRightBottomX = mBoxRightBottomX;
        this.mBoxRightBottomY = mBoxRightBottomY;
    }

    /**
     * 检查轮廓点是否有效
     *
     * @return true 有效
     */
    private boolean isContourListValid() {
        // Valid only when both arrays are non-null, non-empty and equal in length. For example, 3
        // X values with 2 Y values is invalid.
        boolean xyArrayValid = mYArray != null && mYArray.length > 0;
        boolean ppArrayValid = mXArray != null && mXArray.length > 0;
        return xyArrayValid && ppArrayValid && (mXArray.length == mYArray.length);
    }

    /**
     * 获取边框
     *
     * @return Rect 对象
     */
    public Rect getBox() {
        // The coordinates pass straight into Rect with no ordering check. right < left yields a
        // Rect with negative width.
        int left = mBoxLeftTopX;
        int top = mBoxLeftTopY;
        int right = mBoxRightBottomX;
        int bottom = mBoxRightBottomY;

        return new Rect(left, top, right, bottom);
    }

    /**
     * 获取 Box LeftTopX
     * @return leftTop x
     */
    public int getBoxLeftTopX() {
        return mBoxLeftTopX;
    }

    /**
     * 获取 Box LeftTopY
     * @return leftTop y
     */
    public int getBoxLeftTopY() {
        return mBoxLeftTopY;
    }

    /**
     * 获取 Box RightBottomX
     * @return rightBottom x
     */
    public int getBoxRightBottomX() {
        return mBoxRightBottomX;
    }

    /**
     * 获取 Box RightBottomY
     * @return rightBottom Y
     */
    public int getBoxRightBottomY() {
        return mBoxRightBottomY;
    }

    /**
     * 获取轮廓
     *
     * @return 由X、Y坐标数组组成的轮廓点列表；坐标数组无效时为空
     */
    public Optional<ArrayList<Point>> getContourList() {
        // Invalid arrays give an empty Optional, not an empty list.
        if (!isContourListValid()) {
            return Optional.empty();
        } else {
            // X and Y are paired by index. X=[1,4] and Y=[2,5] give points (1,2) and (4,5). Each
            // call builds a new list.
            ArrayList<Point> points = new ArrayList<>();
            for (int i = 0; i < mYArray.length; i++) {
                points.add(new Point(mXArray[i], mYArray[i]));
            }
            return Optional.of(points);
        }
    }

    /**
     * 获取 裁剪起点X
     * @return int
     */
    public int getCropStartPosX() {
        return cropStartPosX;
    }

    /**
     * 获取 裁剪起点Y
     * @return int
     */
    public int getCropStartPosY() {
        return cropStartPosY;
    }

    /**
     * 获取label
     *
     * @return label
     */
    public int getLabel() {
        return mLabel;
    }

    /**
     * 获取 Mask
     * @return Bitmap
     */
    public Bitmap getMask() {
        return mMask;
    }

    /**
     * 获取 X Array
     * @return int[]
     */
    public int[] getXArray() {
        // Returns the stored array itself, so caller edits change the contour.
        return mXArray;
    }

    /**
     * 获取 Y Array
     * @return int[]
     */
    public int[] getYArray() {
        return mYArray;
    }

    /**
     * 设置 Box LeftTopX
     * @param mBoxLeftTopX leftTopX
     */
    public void setBoxLeftTopX(int mBoxLeftTopX) {
        this.mBoxLeftTopX = mBoxLeftTopX;
    }

    /**
     * 设置 Box LeftTopY
     * @param mBoxLeftTopY lefttopY
     */
    public void setBoxLeftTopY(int mBoxLeftTopY) {
        this.mBoxLeftTopY = mBoxLeftTopY;
    }

    /**
     * 设置 Box RightBottomX
     * @param mBoxRightBottomX rightBottomX
     */
    public void setBoxRightBottomX(int mBoxRightBottomX) {
        this.mBoxRightBottomX = mBoxRightBottomX;
    }

    /**
     * 设置 mBoxRightBottomY
     * @param mBoxRightBottomY rightBottomY
     */
    public void setBoxRightBottomY(int mBoxRightBottomY) {
        this.mBoxRightBottomY = mBoxRightBottomY;
    }

    /**
     * 设置 CropStartPosX
     * @param cropStartPosX 裁剪起点 X
     */
    public void setCropStartPosX(int cropStartPosX) {
        this.cropStartPosX = cropStartPosX;
    }

    /**
     * 设置 CropStartPosY
     * @param cropStartPosY 裁剪起点 Y
     */
    public void setCropStartPosY(int cropStartPosY) {
        this.cropStartPosY = cropStartPosY;
    }

    /**
     * 设置 label
     * @param label label
     */
    public void setLabel(int label) {
        this.mLabel = label;
    }

    /**
     * 设置 Mask
     * @param mMask bitmap mask
     */
    public void setMask(Bitmap mMask) {
        this.mMask = mMask;
    }

    /**
     * 设置 mXArray
     * @param mXArray X coords list
     */
    public void setXArray(int[] mXArray) {
        // Setters do not recheck lengths. Validity is judged only when getContourList runs.
        this.mXArray = mXArray;
    }

    /**
     * 设置 mYArray
     * @param mYArray Y coords list
     */
    public void setYArray(int[] mYArray) {
        this.mYArray = mYArray;
    }
}
