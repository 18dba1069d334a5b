/*
 * Receives a MessageChannel, logs that a new JS engine session is being fetched, and hands that
 * channel's session to the shared ReleasableLock as its owner.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

final class EngineSessionCallback implements ObjectConsumer2 {
  final ReleasableLock sessionHandler;

  EngineSessionCallback(@NonNull JsEngineFactory engineFactory, @NonNull ReleasableLock handler) {
    this.sessionHandler = handler;
    // The engine factory is only null-checked, not kept.
    Objects.requireNonNull(engineFactory);
  }

  @Override
  public final void accept(@NonNull Object arg) {
    // The cast throws ClassCastException if arg is anything other than a MessageChannel.
    MessageChannel channel = (MessageChannel) arg;
    AdLog.log("Getting a new session for JS Engine.");
    final SessionHandle sessionHandle = channel.getSession();
    sessionHandler.setOwner(sessionHandle);
  }
}
