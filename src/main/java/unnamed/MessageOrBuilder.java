/*
 * Redeclares two ProtoMessageOwner methods, narrowing the default-instance return type to the
 * protobuf class j.
 */
package unnamed;

public interface MessageOrBuilder extends ProtoMessageOwner {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
