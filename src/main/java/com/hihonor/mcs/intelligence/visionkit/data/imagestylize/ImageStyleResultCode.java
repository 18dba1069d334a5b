/*
 * Numeric result codes for image style failures, explained by the comments beside them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

public class ImageStyleResultCode {
    // 贴纸输入没有结果
    public static final int STICKER_NO_OBJECTS = 22001;

    // 输入没有人脸
    public static final int NO_FACE_DETECTED = 22002;
}
