/*
 * Provider whose get builds a new ui instance each time, from a Context obtained through the first
 * provider and a TaskExecutor from DefaultProvider.getCheckedValue.
 */
package unnamed;

import android.content.Context;

public final class UiComponentFactory implements Provider2 {
  private final Provider4 provider;

  private UiComponentFactory(Provider4 provider1, Provider4 provider2) {
    this.provider = provider1;
  }

  public static UiComponentFactory create(Provider4 provider1, Provider4 provider2) {
    return new UiComponentFactory(provider1, provider2);
  }

  @Override
  public final com.google.android.gms.internal.ads.ui get() {
    // Throws ClassCastException if the provider yields something other than a Context.
    Context context = (Context) this.provider.get();
    TaskExecutor executor = DefaultProvider.getCheckedValue();
    return new com.google.android.gms.internal.ads.ui(context, executor);
  }
}
