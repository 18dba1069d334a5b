/*
 * Provides the ad service binding. Each get() pulls the context, version info, request config and
 * config source from four providers and passes them to createService. createService wraps a new
 * AdServiceLoader in a BindingElement paired with DirectExecutor.INSTANCE. Instances come only
 * from create, because the constructor is private.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class AdServiceFactory implements Provider2 {
  private final ComponentContext moduleProvider;
  private final Provider4 contextProvider;
  private final Provider4 versionProvider;
  private final Provider4 requestProvider;
  private final Provider4 configProvider;

  private AdServiceFactory(ComponentContext componentContext, Provider4 provider,
      Provider4 provider2, Provider4 provider3, Provider4 provider4) {
    this.moduleProvider = componentContext;
    this.contextProvider = provider;
    this.versionProvider = provider2;
    this.requestProvider = provider3;
    this.configProvider = provider4;
  }

  public static AdServiceFactory create(ComponentContext componentContext, Provider4 provider,
      Provider4 provider2, Provider4 provider3, Provider4 provider4) {
    return new AdServiceFactory(componentContext, provider, provider2, provider3, provider4);
  }

  public static BindingElement createService(ComponentContext componentContext, Context context,
      VersionInfoParcel versionInfoParcel, AdConfig5 adConfig5, ConfigSource2 configSource2) {
    return new BindingElement(new AdServiceLoader(context, versionInfoParcel, adConfig5, configSource2),
        DirectExecutor.INSTANCE);
  }

  @Override
  public final Object get() {
    Context context = (Context) contextProvider.get();
    VersionInfoParcel versionInfo = ((com.google.android.gms.internal.ads.oe) versionProvider).zza();
    AdConfig5 adConfig = ((ServiceProvider) requestProvider).provide();
    ConfigSource2 configSource = ((ConfigSource4) configProvider).provide();
    return createService(moduleProvider, context, versionInfo, adConfig, configSource);
  }
}
