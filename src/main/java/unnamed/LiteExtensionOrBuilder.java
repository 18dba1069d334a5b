/*
 * Lite protobuf builder contract that narrows the default instance type to j and exposes an
 * initialization check.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteExtensionOrBuilder extends GeneratedMessageLite.d {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
