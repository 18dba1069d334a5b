/*
 * Supplies the constant a field is initialised with, or null when there is none. The nested
 * singleton always answers null after checking that both arguments are non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface FieldConstantProvider {
    @Nullable
    TypedValue2<?> getInitializerConstant(@NotNull AnnotatedFieldDescriptor annotatedFieldDescriptor, @NotNull PropertyInfo propertyInfo);

    public static final class NullConstantProvider implements FieldConstantProvider {
        @NotNull
        public static final NullConstantProvider INSTANCE = new NullConstantProvider();

        private NullConstantProvider() {
        }

        @Override // unnamed.FieldConstantProvider
        @Nullable
        public TypedValue2<?> getInitializerConstant(@NotNull AnnotatedFieldDescriptor field, @NotNull PropertyInfo descriptor) {
            // Kotlin's parameter check throws when either argument is null, although the result
            // never depends on them.
            Intrinsics.checkNotNullParameter(field, "field");
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return null;
        }
    }
}
