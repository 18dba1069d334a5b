package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

/**
 * LivePhotoDownloadResult
 *
 */
public class LivePhotoDownloadResult {
    /**
     * resultCode
     */
    public int resultCode;
}
