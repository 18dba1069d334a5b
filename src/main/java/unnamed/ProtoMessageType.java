/*
 * Redeclares isInitialized and getDefaultInstanceForType, returning j, from ProtoMessageOwner.
 */
package unnamed;

public interface ProtoMessageType extends ProtoMessageOwner {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
