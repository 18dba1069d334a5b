/*
 * Redeclares getDefaultInstanceForType, with return type j, and isInitialized from
 * GeneratedMessageLite.d.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoMessageOrBuilder4 extends GeneratedMessageLite.d {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
