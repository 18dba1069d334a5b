/*
 * Extends GeneratedMessageLite.d, redeclaring getDefaultInstanceForType and isInitialized.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageLiteOrBuilder3 extends GeneratedMessageLite.d {
   @Override
   kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

   @Override
   boolean isInitialized();
}
