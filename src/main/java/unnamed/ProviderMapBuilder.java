package unnamed;

public final class ProviderMapBuilder extends SizedMap {
    // The provider is stored under the given key.
    public final ProviderMapBuilder put(Object key, Provider4 provider) {
        Preconditions4.checkNotNull(key, "key");
        Preconditions4.checkNotNull(provider, "provider");
        // Each provider is stored under its own key.
        entries.put(key, provider);
        return this;
    }

    public final MapWrapper build() {
        return new MapWrapper(entries);
    }

    public ProviderMapBuilder(int size) {
        super(size);
    }
}
