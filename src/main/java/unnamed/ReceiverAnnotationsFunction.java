/*
 * Captures a MetadataDeserializer, a protobuf message and an AnnotatedCallableKind so that a
 * no-argument call can run later. invoke() forwards the three captured values to the static
 * getReceiverParameterAnnotations$lambda$16 helper and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

class ReceiverAnnotationsFunction implements Function0 {
    private final kotlin.reflect.jvm.internal.impl.protobuf.j annotations;
    private final AnnotatedCallableKind kind;
    private final MetadataDeserializer owner;

    public ReceiverAnnotationsFunction(MetadataDeserializer owner, kotlin.reflect.jvm.internal.impl.protobuf.j annotations, AnnotatedCallableKind kind) {
        this.owner = owner;
        this.annotations = annotations;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        MetadataDeserializer metadataDeserializer = this.owner;
        kotlin.reflect.jvm.internal.impl.protobuf.j proto = this.annotations;
        AnnotatedCallableKind annotatedCallableKind = this.kind;
        // The work runs on every invoke() call; this class keeps no result between calls.
        return MetadataDeserializer.getReceiverParameterAnnotations$lambda$16(metadataDeserializer, proto, annotatedCallableKind);
    }
}
