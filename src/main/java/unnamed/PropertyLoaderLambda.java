/*
 * Captures a deserializer, a property proto and a property context so a property load can run
 * later. invoke forwards all three to MetadataDeserializer.loadProperty$lambda$4 and returns its
 * result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

class PropertyLoaderLambda implements Function0 {
    private final PropertyContext typeTable;
    private final MetadataDeserializer container;
    private final ProtoBuf$Property property;

    public PropertyLoaderLambda(MetadataDeserializer container, ProtoBuf$Property property, PropertyContext typeTable) {
        this.container = container;
        this.property = property;
        this.typeTable = typeTable;
    }

    @Override
    public Object invoke() {
        // Each invoke repeats the call; nothing is cached here.
        PropertyContext typeTable = this.typeTable;
        return MetadataDeserializer.loadProperty$lambda$4(container, property, typeTable);
    }
}
