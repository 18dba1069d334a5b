/*
 * Holds one generated video's identifier and download URL, both stored and returned unchanged.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate.video;

/**
 * 视频信息：包括视频Uuid和视频URL
 */
public class VideoItem {
    /**
     * 视频URL
     */
    private String videoUrl;

    /**
     * 视频Uuid
     */
    private String videoUuid;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }
}
