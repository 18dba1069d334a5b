/*
 * Opens a media file with MediaExtractor, selects its first video track and caches that track's
 * format, mime, frame rate, duration and frame count. initMediaExtractor must run before the
 * getters give file values; until then, or after a failure, they return the field defaults. Every
 * failure is caught and logged, never thrown.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.MediaExtractor;
import android.media.MediaFormat;

public class MediaTrackExtractor {
    private String keyMime;
    private MediaExtractor extractor = null;
    private MediaFormat mediaFormat = null;
    /**
     * Defaults stand until a video track is read: 25 fps, and -1 meaning an unknown frame count or
     * duration.
     */
    private int videoFrameRate = 25;
    private int videoSumFrame = -1;
    private long videoDurationUs = -1;

    private static int selectVideoTrack(MediaExtractor mediaExtractor) {
        try {
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                // Picks the lowest-indexed track whose mime starts with "video/" and selects only
                // it; a missing mime string throws, and the catch then yields -1.
                if (mediaExtractor.getTrackFormat(i).getString("mime").startsWith("video/")) {
                    mediaExtractor.selectTrack(i);
                    return i;
                }
            }
            return -1;
        } catch (Throwable th) {
            MiscHelper.logError(th, new StringBuilder("selectVideoTrack error: "), AbstractLogger.getInstance(),
                    "MediaCodecExtractor");
            return -1;
        }
    }

    public AudioTrack getAudioTrack() {
        // Returns null unconditionally; no audio track is ever prepared.
        return null;
    }

    public MediaExtractor getExtractor() {
        return this.extractor;
    }

    public String getKeyMime() {
        return this.keyMime;
    }

    public MediaFormat getMediaFormat() {
        return this.mediaFormat;
    }

    public long getVideoDuration() {
        // Converts microseconds to milliseconds by integer division; the default -1 gives 0, and
        // 2,500,000 µs gives 2500.
        return this.videoDurationUs / 1000;
    }

    public int getVideoFrameRate() {
        return this.videoFrameRate;
    }

    public int getVideoSumFrame() {
        return this.videoSumFrame;
    }

    public void initMediaExtractor(String path, boolean dataSourceOnly) {
        try {
            this.extractor = new MediaExtractor();
            // If this throws, the new extractor stays assigned but unconfigured, and the format
            // fields keep whatever values they held before.
            this.extractor.setDataSource(path);
            // With dataSourceOnly true only the data source is set. No track is selected and the format fields
            // keep their defaults (25 fps, -1).
            if (dataSourceOnly) {
                return;
            }
            int trackIndex = MediaTrackExtractor.selectVideoTrack(this.extractor);
            if (trackIndex < 0) {
                AbstractLogger.getInstance().error("MediaCodecExtractor", "No video track found in " + path);
                return;
            }
            this.mediaFormat = this.extractor.getTrackFormat(trackIndex);
            this.keyMime = this.mediaFormat.getString("mime");
            // Absent keys fall back to the given defaults instead of throwing.
            this.videoFrameRate = this.mediaFormat.getInteger("frame-rate", 25);
            this.videoDurationUs = this.mediaFormat.getLong("durationUs", -1);
            this.videoSumFrame = this.mediaFormat.getInteger("frame-count", -1);
            if (this.videoSumFrame <= 0) {
                // Estimates frames from rate times duration in long arithmetic: 30 fps and
                // 10,000,000 µs give 300,000,000 / 1000 / 1000 = 300; an unknown duration of -1
                // gives 0.
                this.videoSumFrame = (int) ((this.videoFrameRate * this.videoDurationUs) / 1000 / 1000);
            }
        } catch (Throwable th) {
            MiscHelper.logError(th, new StringBuilder("initMediaExtractor error: "), AbstractLogger.getInstance(),
                    "MediaCodecExtractor");
        }
    }
}
