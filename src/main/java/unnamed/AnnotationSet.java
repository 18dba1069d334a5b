/*
 * Wraps an Annotations value as a lattice element keyed by the AnnotationSet class, with equality
 * and hashing taken from the wrapped annotations. Joining two sets composes their annotations
 * through AnnotationMerger into a new set. Meeting keeps a set only against an equal one.
 */
package unnamed;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationSet extends Lattice<AnnotationSet> {

    @NotNull
    private final Annotations annotations;

    public AnnotationSet(@NotNull Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        this.annotations = annotations;
    }

    @NotNull
    public final Annotations getAnnotations() {
        return this.annotations;
    }

    @Override
    @NotNull
    public KClass<? extends AnnotationSet> getKey() {
        return Reflection.getOrCreateKotlinClass(AnnotationSet.class);
    }

    @Override
    public int hashCode() {
        return this.annotations.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof AnnotationSet)) {
            return false;
        }
        return Intrinsics.areEqual(((AnnotationSet) other).annotations, this.annotations);
    }

    @Override
    @NotNull
    public AnnotationSet add(@Nullable AnnotationSet other) {
        // A null operand leaves this set unchanged instead of producing a new instance.
        if (other == null) {
            return this;
        }
        return new AnnotationSet(AnnotationMerger.composeAnnotations(this.annotations, other.annotations));
    }

    @Override
    @Nullable
    public AnnotationSet intersect(@Nullable AnnotationSet other) {
        // Equal sets, such as two that wrap equal annotations, yield this; any other operand, null
        // included, yields null.
        if (Intrinsics.areEqual(other, this)) {
            return this;
        }
        return null;
    }
}
