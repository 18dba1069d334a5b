/*
 * Holds limits for live-photo video input: maximum frame side, frame rate, frame count range,
 * duration range in milliseconds, and an HDR flag. Values come either from the field defaults of a
 * plain instance or from the Builder, whose build copies each of its own fields onto a new
 * instance. The two sets of defaults match, so either path gives the same values when no setter is
 * called.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

public class LivePhotoSpecs {

    /**
     * With the defaults, 105 frames at 30 fps last 3.5 s and 30 frames at 30 fps last 1 s. These
     * are the same spans as the 3500 and 1000 millisecond duration bounds.
     */
    public int videoFrameWhMax = 2048;

    public int videoFpsMax = 30;

    public int videoFrameNumMax = 105;

    public int videoFrameNumMin = 30;

    public int videoDurationMillisecondsMin = 1000;

    public int videoDurationMillisecondsMax = 3500;

    public boolean enableHDR;

    /**
     * Prints all seven fields in declaration order inside LivePhotoSpecs{...}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LivePhotoSpecs{");
        sb.append("videoFrameWhMax=").append(videoFrameWhMax);
        sb.append(", videoFpsMax=").append(videoFpsMax);
        sb.append(", videoFrameNumMax=").append(videoFrameNumMax);
        sb.append(", videoFrameNumMin=").append(videoFrameNumMin);
        sb.append(", videoDurationMillisecondsMin=").append(videoDurationMillisecondsMin);
        sb.append(", videoDurationMillisecondsMax=").append(videoDurationMillisecondsMax);
        sb.append(", enableHDR=").append(enableHDR);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Setters store values as given, with no range checks, so a minimum above its maximum is
     * accepted. The defaults here must stay equal to the outer fields for both ways of creating
     * specs to agree.
     */
    public static class Builder {

        private int videoFrameWhMax = 2048;

        private int videoFpsMax = 30;

        private int videoFrameNumMax = 105;

        private int videoFrameNumMin = 30;

        private int videoDurationMillisecondsMin = 1000;

        private int videoDurationMillisecondsMax = 3500;

        private boolean enableHDR = false;

        public Builder() {
        }

        public LivePhotoSpecs build() {
            LivePhotoSpecs livePhotoSpecs = new LivePhotoSpecs();
            livePhotoSpecs.videoFrameWhMax = videoFrameWhMax;
            livePhotoSpecs.videoFpsMax = videoFpsMax;
            livePhotoSpecs.videoFrameNumMax = videoFrameNumMax;
            livePhotoSpecs.videoFrameNumMin = videoFrameNumMin;
            livePhotoSpecs.videoDurationMillisecondsMin = videoDurationMillisecondsMin;
            livePhotoSpecs.videoDurationMillisecondsMax = videoDurationMillisecondsMax;
            livePhotoSpecs.enableHDR = enableHDR;
            return livePhotoSpecs;
        }

        public Builder videoFrameWhMax(int value) {
            this.videoFrameWhMax = value;
            return this;
        }

        public Builder videoFpsMax(int value) {
            this.videoFpsMax = value;
            return this;
        }

        public Builder videoFrameNumMax(int value) {
            this.videoFrameNumMax = value;
            return this;
        }

        public Builder videoFrameNumMin(int value) {
            this.videoFrameNumMin = value;
            return this;
        }

        public Builder videoDurationMillisecondsMin(int value) {
            this.videoDurationMillisecondsMin = value;
            return this;
        }

        public Builder videoDurationMillisecondsMax(int value) {
            this.videoDurationMillisecondsMax = value;
            return this;
        }

        public Builder enableHDR(boolean enableHDR) {
            this.enableHDR = enableHDR;
            return this;
        }
    }
}
