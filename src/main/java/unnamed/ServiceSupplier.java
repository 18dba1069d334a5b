/*
 * Each get call resolves the held ServiceRegistry again and wraps the result in a new
 * ServiceHandle. The constructor rejects a null registry.
 */
package unnamed;

import java.util.Objects;

final class ServiceSupplier implements ValueSource {
    final ServiceRegistry delegate;

    ServiceSupplier(ServiceRegistry delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return new ServiceHandle(ServiceRegistry.resolve(this.delegate));
    }
}
