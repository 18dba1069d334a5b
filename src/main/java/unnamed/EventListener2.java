/*
 * A single-method callback that receives a MediaRenderer, so a lambda can implement it.
 */
package unnamed;

public interface EventListener2 {
  void onEvent(MediaRenderer mediaRenderer);
}
