/*
 * Singleton factory that casts the key to KeyProto and lets KeyProtoConverter build the KeyOutput.
 */
package unnamed;

final class KeyProtoEntryPoint implements PrimitiveFactory {
  static final KeyProtoEntryPoint INSTANCE = new KeyProtoEntryPoint();

  private KeyProtoEntryPoint() {}

  @Override
  public final KeyOutput createPrimitive(Key2 key, KeyAccess access) {
    return KeyProtoConverter.access$6900((KeyProto) key);
  }
}
