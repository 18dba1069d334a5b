/*
 * Describes a local live-photo video to upload: file path, duration, frame rate, frame count,
 * frame size, cover index, session ID and call-chain text. Instances come from builder() and its
 * chained setters, and build refuses to produce one without a video path and session ID.
 * isInputValid checks only the path. An instance made with the implicit public constructor and
 * filled by hand therefore passes it even with no session ID.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

public class LivePhotoUploadParameter implements CheckAble {

    public String videoPath;

    public long duration;

    public int frameRate;

    public int frameNum;

    public int frameWidth;

    public int frameHeight;

    /**
     * Defaults to -1 here and in the Builder, so an unset index reaches the built object as -1
     * rather than 0.
     */
    public int coverImgIndex = -1;

    public String sessionID;

    /**
     * 调用链信息
     */
    public String callChainInfo;

    /**
     * Entry point for the chained setters; each setter returns the same Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for any non-empty path; frame values, duration and sessionID are not checked.
     */
    @Override
    public boolean isInputValid() {
        return videoPath != null && !videoPath.isEmpty();
    }

    /**
     * Setters only store values and all checks happen in build. Setters can therefore be called in
     * any order, and a repeated call keeps the last value.
     */
    public static final class Builder {

        private String videoPath;

        private long duration;

        private int frameRate;

        private int frameNum;

        private int frameWidth;

        private int frameHeight;

        public int coverImgIndex = -1;

        private String sessionID;

        private String callChainInfo;

        /**
         * 视频文件路径
         *
         * @param videoPath 视频文件路径
         * @return Builder
         */
        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        /**
         * 视频时长
         *
         * @param duration 视频时长
         * @return Builder
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 视频帧率
         *
         * @param frameRate 视频帧率
         * @return Builder
         */
        public Builder setVideoFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /**
         * 视频帧数
         *
         * @param frameNum 视频帧数
         * @return Builder
         */
        public Builder setVideoFrameNum(int frameNum) {
            this.frameNum = frameNum;
            return this;
        }

        /**
         * 帧宽度
         *
         * @param frameWidth 帧宽度
         * @return Builder
         */
        public Builder setFrameWidth(int frameWidth) {
            this.frameWidth = frameWidth;
            return this;
        }

        /**
         * 帧高度
         *
         * @param frameHeight 帧高度
         * @return Builder
         */
        public Builder setFrameHeight(int frameHeight) {
            this.frameHeight = frameHeight;
            return this;
        }

        /**
         * 封面索引
         *
         * @param coverImgIndex 封面索引
         * @return Builder
         */
        public Builder setCoverImgIndex(int coverImgIndex) {
            this.coverImgIndex = coverImgIndex;
            return this;
        }

        /**
         * 接口的会话ID
         *
         * @param sessionID 接口的会话ID
         * @return Builder
         */
        public Builder setSessionID(String sessionID) {
            this.sessionID = sessionID;
            return this;
        }

        /**
         * 方法调用链信息
         *
         * @param callChainInfo 方法调用链信息
         * @return Builder
         */
        public Builder setCallChainInfo(String callChainInfo) {
            this.callChainInfo = callChainInfo;
            return this;
        }

        /**
         * 构建LivePhotoUploadParameter
         *
         * @return LivePhotoUploadParameter
         */
        public LivePhotoUploadParameter build() {
            // Null and empty strings both fail. For example, setVideoPath("") makes build throw
            // IllegalStateException with the video-path message before sessionID is checked.
            if (videoPath == null || videoPath.isEmpty()) {
                throw new IllegalStateException("videoPath must be set");
            }
            if (sessionID == null || sessionID.isEmpty()) {
                throw new IllegalStateException("sessionID must be set");
            }
            // Copies every Builder field onto a fresh instance, so later setter calls on this
            // Builder do not change objects already built.
            LivePhotoUploadParameter livePhotoUploadParameter = new LivePhotoUploadParameter();
            livePhotoUploadParameter.videoPath = this.videoPath;
            livePhotoUploadParameter.duration = this.duration;
            livePhotoUploadParameter.frameRate = this.frameRate;
            livePhotoUploadParameter.frameNum = this.frameNum;
            livePhotoUploadParameter.frameWidth = this.frameWidth;
            livePhotoUploadParameter.frameHeight = this.frameHeight;
            livePhotoUploadParameter.coverImgIndex = this.coverImgIndex;
            livePhotoUploadParameter.sessionID = this.sessionID;
            livePhotoUploadParameter.callChainInfo = this.callChainInfo;
            return livePhotoUploadParameter;
        }

    }
}
