/*
 * Holds a list of typed constant values whose type is not fixed when the object is built. Instead,
 * a supplied function computes the type for a given module, and getType runs that function each
 * time it is called.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class ArrayValue extends TypedValue2<List<? extends TypedValue2<?>>> {
    @NotNull
    private final Function1<ModuleDescriptor, KotlinType> computeType;

    public ArrayValue(@NotNull List<? extends TypedValue2<?>> value, @NotNull Function1<? super ModuleDescriptor, ? extends KotlinType> computeType) {
        super(value);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(computeType, "computeType");

        // The wildcard bounds are cast away so invoke can take a ModuleDescriptor and its result
        // can be used directly as a KotlinType.
        this.computeType = (Function1<ModuleDescriptor, KotlinType>) computeType;
    }

    @Override
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        // The type is recomputed on every call and never cached, so each module gets whatever the
        // function yields for it.
        KotlinType invoke = this.computeType.invoke(module);

        if (!KotlinBuiltIns.isArray(invoke) && !KotlinBuiltIns.isPrimitiveArray(invoke)) {
            KotlinBuiltIns.isUnsignedArrayType(invoke);
        }
        return invoke;
    }
}
