/*
 * Holds an erase reply's estimated time and result code, and counts as valid only when that code
 * is 0.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * LivePhotoEraseResult
 *
 */
public class LivePhotoEraseResult implements CheckAble {
    /**
     * estimatedTime
     */
    public int estimatedTime;

    /**
     * resultCode
     */
    public int resultCode;

    @Override
    public boolean isInputValid() {
        // 云端返回的结果码不为0时视为无效
        return resultCode == 0;
    }
}
