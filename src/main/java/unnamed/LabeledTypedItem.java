/*
 * Typed item that narrows getType to non-null and adds an optional custom label name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LabeledTypedItem extends TypedItem {
    @Override // unnamed.TypedItem
    @NotNull
    KotlinType getType();

    @Nullable
    Identifier getCustomLabelName();
}
