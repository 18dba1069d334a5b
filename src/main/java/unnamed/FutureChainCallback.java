/*
 * Async step that ignores the previous result and asks the factory for a new future. The future is
 * built from the dependency pair and ad response config captured at construction. The tracker
 * argument is accepted but not stored.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcko;
import com.google.common.util.concurrent.ListenableFuture;

final class FutureChainCallback implements AsyncTransformer {

  private final AdFutureFactory factory;
  private final AdResponseConfig input;
  private final ConfigPair dependency;

  FutureChainCallback(AdFutureFactory factory, AdResponseConfig input, ConfigPair dependency, AdSessionTracker tracker) {
    this.factory = factory;
    this.input = input;
    this.dependency = dependency;
  }

  @Override
  public final ListenableFuture zza(Object result) throws zzcko {
    return factory.create(dependency, input);
  }
}
