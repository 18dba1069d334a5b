/*
 * Re-declares getDefaultInstanceForType with return type j, along with isInitialized.
 */
package unnamed;

public interface ProtoMessageOrBuilder2 extends ProtoMessageOwner {
  @Override
  kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
