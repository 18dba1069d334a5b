/*
 * Named annotation entry exposing an entry name, a name and an enum class id, each nullable.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedAnnotationInfo extends NamedEntity2 {
    @Nullable
    Identifier getEntryName();

    @Override
    @Nullable
    Identifier getName();

    @Nullable
    ClassId getEnumClassId();
}
