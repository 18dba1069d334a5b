/*
 * Supplies coroutine scopes whose work is dispatched on the given executor service, making a new
 * scope around the same executor on each createScope call.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;

final class ExecutorScopeProvider implements ScopeProvider {
   private final ExecutorService executor;

   ExecutorScopeProvider(ExecutorService executor) {
      this.executor = executor;
   }

   @Override
   public final CoroutineScope createScope() {
      return CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(this.executor));
   }
}
