/*
 * Adds to GeneratedMessageLite.d a default-instance getter returning j and an isInitialized check.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public abstract interface ProtoMessageView extends GeneratedMessageLite.d {
	public abstract kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();
	
	public abstract boolean isInitialized();
}
