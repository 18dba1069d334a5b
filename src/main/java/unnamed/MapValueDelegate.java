/*
 * Read-only property delegate that answers getValue by calling the inherited getValue2 on the
 * owning CollectionDelegate. The index goes only to the superclass constructor. The KProperty is
 * null-checked and takes no part in the lookup.
 */
package unnamed;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapValueDelegate<K, V, T extends V> extends CollectionDelegate.PropertyDelegate<K, V, T> implements ReadOnlyProperty<CollectionDelegate<K, V>, V> {
    @Nullable
    @Override
    public T getValue(@NotNull CollectionDelegate<K, V> thisRef, @NotNull KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return getValue2(thisRef);
    }

    public MapValueDelegate(int index) {
        super(index);
    }
}
