/*
 * Watches a player through SessionController2 for playback that keeps reporting a position at or
 * beyond its duration while still playing. Each update() reads the period uid, audio session id,
 * video height, buffered position and duration. When at the end, it arms or checks a timer
 * recorded in this object's fields and a delayed message 3 on the session handler. Otherwise it
 * schedules message 3 for the moment the end should arrive.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfc;

import java.util.Objects;

final class PlaybackEndWatcher {

    @Nullable
    private Object lastPeriodUid;
    private int lastAudioSessionId;
    private int lastVideoHeight;
    /**
     * True while an at-end state is being timed; the lastPeriodUid, lastAudioSessionId and
     * lastVideoHeight fields identify which state, and lastCheckTime records when timing began.
     */
    private boolean pending;
    private long lastCheckTime;
    final SessionController2 session;
    private final int thresholdMs;

    public PlaybackEndWatcher(SessionController2 sessionController2, int i2) {
        Objects.requireNonNull(sessionController2);
        this.session = sessionController2;
        this.thresholdMs = i2;
    }

    // Reports an error once playback has stayed at or past the end for the threshold time.
    public final void update() {
        long duration;
        SessionController2 sessionController2 = this.session;
        Timeline mediaMetadata = sessionController2.getHost().getMediaMetadata();
        Object uidOfPeriod = mediaMetadata.isEmpty() ? null : mediaMetadata.getUidOfPeriod(sessionController2.getHost().getCurrentPeriodIndex());
        VideoPlayer2 host = sessionController2.getHost();
        VideoPlayer2 host2 = sessionController2.getHost();
        VideoPlayer2 host3 = sessionController2.getHost();
        int audioSessionId = host.getAudioSessionId();
        int videoHeight = host2.getVideoHeight();
        long position = host3.getBufferedPosition();
        if (uidOfPeriod != null && audioSessionId == -1) {
            mediaMetadata.getPeriodByUid(uidOfPeriod, sessionController2.getBuffer());
            position -= ArrayUtil2.convertTime(0L);
            duration = ArrayUtil2.convertTime(sessionController2.getBuffer().duration);
            audioSessionId = -1;
        } else {
            // The sentinel -9223372036854775807L marks an unknown duration, which turns off both
            // the at-end check and the rescheduling below.
            duration = audioSessionId == -1 ? -9223372036854775807L : sessionController2.getHost().getDuration();
        }
        boolean isPlaying = sessionController2.getHost().isPlaying();
        if (isPlaying && duration != -9223372036854775807L && position >= duration) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A change of period, audio session or video height counts as a new at-end state, so
            // timing restarts from now and nothing is reported yet.
            if (!this.pending || !Objects.equals(uidOfPeriod, this.lastPeriodUid) || audioSessionId != this.lastAudioSessionId || videoHeight != this.lastVideoHeight) {
                this.pending = true;
                this.lastCheckTime = elapsedRealtime;
                this.lastPeriodUid = uidOfPeriod;
                this.lastAudioSessionId = audioSessionId;
                this.lastVideoHeight = videoHeight;
                // Removing before sending keeps at most one message 3 queued, so each call
                // replaces the earlier timer.
                sessionController2.getHandler().removeMessages(3);
                sessionController2.getHandler().sendEmptyMessageDelayed(3, this.thresholdMs);
                return;
            }
            // Example: with a threshold of 500 ms, an update at t=1000 arms the timer, an update
            // at t=1400 does nothing, and one at t=1500 reports.
            if (elapsedRealtime - this.lastCheckTime >= this.thresholdMs) {
                sessionController2.getTransport().report(new zzfc(3, this.thresholdMs));
            }
            return;
        }
        sessionController2.getHandler().removeMessages(3);
        if (isPlaying && duration != -9223372036854775807L) {
            // Remaining time is divided by playback speed: 2000 left at speed 2.0 schedules the
            // next check after 1000 ms. The division is done in float, then rounded up.
            sessionController2.getHandler().sendEmptyMessageDelayed(3, (int) Math.ceil((float) ((duration - position) / sessionController2.getHost().getTrackSelector().speed)));
        }
        // Leaving the at-end state clears pending, so the next arrival at the end starts a fresh
        // timer.
        this.pending = false;
    }
}
