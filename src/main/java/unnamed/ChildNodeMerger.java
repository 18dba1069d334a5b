/*
 * Builds the style for a node from an optional inherited builder and the style names in inherits,
 * looking each name up in styleMap and merging in array order.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

final class ChildNodeMerger {

    @Nullable
    public static TextStyleBuilder merge(@Nullable TextStyleBuilder inherit, @Nullable String[] inherits, Map styleMap) {
        if (inherit == null) {
            // With no inherited builder, one name returns the map's own builder, or null if the
            // name is missing. Several names are merged into a new builder.
            if (inherits == null) {
                return null;
            }
            if (inherits.length == 1) {
                return (TextStyleBuilder) styleMap.get(inherits[0]);
            }
            if (inherits.length > 1) {
                TextStyleBuilder textStyleBuilder = new TextStyleBuilder();
                for (String in : inherits) {
                    textStyleBuilder.merge((TextStyleBuilder) styleMap.get(in));
                }
                return textStyleBuilder;
            }
        } else {
            // With an inherited builder, the named styles are merged into it, so the caller's
            // object is changed and returned.
            if (inherits != null && inherits.length == 1) {
                inherit.merge((TextStyleBuilder) styleMap.get(inherits[0]));
                return inherit;
            }
            if (inherits != null && inherits.length > 1) {
                for (String in : inherits) {
                    inherit.merge((TextStyleBuilder) styleMap.get(in));
                }
                return inherit;
            }
        }
        // Reached when inherits is null or empty, so the input comes back unchanged, including
        // null.
        return inherit;
    }
}
