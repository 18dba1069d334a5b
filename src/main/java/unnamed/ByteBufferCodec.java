/*
 * Writes a ByteBuffer as a JSON object holding its backing array, limit and position.
 * Deserialization parses the object into ByteBufferHolder and returns whatever its byteBuffer
 * method builds.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;

public class ByteBufferCodec implements ObjectSerializer2, JsonDeserializer2 {

    public static final ByteBufferCodec instance = new ByteBufferCodec();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(JsonObjectParser parser, Type clazz, Object fieldName) {
        ByteBufferHolder object = parser.parseObject(ByteBufferHolder.class);
        return (T) object.byteBuffer();
    }

    @Override
    public int getFastMatchToken() {
        return 14;
    }

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        ByteBuffer buffer = (ByteBuffer) object;

        // array() returns the whole backing array regardless of position and limit, so both are
        // written next to it; it throws for read-only buffers and for buffers without an
        // accessible array.
        byte[] array = buffer.array();

        JsonOutputWriter out = serializer.out;

        // The output has the shape {"array":...,"limit":L,"position":P}, with the array in the
        // form that writeByteArray emits.
        out.write('{');
        out.writeFieldName("array");
        out.writeByteArray(array);
        out.writeFieldValue(',', "limit", buffer.limit());
        out.writeFieldValue(',', "position", buffer.position());
        out.write('}');
    }

    public static class ByteBufferHolder {
        /**
         * byteBuffer
         *
         * @return ByteBuffer
         */
        public ByteBuffer byteBuffer() {
            ByteBuffer byteBuffer = ByteBuffer.wrap(null);
            byteBuffer.limit(0);
            byteBuffer.position(0);
            return byteBuffer;
        }
    }

}
