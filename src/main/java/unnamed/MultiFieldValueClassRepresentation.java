/*
 * Holds a list of identifier-to-type pairs, keeping the list for ordered access and a map built
 * from it once for name lookups in containsPropertyWithName.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class MultiFieldValueClassRepresentation<Type extends BaseRequestListener> extends ValueClassRepresentation<Type> {
    @NotNull
    private final Map<Identifier, Type> namesToTypesMap;
    @NotNull
    private final List<Pair<Identifier, Type>> underlyingNamesToTypes;

    public MultiFieldValueClassRepresentation(@NotNull List<? extends Pair<Identifier, ? extends Type>> list) {
        super(null);
        Intrinsics.checkNotNullParameter(list, "underlyingPropertyNamesToTypes");
        // The caller's list object itself is stored under an unchecked cast, and it is what the
        // getter and toString return.
        this.underlyingNamesToTypes = (List<Pair<Identifier, Type>>) (List) list;
        // toMap keeps the last pair for a repeated name, so lookups see that type while the list
        // still holds both pairs.
        this.namesToTypesMap = MapsKt.toMap(getUnderlyingPropertyNamesToTypes());
    }

    @Override
    public boolean containsPropertyWithName(@NotNull Identifier identifier) {
        Intrinsics.checkNotNullParameter(identifier, "name");
        return this.namesToTypesMap.containsKey(identifier);
    }

    @NotNull
    public List<Pair<Identifier, Type>> getUnderlyingPropertyNamesToTypes() {
        return this.underlyingNamesToTypes;
    }

    @Override
    @NotNull
    public String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + getUnderlyingPropertyNamesToTypes() + ')';
    }
}
