/*
 * Adapts listener events to an AdController: the start event is ignored, and the finish event
 * completes the controller with a null result.
 */
package unnamed;

public final class CallbackForwarder implements AdListener2 {

  private final AdController listener;

  public CallbackForwarder(AdController listener) {
    this.listener = listener;
  }

  @Override
  public final void onStarted() {
  }

  @Override
  public final void onFinished() {
    listener.complete(null);
  }
}
