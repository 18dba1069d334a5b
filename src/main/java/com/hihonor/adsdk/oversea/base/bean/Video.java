/*
 * Carries an ad's video material and can be passed in a Parcel. writeToParcel flattens the twelve
 * fields in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which
 * reads them back in that same order. Outside parceling it is a plain bean, built empty and filled
 * through its setters.
 */
package com.hihonor.adsdk.oversea.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video material of an ad: the video, its cover, size, length, orientation and, for a reward
 * video, the reward and how long it must play.
 */
public class Video implements Parcelable {
    private String videoUrl;

    private String coverUrl;

    private int videoWidth;

    private int videoHeight;

    private long videoDuration;

    private int orientation;

    /**
     * autoPlay, mute and reward are int flags rather than booleans, and nothing here limits the
     * values they take.
     */
    private int autoPlay;

    private int mute;

    private int reward;

    private String rewardingName;

    private int rewardingNum;

    private long rewardingDuration;

    /**
     * Leaves every field at its default (null urls and name, zero numbers) until the setters fill
     * it.
     */
    public Video() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no field names. If one
     * side adds, drops or reorders a field, every later value is read into the wrong field, for
     * example the rewardingName string read where an int is expected.
     */
    protected Video(Parcel in) {
        videoUrl = in.readString();
        coverUrl = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        // videoDuration and rewardingDuration are read with readLong to match writeLong; reading
        // either as an int would consume the wrong number of bytes and shift all later fields.
        videoDuration = in.readLong();
        orientation = in.readInt();
        autoPlay = in.readInt();
        mute = in.readInt();
        reward = in.readInt();
        rewardingName = in.readString();
        rewardingNum = in.readInt();
        rewardingDuration = in.readLong();
    }

    /**
     * Android finds this by the name CREATOR when unparceling a Video; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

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

    public int getOrientation() {
        return orientation;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public int getMute() {
        return mute;
    }

    public int getReward() {
        return reward;
    }

    public String getRewardingName() {
        return rewardingName;
    }

    public int getRewardingNum() {
        return rewardingNum;
    }

    public long getRewardingDuration() {
        return rewardingDuration;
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

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRewardingName(String rewardingName) {
        this.rewardingName = rewardingName;
    }

    public void setRewardingNum(int rewardingNum) {
        this.rewardingNum = rewardingNum;
    }

    public void setRewardingDuration(long rewardingDuration) {
        this.rewardingDuration = rewardingDuration;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /** Same field order as the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeLong(videoDuration);
        dest.writeInt(orientation);
        dest.writeInt(autoPlay);
        dest.writeInt(mute);
        dest.writeInt(reward);
        dest.writeString(rewardingName);
        dest.writeInt(rewardingNum);
        dest.writeLong(rewardingDuration);
    }
}
