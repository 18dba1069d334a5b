/*
 * Builds a fresh ProviderResult on each get call, reading both values from the source at that
 * moment. A null source is rejected up front.
 */
package unnamed;

import java.util.Objects;

final class ProviderFactory6 implements Provider2 {
    final ProviderSource source;

    ProviderFactory6(ProviderSource providerResolver) {
        Objects.requireNonNull(providerResolver);
        source = providerResolver;
    }

    @Override
    public final Object get() {
        ProviderSource providerResolver = source;
        return new ProviderResult(providerResolver.getFirstValue(), providerResolver.getSecondValue());
    }
}
