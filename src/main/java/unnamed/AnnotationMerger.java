package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AnnotationMerger {
    @NotNull
    public static final Annotations composeAnnotations(@NotNull Annotations first, @NotNull Annotations second) {
        KotlinIntrinsics.checkNotNullParameter(first, "first");
        KotlinIntrinsics.checkNotNullParameter(second, "second");
        // An empty side is returned as is, so a composite is only built when both sides hold
        // annotations.
        return first.isEmpty() ? second : second.isEmpty() ? first : new CompositeAnnotations(first, second);
    }
}
