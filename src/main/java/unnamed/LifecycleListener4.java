/*
 * Callback pair notified on start and on stop.
 */
package unnamed;

public interface LifecycleListener4 {

  void onStarted();

  void onStopped();
}
