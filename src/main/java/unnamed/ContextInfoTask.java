/*
 * Callable that loads a WarmupResult for a Context and writes it back to the WarmupCache under
 * that Context. A cached payload is reused while fresh, and instrumentation hooks bracket the
 * work.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;
import java.util.concurrent.Callable;

@NBSInstrumented
final class ContextInfoTask implements Callable {

   final Context context;
   final WarmupCache store;
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

   ContextInfoTask(WarmupCache store, Context context) {
      this.context = context;
      // A null store fails here at construction rather than on the first call.
      this.store = (WarmupCache) Objects.requireNonNull(store);
   }

   @Override
   public final Object call() throws Exception {
      NBSRunnableInstrumentation.preRunMethod(this);

      TimestampedEntry2 entry = (TimestampedEntry2)this.store.getCache().get(this.context);
      WarmupResult result;
      // Reuse the cached payload only while it is still within its time-to-live.
      if (entry == null || (Long)ConfigKeys.cacheTtl.getValue() + entry.createdAtMillis < ServiceLocator4.getSettingsHolder().currentTimeMillis()) {
         // Stale or missing entry, so the load starts from scratch: with a TTL of 60000 and
         // createdAtMillis 1000, a clock of 61001 exceeds 61000 and lands here, while 61000 still
         // reuses the payload.
         result = (new WarmupLoader(this.context)).load();
      } else {
         result = (new WarmupLoader(this.context, entry.payload)).load();
      }

      // A new entry replaces the old one even when the cached payload was reused.
      TimestampedEntry2 newEntry = new TimestampedEntry2(this.store, result);
      this.store.getCache().put(this.context, newEntry);

      NBSRunnableInstrumentation.sufRunMethod(this);

      return result;
   }
}
