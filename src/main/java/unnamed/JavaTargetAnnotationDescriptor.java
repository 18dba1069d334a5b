/*
 * Annotation descriptor that passes `AnnotationPlatform.Names.target` to its base and exposes the
 * value arguments as a map. The map is computed through a lazy value from the storage manager
 * rather than in the constructor. It holds at most one entry, keyed by the allowed-targets name,
 * with the mapped first argument as its value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class JavaTargetAnnotationDescriptor extends BaseJavaAnnotationDescriptor {
    /**
     * Property metadata that `LazyDelegatesKt.getValue` needs when it reads the lazy delegate in
     * `getAllValueArguments`.
     */
    static final KProperty<Object>[] $$delegatedProperties = {PropertyReferences.propertyOf(JavaTargetAnnotationDescriptor.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};
    @NotNull
    private final LazyFunction allValueArgumentsLazy;

    public JavaTargetAnnotationDescriptor(@NotNull JavaAnnotation annotation, @NotNull Annotations2 c) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        Intrinsics.checkNotNullParameter(c, "c");
        super(c, annotation, AnnotationPlatform.Names.target);
        // The computation wraps `this`, so it can call `getFirstArgument` later, when the map is
        // first requested.
        this.allValueArgumentsLazy = c.getStorageManager().createLazyValue(new AllValueArgumentsComputation(this));
    }

    // Maps the first argument (an array or a single value) to the allowed targets, or an empty map.
    static final Map allValueArguments_delegate$lambda$1(JavaTargetAnnotationDescriptor javaTargetAnnotationDescriptor) {
        Map mapOf;
        NamedEntity2 value = javaTargetAnnotationDescriptor.getFirstArgument();
        TypedValue2 typedValue = null;
        // For an array argument, all of its elements are mapped. For a single annotation value, it
        // is wrapped in a one-element list. Any other argument type, or none at all, leaves
        // `typedValue` null.
        if (value instanceof NamedElementGroup) {
            typedValue = TargetArgumentMapper.INSTANCE.mapJavaTargetArguments$descriptors_jvm(((NamedElementGroup) javaTargetAnnotationDescriptor.getFirstArgument()).getElements());
        } else if (value instanceof NamedAnnotationInfo) {
            typedValue = TargetArgumentMapper.INSTANCE.mapJavaTargetArguments$descriptors_jvm(CollectionsKt.listOf(javaTargetAnnotationDescriptor.getFirstArgument()));
        }
        // A null from the mapper is handled in the same way as an unsupported argument and yields
        // an empty map.
        if (typedValue != null) {
            mapOf = MapsKt.mapOf(TuplesKt.to(JavaAnnotationMapper.INSTANCE.getTARGET_ANNOTATION_ALLOWED_TARGETS$descriptors_jvm(), typedValue));
        } else {
            mapOf = null;
        }
        // Callers always get a non-null map and never see null.
        return mapOf == null ? MapsKt.emptyMap() : mapOf;
    }

    @Override
    @NotNull
    public Map<LabelName, TypedValue2<Object>> getAllValueArguments() {
        return (Map) LazyDelegatesKt.getValue(this.allValueArgumentsLazy, this, $$delegatedProperties[0]);
    }
}
