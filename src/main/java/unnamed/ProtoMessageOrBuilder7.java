/*
 * Narrows a protobuf lite message view so its default instance has the j type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoMessageOrBuilder7 extends GeneratedMessageLite.d {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
