/*
 * Constant that holds a byte and presents it as an unsigned byte. getType looks up the UByte class
 * across the module's dependencies and returns that class's default type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class UByteValue extends ValueHolderBase<Byte> {
    public UByteValue(byte value) {
        super(Byte.valueOf(value));
    }

    @Override // unnamed.ValueHolderBase
    @NotNull
    public dh2 getType(@NotNull u33 module) {
        dh2 kotlinType;
        Intrinsics.checkNotNullParameter(module, "module");
        e50 findClassAcrossModuleDependencies = FindClassInModuleKt.findClassAcrossModuleDependencies(module, StandardNameTable.AnnotationPlatform.uByte);
        // If the class is not found or has no default type, an error type of kind
        // NOT_FOUND_UNSIGNED_TYPE is returned instead of null.
        return (findClassAcrossModuleDependencies == null || (kotlinType = findClassAcrossModuleDependencies.getDefaultType()) == null) ? ErrorTypeFactory.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UByte") : kotlinType;
    }

    @Override // unnamed.ValueHolderBase
    @NotNull
    public String toString() {
        // intValue keeps the sign, so a stored byte of -1 prints as "-1.toUByte()".
        return ((Number) getValue()).intValue() + ".toUByte()";
    }
}
