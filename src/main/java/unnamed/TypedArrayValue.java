/*
 * Array constant value that also records its element KotlinType. It passes the values, and a
 * ReceiverInitializer built from the type, to ArrayValue.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class TypedArrayValue extends ArrayValue {
    @NotNull
    private final KotlinType type;

    /**
     * Null-checks only the module, then returns the given type regardless of it.
     */
    final static KotlinType typeOf(KotlinType type, @NotNull ModuleDescriptor it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return type;
    }

    private static List<? extends TypedValue2<?>> checkValue(List<? extends TypedValue2<?>> it) {
        Intrinsics.checkNotNullParameter(it, "value");
        return it;
    }

    private static KotlinType checkType(KotlinType it) {
        Intrinsics.checkNotNullParameter(it, "type");
        return it;
    }

    public TypedArrayValue(@NotNull List<? extends TypedValue2<?>> value, @NotNull KotlinType type) {
        // The static checkers run inside the super call because no statement may come before it.
        // This way null arguments fail before ArrayValue receives them.
        super(checkValue(value), new ReceiverInitializer(checkType(type)));
        this.type = type;
    }

    @NotNull
    public final KotlinType getType() {
        return this.type;
    }
}
