/*
 * Boolean constant whose type, asked of a module, is that module's built-in Boolean type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class BooleanConstantValue extends ConstantValue<Boolean> {
    public BooleanConstantValue(boolean value) {
        super(value);
    }

    @Override
    @NotNull
    public KotlinType2 getType(@NotNull ModuleDescriptor module) {
        // Both checks throw if the module or the returned type is null.
        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType2 booleanType = module.getBuiltIns().getBooleanType();
        Intrinsics.checkNotNullExpressionValue(booleanType, "getBooleanType(...)");
        return booleanType;
    }
}
