/*
 * Set view over a delegate set: membership goes through CollectionWrapper after rejecting
 * non-entries, and iteration wraps the delegate's iterator in MapEntryIterator.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class MapEntrySet extends CollectionWrapper implements Set {
    @NotNull
    private final Set delegate;

    public MapEntrySet(@NotNull Set set) {
        super(set);
        Intrinsics.checkNotNullParameter(set, "delegate");
        delegate = set;
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not a Map.Entry, including null, is reported absent without reaching
        // the wrapped collection.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }

        return super.contains((Map.Entry) obj);
    }

    @Override
    @NotNull
    public final Iterator iterator() {
        // Iteration reads the delegate directly, while contains goes through the superclass.
        return new MapEntryIterator(delegate.iterator());
    }
}
