/*
 * Exposes through a static getter the FqName of the platform-dependent annotation, read once at
 * class initialization from StandardClassNames.AnnotationPlatform.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PlatformDependentAnnotationsKt {
    @NotNull
    private static final FqName PLATFORM_DEPENDENT_ANNOTATION_FQ_NAME;

    static {
        PLATFORM_DEPENDENT_ANNOTATION_FQ_NAME = StandardClassNames.AnnotationPlatform.platformDependent;
    }

    @NotNull
    public static final FqName getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME() {
        return PLATFORM_DEPENDENT_ANNOTATION_FQ_NAME;
    }
}
