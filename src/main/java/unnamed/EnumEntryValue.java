/*
 * Represents a constant that refers to one enum entry, held as a pair of the enum's class id and
 * the entry name and passed to the superclass as the value. Its type is resolved against a module
 * on request: the class is looked up across module dependencies and its default type returned, and
 * an error type is produced when that lookup cannot yield an enum.
 */
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

import org.jetbrains.annotations.NotNull;

public final class EnumEntryValue extends TypedValue2<Pair<? extends ClassId, ? extends Identifier>> {
    @NotNull
    private final ClassId enumClassId;
    @NotNull
    private final Identifier enumEntryName;

    public EnumEntryValue(@NotNull ClassId enumClassId, @NotNull Identifier enumEntryName) {
        Intrinsics.checkNotNullParameter(enumClassId, "enumClassId");
        Intrinsics.checkNotNullParameter(enumEntryName, "enumEntryName");
        super(TuplesKt.to(enumClassId, enumEntryName));
        this.enumClassId = enumClassId;
        this.enumEntryName = enumEntryName;
    }

    @NotNull
    public final Identifier getEnumEntryName() {
        return this.enumEntryName;
    }

    @Override // unnamed.TypedValue2
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        ClassDescriptor classDescriptor = FindClassInModuleKt.findClassAcrossModuleDependencies(module, this.enumClassId);
        if (classDescriptor != null) {
            if (!DescriptorChecks.isEnumClass(classDescriptor)) {
                classDescriptor = null;
            }
            if (classDescriptor != null) {
                KotlinType2 defaultType = classDescriptor.getDefaultType();
                if (defaultType != null) {
                    return defaultType;
                }
            }
        }
        // Reached when the class is missing, is not an enum, or has no default type; the error
        // type carries the class id and the entry name as its arguments.
        KotlinType2 errorType = ErrorTypeFactory.createErrorType(ErrorTypeKind.ERROR_ENUM_TYPE, this.enumClassId.toString(), this.enumEntryName.toString());
        return errorType;
    }

    @Override // unnamed.TypedValue2
    @NotNull
    public String toString() {
        // Renders as the short class name, a dot and the entry, e.g. Color.RED for an entry RED of
        // an enum whose short name is Color.
        return this.enumClassId.getShortClassName() + '.' + this.enumEntryName;
    }
}
