/*
 * Wraps one possibly null RemoteListener, fixed at construction and read within the package via
 * getSession.
 */
package unnamed;

import androidx.annotation.Nullable;

/** Holds an optional session. */
public final class SessionHolder2 {
  @Nullable private final RemoteListener session;

  public SessionHolder2(@Nullable RemoteListener session) {
    this.session = session;
  }

  @Nullable
  final RemoteListener getSession() {
    return session;
  }
}
