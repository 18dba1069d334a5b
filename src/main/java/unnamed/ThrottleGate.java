/*
 * Holds a state of 1, 2 or 3, starting at 1, changed under a single lock inside advance. From 3 it
 * returns to 1 once a configured interval has passed. From 2 it moves to 3 and records the time.
 */
package unnamed;

final class ThrottleGate {
  private volatile int state = 1;
  private final Object lock = new Object();
  private volatile long lastTransitionMillis = 0;

  private ThrottleGate() {}

  ThrottleGate(int i) {}

  // Returns state 3 to 1 once the configured interval has passed, then moves state 2 to 3.
  public final void advance() {
    long now = ServiceLocator4.getSettingsHolder().currentTimeMillis();
    synchronized (lock) {
      if (state == 3) {
        long j = lastTransitionMillis;
        ConfigKey key = ConfigKeys.throttleIntervalKey;
        // Example: last transition at 1000 ms with an interval of 500 resets once now is at least
        // 1500.
        if (j + ((Long) ServiceRegistry.getThirdStore().get(key)).longValue() <= now) {
          state = 1;
        }
      }
    }
    // The blocks run in order with separate clock readings, so a state just moved 2 to 3 is not
    // reset in the same call.
    long now2 = ServiceLocator4.getSettingsHolder().currentTimeMillis();
    synchronized (lock) {
      if (state == 2) {
        state = 3;
        if (state == 3) {
          lastTransitionMillis = now2;
          return;
        }
        return;
      }
      return;
    }
  }
}
