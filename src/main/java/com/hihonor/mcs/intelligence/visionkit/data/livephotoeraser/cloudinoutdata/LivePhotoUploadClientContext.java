/*
 * Request describing an uploaded video by session id, duration, frame rate, frame size and extra
 * info; fields are public with no constructor, and the check always returns true.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 视频原始结果请求
 */
public class LivePhotoUploadClientContext implements CheckAble {
    public String sessionID;

    /**
     * 视频时长
     */
    public long duration;

    public int frameRate;
    public int frameWidth;
    public int frameHeight;
    public String extraInfo;

    @Override
    public boolean isInputValid() {
        return true;
    }
}
