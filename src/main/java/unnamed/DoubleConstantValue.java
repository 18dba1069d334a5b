/*
 * Wraps a double as a compiler-style constant whose type is the module's built-in Double type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DoubleConstantValue extends TypedValue2<Double> {
    @Override
    @NotNull
    public KotlinType2 getType(@NotNull ModuleDescriptor module) {
        // Fails fast on a null module before asking its built-ins for the type.
        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType2 doubleType = module.getBuiltIns().getDoubleType();
        Intrinsics.checkNotNullExpressionValue(doubleType, "getDoubleType(...)");
        return doubleType;
    }

    public DoubleConstantValue(double d) {
        super(Double.valueOf(d));
    }

    @Override
    @NotNull
    public final String toString() {
        return ((Number) getValue()).doubleValue() + ".toDouble()";
    }
}
