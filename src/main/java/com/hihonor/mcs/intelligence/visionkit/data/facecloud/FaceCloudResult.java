/*
 * Holds one face returned by cloud detection: its box as double corner coordinates in pixels,
 * three Euler angles, a confidence, and occlusion and frontal flags.
 */
package com.hihonor.mcs.intelligence.visionkit.data.facecloud;

import android.graphics.Rect;

/**
 * 云端人脸属性和风景检测结果
 */
public class FaceCloudResult {
    /**
     * 标识人脸区域的矩形框的左上角在原图像中的x坐标，单位为像素
     */
    public double topLeftX;

    /**
     * 标识人脸区域的矩形框的左上角在原图像中的y坐标，单位为像素
     */
    public double topLeftY;

    /**
     * 标识人脸区域的矩形框的右下角在原图像中的x坐标，单位为像素
     */
    public double lowerRightX;

    /**
     * 标识人脸区域的矩形框的右下角在原图像中的y坐标，单位为像素
     */
    public double lowerRightY;

    /**
     * 人脸上下转动的角度值，表示平面空间围绕X轴旋转的欧拉角。
     */
    public double pitch;

    /**
     * 人脸左右转动的角度值，表示平面空间围绕Y轴旋转的欧拉角。
     */
    public double yaw;

    /**
     * 人脸平面内旋转角的角度值，表示平面空间围绕Z轴旋转的欧拉角。
     */
    public double roll;

    /**
     * 人脸置信度
     */
    public double confidence;

    /**
     * 人脸是否被遮挡
     */
    public boolean isCover;

    /**
     * 人脸是否为正脸，true表示正脸，false表示人脸为非正脸。
     */
    public boolean isFrontFace;

    /**
     * Each double is cast to int, which truncates toward zero, so a corner at 12.9 becomes 12.
     * Right and bottom come from the lower-right point.
     */
    public Rect getRect() {
        return new Rect((int) topLeftX, (int) topLeftY, (int) lowerRightX, (int) lowerRightY);
    }

}
