/*
 * Extends ProtoMessageOwner and redeclares both of its methods with the same signatures, adding no
 * new members.
 */
package unnamed;

public interface ProtoMessageSubOwner extends ProtoMessageOwner {
    @Override // unnamed.ProtoMessageOwner
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override // unnamed.ProtoMessageOwner
    boolean isInitialized();
}
