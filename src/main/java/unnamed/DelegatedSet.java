/*
 * Presents a DelegatingCollection as a Set, adding no members of its own. Kotlin's null check on
 * the delegate runs only after the superclass constructor has already received it.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatedSet extends DelegatingCollection implements Set {
    public DelegatedSet(@NotNull Collection delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
    }
}
