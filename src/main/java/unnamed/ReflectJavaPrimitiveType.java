/*
 * Models a primitive or void Class for Kotlin's reflection-based view of Java types. It carries no
 * annotations, never reports Javadoc deprecation, and maps its class name to a Kotlin
 * PrimitiveType.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectJavaPrimitiveType extends ReflectJavaType implements JavaTypeInfo {

    @NotNull
    private final Collection<JavaAnnotation> annotations;

    @NotNull
    private final Class<?> reflectType;

    public ReflectJavaPrimitiveType(@NotNull Class<?> reflectType) {
        Intrinsics.checkNotNullParameter(reflectType, "reflectType");
        this.reflectType = reflectType;
        // A primitive type here never has annotations, so an empty list is stored once instead of
        // reading annotations from the class.
        this.annotations = CollectionsKt.emptyList();
    }

    @Override
    @NotNull
    public Collection<JavaAnnotation> getAnnotations() {
        return this.annotations;
    }

    @Override
    public Type getReflectType() {
        return this.reflectType;
    }

    @Override
    @Nullable
    public PrimitiveType getType() {
        // void has no PrimitiveType, so it yields null. Any other class is looked up by its JVM
        // name; for example, "int" resolves to INT.
        Class voidType = Void.TYPE;
        Class<?> reflectType = this.reflectType;
        if (Intrinsics.areEqual(reflectType, voidType)) {
            return null;
        }
        return JvmPrimitiveType.get(reflectType.getName()).getPrimitiveType();
    }

    @Override
    public boolean isDeprecatedInJavaDoc() {
        return false;
    }
}
