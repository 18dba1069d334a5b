/*
 * Wraps an Annotations2 receiver and its AnnotationsOwner in a new JavaAnnotations after rejecting
 * null arguments.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationResolverKt {
    @NotNull
    public static final Annotations resolveAnnotations(@NotNull final Annotations2 $this$resolveAnnotations, @NotNull final AnnotationsOwner annotationsOwner) {
        // Null arguments throw NullPointerException here, before any wrapper is built.
        Intrinsics.checkNotNullParameter($this$resolveAnnotations, "<this>");
        Intrinsics.checkNotNullParameter(annotationsOwner, "annotationsOwner");
        return new JavaAnnotations($this$resolveAnnotations, annotationsOwner, false, 4, null);
    }
}
