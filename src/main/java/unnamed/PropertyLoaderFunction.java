/*
 * Deferred call that, when invoked, passes the stored deserializer, property proto and loading
 * context to MetadataDeserializer's static loadProperty lambda helper and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

class PropertyLoaderFunction implements Function0 {
    private final MetadataDeserializer owner;
    private final ProtoBuf$Property proto;
    private final LoadingContext context;

    public PropertyLoaderFunction(MetadataDeserializer metadataDeserializer, ProtoBuf$Property property, LoadingContext loadingContext) {
        this.owner = metadataDeserializer;
        this.proto = property;
        context = loadingContext;
    }

    @Override
    public Object invoke() {
        return MetadataDeserializer.loadProperty$lambda$6(owner, proto, context);
    }
}
