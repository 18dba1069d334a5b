/*
 * Deferred computation for one value parameter. It captures the deserializer, type table,
 * annotation data, callable kind, parameter index and protobuf description. invoke passes all six
 * values to the static helper valueParameters$lambda$19$lambda$17 on MetadataDeserializer and
 * returns its result. Nothing is computed before invoke runs, and each invoke calls the helper
 * again with the same captured values.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

class ValueParameterSupplier implements Function0 {
    private final MetadataDeserializer context;
    private final TypeTable typeTable;
    private final kotlin.reflect.jvm.internal.impl.protobuf.j annotationData;
    private final AnnotatedCallableKind kind;
    private final int index;
    private final ProtoBuf$ValueParameter parameter;

    /**
     * The parameter names differ from the field names: nameResolver fills context and
     * annotationDeserializer fills annotationData.
     */
    public ValueParameterSupplier(MetadataDeserializer nameResolver,
                                  TypeTable typeTable,
                                  kotlin.reflect.jvm.internal.impl.protobuf.j annotationDeserializer,
                                  AnnotatedCallableKind annotationCallableKind,
                                  int valueParameterIndex,
                                  ProtoBuf$ValueParameter valueParameterProto) {
        super();
        this.context = nameResolver;
        this.typeTable = typeTable;
        this.annotationData = annotationDeserializer;
        this.kind = annotationCallableKind;
        this.index = valueParameterIndex;
        this.parameter = valueParameterProto;
    }

    @Override
    public Object invoke() {
        return MetadataDeserializer.valueParameters$lambda$19$lambda$17(
                this.context,
                this.typeTable,
                this.annotationData,
                this.kind,
                this.index,
                this.parameter
        );
    }
}
