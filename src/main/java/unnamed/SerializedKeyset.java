/*
 * Immutable wrapper around a ByteString3 of key bytes, made either from given bytes or from fresh
 * random bytes of a requested length. serialize returns the bytes as an array, and getSize returns
 * how many there are.
 */
package unnamed;

public final class SerializedKeyset {
    private final ByteString3 keyset;

    private SerializedKeyset(ByteString3 keyset) {
        this.keyset = keyset;
    }

    public static SerializedKeyset fromBytes(byte[] bytes, Singleton2 config) {
        return new SerializedKeyset(ByteString3.copyFrom(bytes));
    }

    public static SerializedKeyset fromId(int size) {
        return new SerializedKeyset(ByteString3.copyFrom(SecureRandomProvider.randomBytes(size)));
    }

    public final byte[] serialize(Singleton2 config) {
        return this.keyset.toByteArray();
    }

    public final int getSize() {
        return this.keyset.size();
    }
}
