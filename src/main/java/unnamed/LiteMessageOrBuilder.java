/*
 * Extends GeneratedMessageLite.d and redeclares isInitialized and getDefaultInstanceForType, the
 * latter returning j.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageOrBuilder
        extends GeneratedMessageLite.d {

    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();

}
