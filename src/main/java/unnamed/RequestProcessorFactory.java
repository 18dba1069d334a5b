/*
 * Provider that builds a new RequestProcessor on every get call from five injected providers:
 * context, scheduler, executor service, network source and a params object whose nested values
 * supply the remaining constructor arguments. Instances come only from create, because the
 * constructor is private.
 */
package unnamed;

import android.content.Context;

import java.util.Random;
import java.util.concurrent.ExecutorService;

public final class RequestProcessorFactory implements Provider2 {
   private final Provider contextProvider;
   private final Provider configProvider;
   private final Provider executorProvider;
   private final Provider networkProvider;
   private final Provider paramsProvider;

   private RequestProcessorFactory(
      Provider contextProvider,
      Provider configProvider,
      Provider executorProvider,
      Provider networkProvider,
      Provider paramsProvider) {
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
      this.executorProvider = executorProvider;
      this.networkProvider = networkProvider;
      this.paramsProvider = paramsProvider;
   }

   public static RequestProcessorFactory create(
      Provider contextProvider,
      Provider configProvider,
      Provider executorProvider,
      Provider networkProvider,
      Provider paramsProvider) {
      return new RequestProcessorFactory(contextProvider, configProvider, executorProvider, networkProvider, paramsProvider);
   }

   @Override
   public final Object get() {
      // Each provider result is cast to its expected type, so a binding of the wrong type fails
      // here with ClassCastException.
      Context context = (Context) contextProvider.get();
      DelayedScheduler delayedScheduler = (DelayedScheduler) configProvider.get();
      ExecutorService executor = (ExecutorService) executorProvider.get();
      NetworkSource networkSource = (NetworkSource) networkProvider.get();
      com.google.android.gms.internal.ads.go params = (com.google.android.gms.internal.ads.go) paramsProvider.get();

      // Each processor gets its own Random. The nested object from params.zzg() is fetched four
      // times for four arguments, and the last argument is params.zzG() minus one, so 3 becomes 2.
      return new RequestProcessor(
         context,
         delayedScheduler,
         executor,
         networkSource,
         new Random(),
         params.zzg().zza(),
         params.zzg().zzc(),
         params.zzg().zzd(),
         params.zzg().zzb(),
         params.zzd(),
         params.zzG() - 1);
   }
}
