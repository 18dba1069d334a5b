/*
 * Assembles a DeviceTierService from eight injected providers. Each get call queries every
 * provider again and builds a new service, so no instance is shared between calls. Some providers
 * are cast to concrete types and read through their own methods rather than the generic get. If a
 * provider is not of that type, get fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.nonagon.devicetier.DeviceTierManager;

public final class DeviceTierServiceFactory implements InstanceFactory {
   private final InstanceProvider appVersionProvider;
   private final InstanceProvider configProvider;
   private final InstanceProvider contextProvider;
   private final InstanceProvider deviceTierManagerProvider;
   private final InstanceProvider packageNameProvider;
   private final InstanceProvider serviceProvider;
   private final InstanceProvider settingsProvider;
   private final InstanceProvider signalsProvider;

   private DeviceTierServiceFactory(InstanceProvider contextProvider, InstanceProvider configProvider, InstanceProvider settingsProvider, InstanceProvider signalsProvider, InstanceProvider packageNameProvider, InstanceProvider appVersionProvider, InstanceProvider serviceProvider, InstanceProvider deviceTierManagerProvider) {
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
      this.settingsProvider = settingsProvider;
      this.signalsProvider = signalsProvider;
      this.packageNameProvider = packageNameProvider;
      this.appVersionProvider = appVersionProvider;
      this.serviceProvider = serviceProvider;
      this.deviceTierManagerProvider = deviceTierManagerProvider;
   }

   public static DeviceTierServiceFactory create(InstanceProvider contextProvider, InstanceProvider configProvider, InstanceProvider settingsProvider, InstanceProvider signalsProvider, InstanceProvider packageNameProvider, InstanceProvider appVersionProvider, InstanceProvider serviceProvider, InstanceProvider deviceTierManagerProvider) {
      return new DeviceTierServiceFactory(contextProvider, configProvider, settingsProvider, signalsProvider, packageNameProvider, appVersionProvider, serviceProvider, deviceTierManagerProvider);
   }

   @Override
   public final Object get() {
      // The context comes from a provider cast to a concrete class and read through zza, not get,
      // so this factory needs that exact provider type.
      Context context = ((com.google.android.gms.internal.ads.ke)this.contextProvider).zza();
      Config config = (Config)this.configProvider.get();
      // The settings provider must be a DelegatingProvider, whose typed get removes the need for a
      // cast on the result.
      AdSettings settings = ((DelegatingProvider)this.settingsProvider).get();
      // The signals provider must be a SignalsModule, and its value comes from provide rather than
      // get.
      SignalsConfig signals = ((SignalsModule)this.signalsProvider).provide();
      // The package name and app version providers are both read as String, so the order of these
      // two constructor parameters matters.
      String packageName = (String)this.packageNameProvider.get();
      String appVersion = (String)this.appVersionProvider.get();
      RequestParams params = (RequestParams)this.serviceProvider.get();
      DeviceTierManager manager = (DeviceTierManager)this.deviceTierManagerProvider.get();
      // The arguments follow the service constructor's parameter order, which differs from this
      // factory's field declaration order, so reordering either side silently swaps values of the
      // same type.
      return new DeviceTierService(context, config, settings, signals, packageName, appVersion, params, manager);
   }
}
