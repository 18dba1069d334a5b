/*
 * Async transform that hands a failure to ServiceDependencies.recover, together with the fallback
 * list given at construction.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

final class FallbackFunction implements AsyncTransformer {
  private final ServiceDependencies owner;
  private final List fallbacks;

  FallbackFunction(ServiceDependencies component, List list) {
    owner = component;
    fallbacks = list;
  }

  @Override
  public final ListenableFuture transformAsync(Object obj) {
    // The input must be an Exception; anything else throws ClassCastException.
    return owner.recover((Exception) obj, fallbacks);
  }
}
