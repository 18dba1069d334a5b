package unnamed;

import java.util.Objects;

final class ProviderWrapper3 implements Provider4 {
    final DependencyGraph source;

    ProviderWrapper3(DependencyGraph dependencyGraph) {
        Objects.requireNonNull(dependencyGraph);
        this.source = dependencyGraph;
    }

    /**
     * Returns a new EngineProviderFactory on every call. A null graph is rejected at construction.
     */
    @Override // unnamed.Provider4
    public final Object get() {
        return new EngineProviderFactory(this.source.getSelf());
    }
}
