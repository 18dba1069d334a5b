/*
 * Collects a name and a description as key and value, then builds an OverlayDisplayDismissRequest
 * from them. Setters return this, so calls can be chained before build.
 */
package unnamed;

final class KeyValueBuilder extends ConfigBuilder2 {
    private String key;
    private String value;

    @Override
    public final ConfigBuilder2 setName(String name) {
        this.key = name;
        return this;
    }

    @Override
    public final ConfigBuilder2 setDescription(String description) {
        this.value = description;
        return this;
    }

    /**
     * A field whose setter was never called is passed as null.
     */
    @Override
    public final OverlayDismissBase build() {
        return new OverlayDisplayDismissRequest(key, value);
    }

    public KeyValueBuilder() {}
}
