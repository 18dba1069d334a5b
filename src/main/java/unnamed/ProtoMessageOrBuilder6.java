/*
 * Narrows ProtoMessageOwner by re-declaring its default-instance accessor and its initialization
 * check.
 */
package unnamed;

public interface ProtoMessageOrBuilder6 extends ProtoMessageOwner
{
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
