/*
 * Provider that rejects a null graph when constructed and, on each get, wraps the graph's getSelf
 * result in a new GraphSupplier.
 */
package unnamed;

import java.util.Objects;

final class SingleProviderFactory2 implements Provider4 {
    final DependencyGraph di;

    SingleProviderFactory2(DependencyGraph di) {
        Objects.requireNonNull(di);
        this.di = di;
    }

    @Override
    public final Object get() {
        return new GraphSupplier(this.di.getSelf());
    }
}
