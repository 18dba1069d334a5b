/*
 * Redeclares the inherited default-instance getter with return type j, together with
 * isInitialized.
 */
package unnamed;

public interface ProtoMessageOrBuilder extends ProtoMessageOwner {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
