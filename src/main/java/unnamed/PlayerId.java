/*
 * Identifies a player by a string tag and, on API 31 and later, carries a log session id that can
 * be set once. equals and hashCode include a lock object created per instance, so two ids with the
 * same tag are never equal; each instance equals only itself.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.util.UnstableApi;

import java.util.Objects;

@UnstableApi
public final class PlayerId {
    /**
     * A shared default instance.
     */
    public static final PlayerId UNSET = new PlayerId("");
    @Nullable
    private final LogSessionIdHolder holder;
    /**
     * Used only in equals and hashCode. The synchronized methods lock on this instance, not on
     * this object.
     */
    @Nullable
    private final Object lock;
    public final String tag;

    @RequiresApi(31)
    private static final class LogSessionIdHolder {
        public LogSessionId logSessionId;

        public LogSessionIdHolder() {
            this.logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
        }

        public void setLogSessionId(LogSessionId logSessionId) {
            // Allows a single change away from LOG_SESSION_ID_NONE; a second set fails the state
            // check.
            Checks.checkState(this.logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE));
            this.logSessionId = logSessionId;
        }
    }

    public PlayerId(String tag) {
        this.tag = tag;
        // On APIs below 31 holder is null, so the API 31 accessors fail their not-null check
        // there.
        this.holder = Build.VERSION.SDK_INT >= 31 ? new LogSessionIdHolder() : null;
        this.lock = new Object();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerId)) {
            return false;
        }
        PlayerId playerId = (PlayerId) obj;
        return Objects.equals(this.tag, playerId.tag) && Objects.equals(this.holder, playerId.holder) && Objects.equals(this.lock, playerId.lock);
    }

    @RequiresApi(31)
    public synchronized LogSessionId getLogSessionId() {
        return Checks.checkNotNull(this.holder).logSessionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tag, this.holder, this.lock);
    }

    @RequiresApi(31)
    public synchronized void setLogSessionId(LogSessionId logSessionId) {
        Checks.checkNotNull(this.holder).setLogSessionId(logSessionId);
    }
}
