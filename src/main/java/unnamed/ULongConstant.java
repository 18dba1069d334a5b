/*
 * Constant holder for an unsigned long: it stores the raw long as a Long, resolves its type to the
 * ULong class found in a module's dependencies, and renders itself as Kotlin source text.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

import org.jetbrains.annotations.NotNull;

public final class ULongConstant extends ValueHolderBase<Long> {
    public ULongConstant(long value) {
        super(Long.valueOf(value));
    }

    @Override
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor module) {
        SimpleType createErrorType;
        Intrinsics.checkNotNullParameter(module, "module");
        // When the ULong class or its default type is missing, an error type of kind
        // NOT_FOUND_UNSIGNED_TYPE is returned instead.
        ClassDescriptor findClassAcrossModuleDependencies = FindClassInModuleKt.findClassAcrossModuleDependencies(module, StandardNames.AnnotationPlatform.uLong);
        return (findClassAcrossModuleDependencies == null || (createErrorType = findClassAcrossModuleDependencies.getDefaultType()) == null) ? ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "ULong") : createErrorType;
    }

    @Override
    @NotNull
    public String toString() {
        // The value 5 prints as 5.toULong(), while -1 prints as -1.toULong(), because the stored
        // long is printed signed.
        return ((Number) getValue()).longValue() + ".toULong()";
    }
}
