/*
 * Holds a query reply's video URL, cover-image URL and result code.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * LivePhotoEraseQueryResult
 *
 */
public class LivePhotoEraseQueryResult implements CheckAble {
    /**
     * videoUrl
     */
    public String videoUrl;

    /**
     * coverImgUrl
     */
    public String coverImgUrl;

    /**
     * resultCode
     */
    public int resultCode;

    @Override
    public boolean isInputValid() {
        // No field is checked, so null URLs or a nonzero resultCode still pass.
        return true;
    }
}
