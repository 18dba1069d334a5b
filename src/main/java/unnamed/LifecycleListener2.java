/*
 * Receives start and stop notifications through two no-argument callbacks.
 */
package unnamed;

public interface LifecycleListener2 {

  void onStart();

  void onStop();
}
