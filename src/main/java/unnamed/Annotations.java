/*
 * Models a read-only, iterable collection of annotation descriptors that can be searched by fully
 * qualified name. Companion.create turns a list into an instance: an empty list gets one shared
 * EMPTY object and any other list gets a ListAnnotations. DefaultImpls holds static method bodies
 * that implementers can delegate to. Its findAnnotation scans the iteration for the first
 * descriptor whose getFqName equals the given name. Its hasAnnotation is true when findAnnotation
 * returns non-null.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

public interface Annotations extends Iterable<AnnotationDescriptor2>, KMappedMarker {

    @NotNull
    public static final Companion Companion = Annotations.Companion.$$INSTANCE;

    @Nullable
    AnnotationDescriptor2 findAnnotation(@NotNull FqName fqName);

    boolean hasAnnotation(@NotNull FqName fqName);

    boolean isEmpty();

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        @NotNull
        private static final Annotations EMPTY = new Annotations() {
            @Override
            @Nullable
            public AnnotationDescriptor2 findAnnotation(@NotNull FqName fqName) {
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                return null;
            }

            @Override
            public boolean hasAnnotation(@NotNull FqName fqName) {
                // Delegates to findAnnotation, which here always returns null, so this is false
                // for every name.
                return DefaultImpls.hasAnnotation(this, fqName);
            }

            @Override
            public boolean isEmpty() {
                return true;
            }

            @Override
            @NotNull
            public Iterator<AnnotationDescriptor2> iterator() {
                return CollectionsKt.<AnnotationDescriptor2>emptyList().iterator();
            }

            @Override
            @NotNull
            public String toString() {
                return "EMPTY";
            }
        };

        private Companion() {
        }

        @NotNull
        public final Annotations create(@NotNull List<? extends AnnotationDescriptor2> annotations) {
            Intrinsics.checkNotNullParameter(annotations, "annotations");
            // Empty lists share EMPTY instead of allocating a new wrapper, so create(emptyList())
            // returns the same object as getEMPTY().
            return annotations.isEmpty() ? EMPTY : new ListAnnotations(annotations);
        }

        @NotNull
        public final Annotations getEMPTY() {
            return EMPTY;
        }
    }

    public static final class DefaultImpls {
        @Nullable
        public static AnnotationDescriptor2 findAnnotation(@NotNull Annotations annotations, @NotNull FqName fqName) {
            Object obj;
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            // Linear scan in iteration order. With duplicate names the first match wins, and when
            // nothing matches the loop ends with obj set to null.
            Iterator<AnnotationDescriptor2> it = annotations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // areEqual compares with null awareness, so a descriptor whose getFqName is null
                // never matches the non-null fqName.
                if (Intrinsics.areEqual(((AnnotationDescriptor2) obj).getFqName(), fqName)) {
                    break;
                }
            }
            return (AnnotationDescriptor2) obj;
        }

        public static boolean hasAnnotation(@NotNull Annotations annotations, @NotNull FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            // Follows whatever findAnnotation the instance has, so overriding findAnnotation also
            // changes this result.
            return annotations.findAnnotation(fqName) != null;
        }
    }
}
