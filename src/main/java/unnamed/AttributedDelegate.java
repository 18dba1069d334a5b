/*
 * Wraps a SimpleType and pairs it with a fixed TypeAttributes value. Swapping the wrapped type
 * keeps those same attributes by building a new wrapper around the replacement.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

final class AttributedDelegate extends DelegatingSimpleType {
    @NotNull
    private final TypeAttributes attributes;

    @Override
    @NotNull
    public AttributedDelegate replaceDelegate(@NotNull SimpleType delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        // This returns a fresh instance instead of changing this one, so the current attributes
        // carry over to the new delegate unchanged.
        return new AttributedDelegate(delegate, getAttributes());
    }

    public AttributedDelegate(@NotNull SimpleType delegate, @NotNull TypeAttributes attributes) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        super(delegate);
        this.attributes = attributes;
    }

    @Override
    @NotNull
    public TypeAttributes getAttributes() {
        return this.attributes;
    }
}
