/*
 * Decides whether a function descriptor counts as available for a class descriptor, with two
 * stateless singletons used through INSTANCE. One accepts every function. The other rejects
 * functions that carry the platform-dependent annotation.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.h;

import org.jetbrains.annotations.NotNull;

public interface FunctionAvailabilityFilter {
    boolean isFunctionAvailable(@NotNull ClassDescriptor classDescriptor, @NotNull h functionDescriptor);

    final class AlwaysAvailable implements FunctionAvailabilityFilter {
        @NotNull
        public static final FunctionAvailabilityFilter.AlwaysAvailable INSTANCE = new FunctionAvailabilityFilter.AlwaysAvailable();

        private AlwaysAvailable() {
        }

        @Override
        public boolean isFunctionAvailable(@NotNull ClassDescriptor classDescriptor, @NotNull h functionDescriptor) {
            // Both arguments are checked before the answer, though the result is true for any
            // pair.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            return true;
        }
    }

    final class NotPlatformDependent implements FunctionAvailabilityFilter {
        @NotNull
        public static final FunctionAvailabilityFilter.NotPlatformDependent INSTANCE = new FunctionAvailabilityFilter.NotPlatformDependent();

        private NotPlatformDependent() {
        }

        @Override
        public boolean isFunctionAvailable(@NotNull ClassDescriptor classDescriptor, @NotNull h functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            // Only the function's annotations decide here: it is available exactly when the
            // platform-dependent annotation name is absent, and the class descriptor plays no part
            // in the result.
            return !functionDescriptor.getAnnotations().hasAnnotation(PlatformDependentAnnotationsKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME());
        }
    }
}
