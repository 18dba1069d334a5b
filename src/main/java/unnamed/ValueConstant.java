/*
 * Constant that wraps an AnnotationDescriptor2 value. Its type comes from the annotation itself,
 * and the module argument is only checked for null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ValueConstant
extends TypedValue2<AnnotationDescriptor2> {
    @Override
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter((Object)moduleDescriptor, (String)"module");
        return ((AnnotationDescriptor2)this.getValue()).getType();
    }

    public ValueConstant(@NotNull AnnotationDescriptor2 annotationDescriptor2) {
        Intrinsics.checkNotNullParameter((Object)annotationDescriptor2, (String)"value");
        // A null value is rejected under the parameter name "value" before it reaches the
        // superclass.
        super(annotationDescriptor2);
    }
}
