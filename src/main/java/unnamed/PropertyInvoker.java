/*
 * Function0 that keeps a deserializer, a property proto and a PropertyContext. On invoke it passes
 * all three to the static MetadataDeserializer.loadProperty$lambda$6$lambda$5, so that load runs
 * only when the function is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

class PropertyInvoker implements Function0 {
    private final MetadataDeserializer container;
    private final ProtoBuf$Property proto;
    private final PropertyContext nameResolver;

    public PropertyInvoker(MetadataDeserializer memberDeserializer, ProtoBuf$Property property, PropertyContext propertyContext) {
        this.container = memberDeserializer;
        this.proto = property;
        this.nameResolver = propertyContext;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        PropertyContext storageContext = this.nameResolver;
        return MetadataDeserializer.loadProperty$lambda$6$lambda$5(container, proto, storageContext);
    }
}
