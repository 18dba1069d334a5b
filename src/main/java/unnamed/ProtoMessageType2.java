/*
 * Redeclares getDefaultInstanceForType, with return type j, and isInitialized, both inherited from
 * GeneratedMessageLite.d.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoMessageType2 extends GeneratedMessageLite.d {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
