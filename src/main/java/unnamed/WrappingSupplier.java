/*
 * Supplier that on each get wraps the result of source.getSelf() in a new ProviderFactory12;
 * source must be non-null.
 */
package unnamed;

import java.util.Objects;

final class WrappingSupplier implements Provider4 {

    final DependencyGraph source;

    WrappingSupplier(DependencyGraph source) {
        Objects.requireNonNull(source);
        this.source = source;
    }

    @Override
    public final Object get() {
        return new ProviderFactory12(source.getSelf());
    }
}
