/*
 * Immutable link that pairs a TypeNode with an earlier chain; previous is null at the root, so
 * following getPrevious from any node visits each earlier type back to the first.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

final class TypeChain {
    @NotNull
    private final TypeNode type;
    @Nullable
    private final TypeChain previous;

    public TypeChain(@NotNull TypeNode type, @Nullable TypeChain previous) {
        // Throws at construction when type is null, so getType never returns null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.previous = previous;
    }

    @Nullable
    public final TypeChain getPrevious() {
        return this.previous;
    }

    @NotNull
    public final TypeNode getType() {
        return this.type;
    }
}
