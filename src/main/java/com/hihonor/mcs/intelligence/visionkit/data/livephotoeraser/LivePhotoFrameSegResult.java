/*
 * Holds the outcome of a segmentation update: a result code, a mask, per-instance masks with their
 * counts, and the parsed UpdateSegPara.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;

/**
 * 更新分割结果返回的参数
 *
 */
public class LivePhotoFrameSegResult implements CheckAble {

    public int resultCode;

    /**
     * 分割结果图
     */
    public VisionImage mask;

    public VisionImage humanInstanceMask;

    public VisionImage objectInstanceMask;

    public int humanNum;

    public int objectNum;

    public int notSelectHumanNum;

    public VisionImage notSelectHumanInstanceMask;

    public UpdateSegPara updateSegPara;

    /**
     * Valid only with result code 0 and both mask and updateSegPara set; instance masks and counts
     * are not checked.
     */
    @Override
    public boolean isInputValid() {
        return resultCode == 0 && mask != null && updateSegPara != null;
    }
}
