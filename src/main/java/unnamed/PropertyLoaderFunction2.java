/*
 * Zero-argument function that holds a deserializer, a protobuf property and its PropertyContext.
 * On each invoke it passes all three to MetadataDeserializer.loadProperty$lambda$4$lambda$3 and
 * returns the result; nothing is cached, so every invoke repeats the call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

class PropertyLoaderFunction2 implements Function0 {
    private final MetadataDeserializer deserializer;
    private final ProtoBuf$Property protoProperty;
    private final PropertyContext typeTable;
    
    public PropertyLoaderFunction2(final MetadataDeserializer deserializer, final ProtoBuf$Property protoProperty, final PropertyContext typeTable) {
        super();
        this.deserializer = deserializer;
        this.protoProperty = protoProperty;
        this.typeTable = typeTable;
    }
    
    public Object invoke() {
        final PropertyContext typeTable = this.typeTable;
        return MetadataDeserializer.loadProperty$lambda$4$lambda$3(this.deserializer, protoProperty, typeTable);
    }
}
