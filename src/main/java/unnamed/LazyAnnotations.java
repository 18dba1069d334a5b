/*
 * Annotation collection whose list is computed on first use. The constructor turns the supplied
 * function into a lazy value through the storage manager. getAnnotations reads that value through
 * StorageUtils.getValue with the property reference for "annotations". isEmpty and iteration use
 * the list, while find and has lookups go to the interface's default implementations, which
 * receive this object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LazyAnnotations implements Annotations {
    /**
     * Metadata for the delegated "annotations" property, passed as the third argument to getValue.
     */
    static final KProperty<Object>[] PROPERTIES = {LogHelper2.propertyReference(LazyAnnotations.class, "annotations", "getAnnotations()Ljava/util/List;", 0)};
    @NotNull
    private final LazyFunction lazyValue;

    public LazyAnnotations(@NotNull StorageManager storageManager, @NotNull Function0<? extends List<? extends AnnotationDescriptor2>> compute) {
        // Both parameters are checked before the lazy value is created, so a null argument fails
        // in the constructor and not on first access.
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(compute, "compute");
        this.lazyValue = storageManager.createLazyValue(compute);
    }

    private final List<AnnotationDescriptor2> getAnnotations() {
        return (List) StorageUtils.getValue(this.lazyValue, this, PROPERTIES[0]);
    }

    @Override
    @Nullable
    public AnnotationDescriptor2 findAnnotation(@NotNull FqName fqName) {
        return DefaultImpls.findAnnotation(this, fqName);
    }

    @Override
    public boolean hasAnnotation(@NotNull FqName fqName) {
        return DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public boolean isEmpty() {
        return getAnnotations().isEmpty();
    }

    @Override
    @NotNull
    public Iterator<AnnotationDescriptor2> iterator() {
        return getAnnotations().iterator();
    }
}
