/*
 * Watches a state value read from the host and sends a zzfc event to the transport once the same
 * qualifying state has lasted REAPPEAR_DELAY_MS. evaluate either opens a timing window, or checks
 * whether an open window has run long enough. It passes message code 4 to the handler when a
 * window opens, and again when the host stops qualifying.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.zzfc;

import java.util.Objects;

final class StateChangeTracker {
  /** The delay in milliseconds to check for state changes that we're awaiting. */
  private final int REAPPEAR_DELAY_MS;

  final SessionController2 parent;
  private boolean stateUpdatePending;
  private int lastState;
  private long lastCheckTime;

  public StateChangeTracker(SessionController2 parent, int reappearDelayMs) {
    this.parent = Objects.requireNonNull(parent);
    this.REAPPEAR_DELAY_MS = reappearDelayMs;
  }

  /** Tracks how long the current state has lasted and reports it once the delay has passed. */
  public final void evaluate() {
    SessionController2 controller = this.parent;
    int state = controller.getHost().zzi();
    // The host qualifies only when zzk() is true, zzh() is neither 1 nor 4, and the state is
    // neither 0 nor 1; any other combination clears tracking below.
    if (controller.getHost().zzk()
        && controller.getHost().zzh() != 1
        && controller.getHost().zzh() != 4
        && state != 0
        && state != 1) {
      long currentTime = SystemClock.elapsedRealtime();
      // For the same state in an open window, the event fires once the elapsed time reaches the
      // delay. For example, with a delay of 1000 and a window opened at 5000, a check at 6000 or
      // later fires it. The window stays open afterwards, so each later check fires again.
      if (this.stateUpdatePending && this.lastState == state) {
        if (currentTime - this.lastCheckTime >= this.REAPPEAR_DELAY_MS) {
          controller.getTransport().zza(new zzfc(4, this.REAPPEAR_DELAY_MS));
        }
        return;
      }
      // A new or changed state restarts the window from now and hands message code 4 and the delay
      // to the handler.
      this.stateUpdatePending = true;
      this.lastCheckTime = currentTime;
      this.lastState = state;
      controller.getHandler().zzk(4);
      controller.getHandler().zzi(4, this.REAPPEAR_DELAY_MS);
      return;
    }

    // zzk(4) is called only when a window was open.
    if (this.stateUpdatePending) {
      controller.getHandler().zzk(4);
    }
    this.stateUpdatePending = false;
  }
}
