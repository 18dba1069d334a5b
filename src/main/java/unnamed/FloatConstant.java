/*
 * Wraps a float as a typed constant whose Kotlin type is the module's built-in Float type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class FloatConstant
extends TypedValue2<Float> {
    @Override
    @NotNull
    public KotlinType2 getType(@NotNull ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter((Object)moduleDescriptor, (String)"module");
        KotlinType2 floatType = moduleDescriptor.getBuiltIns().getFloatType();
        // Throws at once if the module's built-ins give no Float type, instead of returning null.
        Intrinsics.checkNotNullExpressionValue((Object)floatType, (String)"getFloatType(...)");
        return floatType;
    }

    public FloatConstant(float f) {
        super(Float.valueOf(f));
    }

    @Override
    @NotNull
    public String toString() {
        // Renders the value as Kotlin source text, so 1.5f becomes "1.5.toFloat()".
        return ((Number)this.getValue()).floatValue() + ".toFloat()";
    }
}
