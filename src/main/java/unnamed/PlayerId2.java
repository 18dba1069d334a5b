/*
 * Names a player and, on API 31 and later, keeps one LogSessionId for it in a holder; on older
 * versions there is no holder and both accessors throw a NullPointerException.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class PlayerId2 {

  /** Player id for preloading playbacks. */
  public static final PlayerId2 PRELOAD;

  public final String name;

  @Nullable private final LogSessionIdHolder sessionIdHolder;

  static {
    new PlayerId2("");
    PRELOAD = new PlayerId2("preload");
  }

  public PlayerId2(String name) {
    this.name = name;
    // Decided once at construction from the running SDK level.
    sessionIdHolder = Build.VERSION.SDK_INT >= 31 ? new LogSessionIdHolder() : null;
  }

  @RequiresApi(31)
  public synchronized LogSessionId getLogSessionId() {
    LogSessionIdHolder sessionIdHolder = this.sessionIdHolder;
    if (sessionIdHolder == null) {
      throw null;
    }
    return sessionIdHolder.logSessionId;
  }

  @RequiresApi(31)
  public synchronized void setLogSessionId(LogSessionId logSessionId) {
    LogSessionIdHolder sessionIdHolder = this.sessionIdHolder;
    if (sessionIdHolder == null) {
      throw null;
    }
    // A new id is accepted only while the stored one equals LOG_SESSION_ID_NONE, so setting a real
    // id twice fails the state check.
    Assertions.checkState(sessionIdHolder.logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE));
    sessionIdHolder.logSessionId = logSessionId;
  }
}
