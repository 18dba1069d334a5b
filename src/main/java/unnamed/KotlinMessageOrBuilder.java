/*
 * Redeclares getDefaultInstanceForType with return type j, and redeclares isInitialized.
 */
package unnamed;

public interface KotlinMessageOrBuilder extends ProtoMessageOrBuilder {
  @Override
  kotlin.reflect.jvm.internal.impl.protobuf.j getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
