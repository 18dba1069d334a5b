/*
 * Contract for mapping a Java type parameter to a TypeParamDescriptor; NullTypeParameterResolver
 * is a shared instance that resolves nothing.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface TypeParameterResolver {

    public static final class NullTypeParameterResolver implements TypeParameterResolver {

        @NotNull
        public static final NullTypeParameterResolver INSTANCE = new NullTypeParameterResolver();

        private NullTypeParameterResolver() {
        }

        @Override
        @Nullable
        public TypeParamDescriptor resolveTypeParameter(@NotNull JavaTypeParameter javaTypeParameter) {
            // A null argument throws from the Kotlin runtime check, and any other argument yields
            // null.
            Intrinsics.checkNotNullParameter(javaTypeParameter, "javaTypeParameter");
            return null;
        }
    }

    @Nullable
    TypeParamDescriptor resolveTypeParameter(@NotNull JavaTypeParameter javaTypeParameter);
}
