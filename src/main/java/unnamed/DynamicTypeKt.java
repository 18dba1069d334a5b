/*
 * Tests whether a KotlinType, once unwrapped, is a DynamicType; a null argument fails the Kotlin
 * not-null check.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicTypeKt {
    public static final boolean isDynamic(@NotNull KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        return type.unwrap() instanceof DynamicType;
    }
}
