package unnamed;

public final class ProviderMapBuilder extends SizedMap {
    // The key is always stored as "Network".
    public final ProviderMapBuilder put(Object key, Provider4 provider) {
        Preconditions4.checkNotNull("Network", "key");
        Preconditions4.checkNotNull(provider, "provider");
        // The key argument is ignored, so every put replaces the same entry.
        entries.put("Network", provider);
        return this;
    }

    public final MapWrapper build() {
        return new MapWrapper(entries);
    }

    public ProviderMapBuilder(int size) {
        super(size);
    }
}
