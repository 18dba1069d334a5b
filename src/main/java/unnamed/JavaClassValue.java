/*
 * Wraps a non-null Java Class, passing the identifier and null to the superclass, and reports as
 * its referenced type whatever ReflectJavaType.Factory.create builds from that class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaClassValue extends ClassDescriptor3 implements JavaClassReference {
    @NotNull
    private final Class<?> klass;

    public JavaClassValue(@Nullable Identifier identifier, @NotNull Class<?> cls) {
        super(identifier, null);
        Intrinsics.checkNotNullParameter(cls, "klass");
        this.klass = cls;
    }

    @Override
    @NotNull
    public DeprecatableAnnotated getReferencedType() {
        return ReflectJavaType.Factory.create(this.klass);
    }
}
