/*
 * Held by BaseAdInfo as its video and by ExpandAsset as expandVideo, and stored along with the ad
 * through the database's converter. A plain setter-filled object with no checks: unset numbers
 * read 0 and the urls and name read null. autoPlay and mute are ints, not booleans, so their
 * values are compared as numbers.
 */
package com.hihonor.adsdk.base.bean;


/**
 * Video material of an ad: the video, its cover, size, length and play settings.
 */
public class Video {
    private String videoUrl;

    private String coverUrl;

    private int videoWidth;

    private int videoHeight;

    /**
     * A long with no unit stated in this class; 0 when no length was set.
     */
    private long videoDuration;

    private int autoPlay;

    private int mute;

    /**
     * rewardingName and rewardingNum, a text and an int, are set separately, so either may be
     * present without the other.
     */
    private String rewardingName;

    private int rewardingNum;

    /**
     * Null when no video url was set, so check it before loading the video.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public int getMute() {
        return mute;
    }

    public String getRewardingName() {
        return rewardingName;
    }

    public int getRewardingNum() {
        return rewardingNum;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setRewardingName(String rewardingName) {
        this.rewardingName = rewardingName;
    }

    public void setRewardingNum(int rewardingNum) {
        this.rewardingNum = rewardingNum;
    }
}
