/*
 * Holds an int constant and reports its type as the Int type from the module's built-ins.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IntTypeConstant extends ConstantValue<Integer> {
    /**
     * @param value the constant's value.
     */
    public IntTypeConstant(final int value) {
        super(value);
    }

    @NotNull
    @Override
    public KotlinType2 getType(@NotNull final ModuleDescriptor module) {
        // A null module throws here, before any lookup.
        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType2 intType = module.getBuiltIns().getIntType();
        // Throws if the built-ins return no Int type.
        Intrinsics.checkNotNullExpressionValue(intType, "getIntType(...)");
        return intType;
    }
}
