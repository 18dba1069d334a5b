/*
 * Declares a field-by-field write contract in which each method takes a field number, one value of
 * a particular kind and a flag telling whether the field is repeated, and any of them may throw
 * IOException. All twenty write methods re-declare ones inherited from FieldWriter2; updateLast is
 * the only member this interface adds.
 */
package unnamed;

import io.protostuff.ByteString;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface FieldWriter extends FieldWriter2 {
    @Override // unnamed.FieldWriter2
    void writeBool(int fieldNumber, boolean value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeByteArray(int fieldNumber, byte[] value, boolean repeated) throws IOException;

    /**
     * The bytes written are value[offset] through value[offset + length - 1]; unlike every other
     * method here, the leading parameter is the utf8String flag rather than the field number.
     */
    @Override // unnamed.FieldWriter2
    void writeByteRange(boolean utf8String, int fieldNumber, byte[] value, int offset, int length, boolean repeated) throws IOException;

    /**
     * Two writeBytes overloads differ only in the buffer type, so the static type of value at the
     * call site picks which one runs.
     */
    @Override // unnamed.FieldWriter2
    void writeBytes(int fieldNumber, ByteString value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeBytes(int fieldNumber, ByteBuffer value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeDouble(int fieldNumber, double value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeEnum(int fieldNumber, int value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeFixed32(int fieldNumber, int value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeFixed64(int fieldNumber, long value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeFloat(int fieldNumber, float value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeInt32(int fieldNumber, int value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeInt64(int fieldNumber, long value, boolean repeated) throws IOException;

    /**
     * The schema parameter is a raw Schema, so nothing at compile time ties the type of value to
     * the schema passed with it.
     */
    @Override // unnamed.FieldWriter2
    void writeObject(int fieldNumber, Object value, Schema schema, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeSFixed32(int fieldNumber, int value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeSFixed64(int fieldNumber, long value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeSInt32(int fieldNumber, int value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeSInt64(int fieldNumber, long value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeString(int fieldNumber, CharSequence value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeUInt32(int fieldNumber, int value, boolean repeated) throws IOException;

    @Override // unnamed.FieldWriter2
    void writeUInt64(int fieldNumber, long value, boolean repeated) throws IOException;

    /**
     * Takes both the incoming and the previous schema, and unlike the write methods it declares no
     * IOException.
     */
    void updateLast(Schema<?> schema, Schema<?> lastSchema);
}
