/*
 * Describes a Java deprecation annotation whose value arguments are a fixed one-entry map. The
 * constructor registers a lazy value with the annotation context's storage manager.
 * getAllValueArguments then reads that value through the property delegate, so the map is built on
 * first access rather than in the constructor.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeprecatedAnnotationDescriptor extends JavaAnnotationDescriptorBase {
    @NotNull
    private final LazyFunction allValueArgumentsLazy;
    /**
     * Property metadata passed to the delegate read in getAllValueArguments; index 0 is its only
     * entry.
     */
    static final KProperty<Object>[] allValueArgumentsProperty = new KProperty[]{LogHelper2.createProperty(DeprecatedAnnotationDescriptor.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};

    public DeprecatedAnnotationDescriptor(@Nullable JavaAnnotation annotation, @NotNull Annotations2 c) {
        super(c, annotation, BuiltinNames.AnnotationPlatform.deprecated);
        this.allValueArgumentsLazy = c.getStorageManager().createLazyValue(AllValueArgumentsDelegate.INSTANCE);
    }

    @Override
    @NotNull
    public Map<Identifier, TypedValue2<?>> getAllValueArguments() {
        return (Map) LazyDelegatesKt.getValue(this.allValueArgumentsLazy, (Object) this, allValueArgumentsProperty[0]);
    }

    static final Map allValueArguments_delegate$lambda$0() {
        // Pairs the deprecation-message key with a fixed text, so this map never depends on what
        // the Java annotation itself carried.
        Pair pair = TuplesKt.to(JavaAnnotationMapper.INSTANCE.getDEPRECATED_ANNOTATION_MESSAGE$descriptors_jvm(), new StringConstantValue("Deprecated in Java"));
        Map mapOf = MapsKt.mapOf(pair);
        return mapOf;
    }
}
