/*
 * A callback with a single method, used to report a cancellation.
 */
package unnamed;

public interface CancelListener2 {
  void onCanceled();
}
