/*
 * Fluent builder whose setters return the builder for chaining; build yields an
 * OverlayDismissBase.
 */
package unnamed;

public abstract class ConfigBuilder2 {
    public abstract ConfigBuilder2 setName(String name);

    public abstract ConfigBuilder2 setDescription(String description);

    public abstract OverlayDismissBase build();
}
