/*
 * ResultListener that stores an AdSessionHandler's settings in a ResultHolder and starts the
 * handler, both under the holder's lock.
 */
package unnamed;

import java.util.Objects;

final class SyncResultListener implements ResultListener{
  final ResultHolder target;

  SyncResultListener(ResultHolder user) {
    Objects.requireNonNull(user);
    this.target = user;
  }

  @Override // ResultListener
  public final void accept(Object obj) {
    AdSessionHandler po = (AdSessionHandler) obj;

    synchronized (target) {
      target.set(po.getSettings());
      po.start();
    }
  }

  @Override // ResultListener
  public final void reset() {
    // Waits only until no other thread holds the holder's lock, such as a thread inside accept.
    synchronized (target) {
    }
  }
}
