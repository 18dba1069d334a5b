/*
 * Defers reading annotations for one callable: it holds a deserializer, a protobuf message and the
 * callable kind, and passes all three to the deserializer's static annotation lambda only when
 * invoked. Each invoke recomputes the result; nothing is cached here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

class AnnotationsSupplier implements Function0 {
    private final MetadataDeserializer deserializer;
    private final kotlin.reflect.jvm.internal.impl.protobuf.j proto;
    private final AnnotatedCallableKind kind;

    public AnnotationsSupplier(MetadataDeserializer deserializer, kotlin.reflect.jvm.internal.impl.protobuf.j proto, AnnotatedCallableKind kind) {
        this.deserializer = deserializer;
        this.proto = proto;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return MetadataDeserializer.getAnnotations$lambda$12(
                this.deserializer, this.proto, this.kind
        );
    }
}
