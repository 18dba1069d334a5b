/*
 * Base for read-only views backed by a ValueArray that the subclass supplies. Both the emptiness
 * check and iteration read from that array. The nested PropertyDelegate reads one fixed slot of
 * the array and casts it to a narrower type.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class CollectionDelegate<K, V> implements Iterable<V>, KMappedMarker {
    protected abstract void register(@NotNull String str, @NotNull Lattice lattice);

    @NotNull
    protected abstract ValueArray<V> getValues();

    @NotNull
    protected abstract TypeAttributes.Attribute getAttribute();

    /**
     * Empty means the array's size is zero. getValues() is called again on every check.
     */
    public final boolean isEmpty() {
        return getValues().getSize() == 0;
    }

    @Override // java.lang.Iterable
    @NotNull
    public final Iterator<V> iterator() {
        return getValues().iterator();
    }

    public static abstract class PropertyDelegate<K, V, T extends V> {

        /**
         * Position in the ValueArray that this delegate reads. It is set at construction and never
         * changes.
         */
        private final int index;

        public PropertyDelegate(int i) {
            this.index = i;
        }

        @Nullable
        protected final T getValue(@NotNull CollectionDelegate<K, V> thisRef) {
            Intrinsics.checkNotNullParameter(thisRef, "thisRef");
            return (T) thisRef.getValues().get(this.index);
        }
    }
}
