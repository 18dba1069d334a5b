/*
 * Narrows ProtoMessageOwner so that getDefaultInstanceForType returns the protobuf j type;
 * isInitialized is redeclared without change.
 */
package unnamed;

public interface ProtoMessageOrBuilder3 extends ProtoMessageOwner {
    @Override // unnamed.ProtoMessageOwner
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override // unnamed.ProtoMessageOwner
    boolean isInitialized();
}
