/*
 * Kotlin function object binding a ProtoBuf$VersionRequirement builder. invoke passes the builder
 * and its argument, converted to int, to a VersionRequirementSerializer lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirement;

class VersionRequirementWriter implements Function1 {

    private final ProtoBuf$VersionRequirement.b builder;

    public VersionRequirementWriter(ProtoBuf$VersionRequirement.b bVar) {
        this.builder = bVar;
    }

    /**
     * intValue truncates, so 3.9 becomes 3; an argument that is not a Number throws
     * ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        return VersionRequirementSerializer.writeVersionRequirement$lambda$33(this.builder, ((Number) obj).intValue());
    }
}
