/*
 * Watches a player host for a sample that stays unchanged and reports it through the transport
 * once it has lasted reportIntervalMs. Each checkForStateChange call samples the period uid, audio
 * session id, video height, position and a derived buffered value. A changed sample is stored with
 * a new timestamp, and handler message 1 is rescheduled for reportIntervalMs later. An unchanged
 * sample past the interval sends a zzfc report, and leaving the watched state clears started and
 * the pending message.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfc;

import java.util.Objects;

final class PlaybackStateTracker {
    final SessionController2 holder;
    private long lastBufferedPosition;
    private int lastTrackIndex;
    @Nullable
    private Object lastValue;
    private int lastWindowIndex;
    private long lastPosition;
    private long lastUpdateTimeMs;
    private final int reportIntervalMs;
    private boolean started;

    public PlaybackStateTracker(final SessionController2 sessionController, int reportIntervalMs) {
        this.holder = Objects.requireNonNull(sessionController);
        this.reportIntervalMs = reportIntervalMs;
    }

    public final void checkForStateChange() {
        int audioSessionId;
        long position;
        Object uidOfPeriod;

        // Sampling happens only while the playback state is 2, play-when-ready is set and the
        // repeat mode is 0.
        if (this.holder.getHost().getPlaybackState() == 2 && this.holder.getHost().getPlayWhenReady() && this.holder.getHost().getRepeatMode() == 0) {
            ei7 mediaMetadata = this.holder.getHost().getMediaMetadata();
            Object uidOfPeriod2 = mediaMetadata.isEmpty() ? null : mediaMetadata.getUidOfPeriod(this.holder.getHost().getCurrentPeriodIndex());
            audioSessionId = this.holder.getHost().getAudioSessionId();
            int videoHeight = this.holder.getHost().getVideoHeight();
            long totalBufferedDuration = this.holder.getHost().getTotalBufferedDuration();
            long remaining = totalBufferedDuration - this.holder.getHost().getBufferedPosition();
            // Example: a total of 5000 and a buffered position of 3000 leave 2000 remaining; a
            // live offset of 1500 gives 1500 minus 2000, which is clamped to 0.
            long bufferedDuration = Math.max(0L, this.holder.getHost().getCurrentLiveOffset() - Math.max(0L, remaining));
            // When a period exists and the audio session id is -1, the period is looked up into
            // the holder's buffer and the position is reduced by msToUs(0L).
            if (uidOfPeriod2 != null && audioSessionId == -1) {
                mediaMetadata.getPeriodByUid(uidOfPeriod2, this.holder.getBuffer());
                position = totalBufferedDuration - ArrayUtil2.msToUs(0L);
                audioSessionId = -1;
                uidOfPeriod = uidOfPeriod2;
            } else {
                uidOfPeriod = uidOfPeriod2;
                position = totalBufferedDuration;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (this.started && Objects.equals(uidOfPeriod, this.lastValue) && audioSessionId == this.lastTrackIndex && videoHeight == this.lastWindowIndex && position == this.lastPosition && bufferedDuration == this.lastBufferedPosition) {
                // lastUpdateTimeMs is reset only when the sample changes, so every later call with
                // the same sample past the interval reports again.
                if (elapsedRealtime - this.lastUpdateTimeMs >= this.reportIntervalMs) {
                    this.holder.getTransport().report(new zzfc(1, this.reportIntervalMs));
                }
            } else {
                this.started = true;
                this.lastUpdateTimeMs = elapsedRealtime;
                this.lastValue = uidOfPeriod;
                this.lastTrackIndex = audioSessionId;
                this.lastWindowIndex = videoHeight;
                this.lastPosition = position;
                this.lastBufferedPosition = bufferedDuration;
                this.holder.getHandler().removeMessages(1);
                this.holder.getHandler().sendEmptyMessageDelayed(1, this.reportIntervalMs);
            }
        } else {
            if (this.started) {
                this.holder.getHandler().removeMessages(1);
            }
            this.started = false;
        }
    }
}
