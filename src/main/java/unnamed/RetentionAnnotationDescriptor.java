/*
 * Describes a Java retention annotation whose value arguments are held in a lazy value from the
 * storage manager. That value runs the static lambda, which maps the Java retention argument and
 * pairs it with the retention value name. getAllValueArguments reads the lazy value through the
 * property reference in PROPERTIES.
 */
package unnamed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class RetentionAnnotationDescriptor extends BaseAnnotationDescriptor {
    /**
     * Index 0 is the allValueArguments property reference passed to getValue.
     */
    static final KProperty<Object>[] PROPERTIES = {LogHelper2.propertyReference(RetentionAnnotationDescriptor.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};
    @NotNull
    private final LazyFunction allValueArgumentsLazy;

    public RetentionAnnotationDescriptor(@NotNull JavaAnnotation annotation, @NotNull Annotations2 c) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        Intrinsics.checkNotNullParameter(c, "c");
        super(c, annotation, BuiltinNames.AnnotationPlatform.retention);
        this.allValueArgumentsLazy = c.getStorageManager().createLazyValue(new AllValueArgumentsLambda(this));
    }

    // Maps the retention argument of the Java annotation; empty when it cannot be mapped.
    static final Map allValueArguments_delegate$lambda$1(RetentionAnnotationDescriptor retentionAnnotationDescriptor) {
        TypedValue2 retentionValue = RetentionMapper.INSTANCE.mapJavaRetentionArgument$descriptors_jvm(retentionAnnotationDescriptor.getAnnotation());
        // When the mapping succeeds, the map has a single entry keyed by the retention value name.
        Map map = retentionValue != null ? MapsKt.mapOf(TuplesKt.to(JavaAnnotationMapper.INSTANCE.getRETENTION_ANNOTATION_VALUE$descriptors_jvm(), retentionValue)) : null;
        return map == null ? MapsKt.emptyMap() : map;
    }

    @Override // unnamed.BaseAnnotationDescriptor
    @NotNull
    public Map<Identifier, TypedValue2<?>> getAllValueArguments() {
        return (Map) LazyDelegatesKt.getValue(this.allValueArgumentsLazy, this, PROPERTIES[0]);
    }
}
