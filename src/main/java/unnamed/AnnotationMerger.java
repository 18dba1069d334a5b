/*
 * Merges two annotation collections and avoids a composite wrapper whenever one side is empty.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationMerger {
    @NotNull
    public static final Annotations composeAnnotations(@NotNull Annotations first, @NotNull Annotations second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        // An empty first returns second as is, an empty second returns first, and only when both
        // hold annotations is a CompositeAnnotations built, so a composite never wraps an empty
        // part.
        return first.isEmpty() ? second : second.isEmpty() ? first : new CompositeAnnotations(first, second);
    }
}
