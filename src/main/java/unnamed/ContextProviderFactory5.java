/*
 * Provider whose get casts the wrapped provider's value to ContextWrapper2 and pairs it with
 * DirectExecutor.INSTANCE in a BindingElement. It returns whatever zzgvw.zzi gives for that
 * element; a value of any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;

public final class ContextProviderFactory5 implements Provider2 {
  private final Provider4 provider;

  private ContextProviderFactory5(Provider4 contextWrapperProvider) {
    this.provider = contextWrapperProvider;
  }

  public static ContextProviderFactory5 create(Provider4 contextWrapper) {
    return new ContextProviderFactory5(contextWrapper);
  }

  @Override
  public Object get() {
    ContextWrapper2 contextWrapper =
         (ContextWrapper2) this.provider.get();
    return zzgvw.zzi(
        new BindingElement(contextWrapper, DirectExecutor.INSTANCE));
  }
}
