/*
 * Narrows the inherited default-instance and initialization-check methods to this message type.
 */
package unnamed;

public interface InitializableMessage extends ProtoMessageOwner {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
