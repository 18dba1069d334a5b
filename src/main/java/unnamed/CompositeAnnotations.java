/*
 * Presents several Annotations delegates as one, keeping their list order throughout. Lookups walk
 * the delegates lazily through Kotlin sequences, so findAnnotation and hasAnnotation stop at the
 * first delegate that answers, and iteration goes through the delegates one after another.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CompositeAnnotations implements Annotations {
    @NotNull
    private final List<Annotations> delegates;

    public CompositeAnnotations(@NotNull List<? extends Annotations> delegates) {
        Intrinsics.checkNotNullParameter(delegates, "delegates");
        // The list itself is kept, so later changes to the caller's list show through here.
        this.delegates = (List<Annotations>) delegates;
    }

    public CompositeAnnotations(@NotNull Annotations... delegates) {
        this((List<? extends Annotations>) ArraysKt.toList(delegates));
    }

    static final AnnotationDescriptor2 findAnnotation$lambda$2(FqName fqName, Annotations it) {
        return it.findAnnotation(fqName);
    }

    static final Sequence iterator$lambda$4(Annotations it) {
        return CollectionsKt.asSequence(it);
    }

    @Override
    @Nullable
    public AnnotationDescriptor2 findAnnotation(@NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // mapNotNull drops delegates that give null and firstOrNull stops at the first hit, so an
        // earlier delegate wins over a later one for the same name; no hit at all gives null.
        return (AnnotationDescriptor2) SequencesKt.firstOrNull(SequencesKt.mapNotNull(CollectionsKt.asSequence((Iterable) this.delegates), new AnnotationFilter(fqName)));
    }

    @Override
    public boolean hasAnnotation(@NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Iterator it = CollectionsKt.asSequence((Iterable) this.delegates).iterator();
        while (it.hasNext()) {
            if (((Annotations) it.next()).hasAnnotation(fqName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        List<Annotations> list = this.delegates;
        // No delegates count as empty; otherwise the result is empty only if every delegate is
        // empty.
        if ((list instanceof Collection) && list.isEmpty()) {
            return true;
        }
        for (Annotations annotations : list) {
            if (!annotations.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    @NotNull
    public Iterator<AnnotationDescriptor2> iterator() {
        // Concatenates, in delegate order, the sequences AnnotationSequenceMapper.INSTANCE yields
        // for each delegate.
        return SequencesKt.flatMap(CollectionsKt.asSequence((Iterable) this.delegates), AnnotationSequenceMapper.INSTANCE).iterator();
    }
}
