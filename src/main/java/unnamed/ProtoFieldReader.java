/*
 * Adds two hooks to FieldReader, isCurrentMessageReference and updateLast, and redeclares its read
 * methods. These cover every protobuf scalar type, enums, strings, bytes in several forms, nested
 * messages through mergeObject, and field numbers through readFieldNumber. Fields that are not
 * recognised go to handleUnknownField.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads field values from an input source that uses the protobuf serialization format.
 */
public interface ProtoFieldReader extends FieldReader
{

    boolean isCurrentMessageReference();

    void updateLast(Object value, Object child);

    @Override
    Object mergeObject(Object currentValue, Schema schema) throws IOException;

    @Override
    public int readFieldNumber(Schema schema) throws IOException;

    @Override
    void handleUnknownField(int fieldNumber, Schema schema) throws IOException;

    @Override
    int readEnum() throws IOException;

    /**
     * Under the protobuf encoding, int32 and uint32 are varints, and sint32 is a zigzag varint (0
     * → 0, 1 → -1, 2 → 1). fixed32 and sfixed32 are four little-endian bytes.
     */
    @Override
    int readInt32() throws IOException;

    @Override
    int readUInt32() throws IOException;

    @Override
    int readSInt32() throws IOException;

    @Override
    int readFixed32() throws IOException;

    @Override
    int readSFixed32() throws IOException;

    /**
     * The 64-bit readers follow the same encodings as the 32-bit ones, with eight bytes for the
     * fixed variants.
     */
    @Override
    long readInt64() throws IOException;

    @Override
    long readUInt64() throws IOException;

    @Override
    long readSInt64() throws IOException;

    @Override
    long readFixed64() throws IOException;

    @Override
    long readSFixed64() throws IOException;

    @Override
    float readFloat() throws IOException;

    @Override
    double readDouble() throws IOException;

    @Override
    boolean readBool() throws IOException;

    @Override
    String readString() throws IOException;

    /**
     * Bytes can be read as a protostuff ByteString, a byte array or a ByteBuffer, or copied into a
     * buffer supplied by the caller.
     */
    @Override
    io.protostuff.ByteString readBytes() throws IOException;

    @Override
    byte[] readByteArray() throws IOException;

    @Override
    ByteBuffer readByteBuffer() throws IOException;

    @Override
    void readBytes(ByteBuffer bb) throws IOException;

    @Override
    void transferByteRangeTo(FieldWriter2 writer, boolean utf8String, int field, boolean repeated)
            throws IOException;
}
