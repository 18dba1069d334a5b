/*
 * Carries an upload's result code and the video and cover image URLs.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

public class LivePhotoUploadResult implements CheckAble {

    public int resultCode;

    public String videoUrl;

    public String coverImgUrl;

    /**
     * Always reports valid, whatever the code or URLs hold.
     */
    @Override
    public boolean isInputValid() {
        return true;
    }
}
