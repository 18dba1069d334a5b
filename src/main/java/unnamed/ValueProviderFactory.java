/*
 * Provider whose get returns the config holder's fallback signals, read again on every call and
 * possibly null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ValueProviderFactory implements Provider2 {
  private final ConfigHolder4 provider;

  private ValueProviderFactory(ConfigHolder4 configProvider) {
    provider = configProvider;
  }

  public static ValueProviderFactory of(ConfigHolder4 configProvider) {
    return new ValueProviderFactory(configProvider);
  }

  @Override
  @Nullable
  public final Object get() {
    return this.provider.getFallbackSignals();
  }
}
