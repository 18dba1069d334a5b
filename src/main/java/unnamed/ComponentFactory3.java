/*
 * Builds an AdComponent from eleven injected providers. create only stores them, and nothing is
 * resolved until get, which builds a new AdComponent on every call from fresh lookups. Each
 * provider is cast to the concrete type this factory expects. Some are read through plain get(),
 * others through module-specific methods such as provideNativeAdProxy, getValue, zza or getConfig.
 * A provider of another type therefore fails with ClassCastException only when get runs, not at
 * create.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ComponentFactory3 implements Provider2 {
  private final Provider4 providerA;
  private final Provider4 providerB;
  private final Provider4 providerC;
  private final Provider4 providerD;
  private final Provider4 providerE;
  private final Provider4 providerF;
  private final Provider4 providerG;
  private final Provider4 providerH;
  private final Provider4 providerI;
  private final Provider4 providerJ;
  private final Provider4 providerK;

  /**
   * Providers are stored in argument order, first into providerA through eleventh into providerK,
   * and get depends on that order to match each one to its cast.
   */
  private ComponentFactory3(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8, Provider4 provider9, Provider4 provider10, Provider4 provider11) {
    this.providerA = provider;
    this.providerB = provider2;
    this.providerC = provider3;
    this.providerD = provider4;
    this.providerE = provider5;
    this.providerF = provider6;
    this.providerG = provider7;
    this.providerH = provider8;
    this.providerI = provider9;
    this.providerJ = provider10;
    this.providerK = provider11;
  }

  public static ComponentFactory3 create(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8, Provider4 provider9, Provider4 provider10, Provider4 provider11) {
    return new ComponentFactory3(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
  }

  @Override
  public final Object get() {
    // Providers A, B, C, I, J and K are cast to their module classes and called directly, while D
    // to H go through get() with the result cast.
    NativeAdProxy nativeAdProxy = ((NativeAdProxyModule) this.providerA).provideNativeAdProxy();
    RemoteAdProxy3 remoteAdProxy = ((RemoteAdProxyModule) this.providerB).provideRemoteAdProxy();
    AdapterInfoRemote adapterInfoRemote = ((ProviderAdapter2) this.providerC).getValue();
    AdSettings adSettings = (AdSettings) this.providerD.get();
    ClientHandle clientHandle = (ClientHandle) this.providerE.get();
    ComponentC componentC = (ComponentC) this.providerF.get();
    // AdComponent receives the eleven values in provider order A through K.
    return new AdComponent(nativeAdProxy, remoteAdProxy, adapterInfoRemote, adSettings, clientHandle, componentC, (NetworkInfo2) this.providerG.get(), (Context) this.providerH.get(), ((ServiceProvider) this.providerI).get(), ((com.google.android.gms.internal.ads.oe) this.providerJ).zza(), ((ConfigSource4) this.providerK).getConfig());
  }
}
