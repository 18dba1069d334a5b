/*
 * Holds a flag, an enabled state and a volume, with every accessor synchronized on the instance.
 * Until setFlag has been called at least once, the flag reads as the caller's default, tracked by
 * flagSet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaybackSettings {
  private boolean flag = false;
  private boolean enabled = false;
  private float volume = 0.0f;
  private final AtomicBoolean flagSet = new AtomicBoolean(false);

  public final synchronized void setFlag(boolean flagValue) {
    this.flag = flagValue;
    this.flagSet.set(true);
  }

  public final synchronized void setEnabledAndVolume(boolean enabledValue, float volumeValue) {
    this.enabled = enabledValue;
    this.volume = volumeValue;
  }

  public final synchronized boolean getFlag(boolean defaultValue) {
    // For example, before any setFlag call, getFlag(true) returns true even though flag is still
    // false.
    return this.flagSet.get() ? this.flag : defaultValue;
  }

  public final synchronized boolean isEnabled() {
    return this.enabled;
  }

  public final synchronized float getVolume() {
    return this.volume;
  }
}
