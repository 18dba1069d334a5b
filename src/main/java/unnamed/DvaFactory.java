/*
 * Provider that builds a new TouchSignalCollector on every get, pulling each dependency fresh from
 * its own provider. Nothing is cached between calls.
 */
package unnamed;

import android.util.DisplayMetrics;

import java.util.Map;

public final class DvaFactory implements Provider2 {
   private final Provider4 appInfoProvider;
   private final Provider4 configProvider;
   private final Provider4 tracerProvider;
   private final Provider4 mapProvider;
   private final Provider4 metricsProvider;

   private DvaFactory(Provider4 appInfoProvider, Provider4 configProvider, Provider4 mapProvider, Provider4 metricsProvider, Provider4 tracerProvider) {
      this.appInfoProvider = appInfoProvider;
      this.configProvider = configProvider;
      this.mapProvider = mapProvider;
      this.metricsProvider = metricsProvider;
      this.tracerProvider = tracerProvider;
   }

   /**
    * Argument order is appInfo, config, map, metrics, tracer. Swapping two providers still
    * compiles but makes get fail with a ClassCastException.
    */
   public static DvaFactory create(Provider4 appInfoProvider, Provider4 configProvider, Provider4 mapProvider, Provider4 metricsProvider, Provider4 tracerProvider) {
      return new DvaFactory(appInfoProvider, configProvider, mapProvider, metricsProvider, tracerProvider);
   }

   @Override
   public final Object get() {
      // Providers are queried in this order on each call; each cast throws ClassCastException if a
      // provider yields another type.
      com.google.android.gms.internal.ads.y0 appInfo = (com.google.android.gms.internal.ads.y0)this.appInfoProvider.get();
      ConfigEntry config = (ConfigEntry)this.configProvider.get();
      Map map = (Map)this.mapProvider.get();
      DisplayMetrics metrics = (DisplayMetrics)this.metricsProvider.get();
      ActionTracer tracer = (ActionTracer)this.tracerProvider.get();
      return new TouchSignalCollector(appInfo, config, map, metrics, tracer);
   }
}
