/*
 * Adapts a stored key and listener into an async transform: each input is cast to Session2,
 * registered under the key with the listener, then passed on to produce the returned future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class AsyncFunctionAdapter implements AsyncTransformer {

  private final String key;
  private final EventListener3 params;

  AsyncFunctionAdapter(String key, EventListener3 params) {
    this.key = key;
    this.params = params;
  }

  @Override
  public final ListenableFuture transformAsync(Object input) {
    Session2 session = (Session2) input;
    session.register(this.key, this.params);
    return com.google.android.gms.internal.ads.rv.zza(session);
  }
}
