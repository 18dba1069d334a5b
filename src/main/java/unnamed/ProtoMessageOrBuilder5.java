/*
 * Re-declares getDefaultInstanceForType and isInitialized from ProtoMessageOwner, narrowing the
 * first method's return type.
 */
package unnamed;

public interface ProtoMessageOrBuilder5 extends ProtoMessageOwner {
    @Override
    kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
