/*
 * Singleton entry point that null-checks a KotlinType and leaves to ConstTypeUtils the decision
 * whether the type can back a const val.
 */
package unnamed;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ConstTypeChecker {

    @NotNull
    public static final ConstTypeChecker INSTANCE = new ConstTypeChecker();

    private ConstTypeChecker() {
    }

    @JvmStatic
    public static final boolean canBeUsedForConstVal(@NotNull KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return ConstTypeUtils.canBeUsedForConstVal(type);
    }
}
