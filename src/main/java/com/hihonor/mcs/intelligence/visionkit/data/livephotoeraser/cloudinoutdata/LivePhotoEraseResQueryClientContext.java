/*
 * Request to query an erase result, carrying a session id and extra info set by the constructor;
 * the check always passes, so null or empty values are not rejected here.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 视频擦除结果查询请求
 */
public class LivePhotoEraseResQueryClientContext implements CheckAble {
    public String sessionId;
    public String extraInfo;

    public LivePhotoEraseResQueryClientContext(String sessionId, String extraInfo) {
        this.sessionId = sessionId;
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean isInputValid() {
        return true;
    }
}
