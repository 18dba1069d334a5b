/*
 * Converts between JSON values and the four Java optional types. Reading parses the inner value as
 * the matching type and turns a null result into an empty optional. Writing unwraps a present
 * value and writes null for an empty one. The shared instance serves as both deserializer and
 * writer.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public class OptionalCodec implements ObjectWriter, JsonDeserializer2 {
    public static OptionalCodec instance = new OptionalCodec();

    public OptionalCodec() {
    }

    @Override
    public <T> T deserialze(JsonValueParser parser, Type type, Object fieldName) {
        // The primitive optionals are matched first by exact class. Any other type, such as
        // Optional<String>, is read as the type that TypeCasts.unwrapOptional derives from it.
        if (type == OptionalInt.class) {
            Integer intValue = TypeCasts.castToInt(parser.parseObject(Integer.class));
            // When castToInt yields null the result is empty. Otherwise the Integer is unboxed, so
            // 7 becomes OptionalInt.of(7). The long and double branches below work the same way.
            return intValue == null ? (T) OptionalInt.empty() : (T) OptionalInt.of(intValue);
        }
        if (type == OptionalLong.class) {
            Long longValue = TypeCasts.castToLong(parser.parseObject(Long.class));
            return longValue == null ? (T) OptionalLong.empty() : (T) OptionalLong.of(longValue);
        }
        if (type == OptionalDouble.class) {
            Double doubleValue = TypeCasts.castToDouble(parser.parseObject(Double.class));
            return doubleValue == null ? (T) OptionalDouble.empty() : (T) OptionalDouble.of(doubleValue);
        }
        Object obj = parser.parseObject(TypeCasts.unwrapOptional(type));
        return obj == null ? (T) Optional.empty() : (T) Optional.of(obj);
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // A null reference, as distinct from an empty optional, is written as JSON null.
        if (object == null) {
            serializer.writeNull();
            return;
        }
        if (object instanceof Optional) {
            Optional option = (Optional) object;
            // An empty Optional passes null to serializer.write, so it is written the same way
            // that method handles any null value.
            Object value = option.isPresent() ? option.get() : null;
            serializer.write(value);
            return;
        }
        if (object instanceof OptionalDouble) {
            OptionalDouble option = (OptionalDouble) object;
            if (option.isPresent()) {
                // The double is boxed and goes through the general write path, while the int and
                // long branches below go straight to the underlying writer.
                serializer.write(Double.valueOf(option.getAsDouble()));
                return;
            } else {
                serializer.writeNull();
                return;
            }
        }
        if (object instanceof OptionalInt) {
            OptionalInt option = (OptionalInt) object;
            if (option.isPresent()) {
                int intValue = option.getAsInt();
                serializer.writer.writeInt(intValue);
                return;
            } else {
                serializer.writeNull();
                return;
            }
        }
        // Any object that is not one of the four optional types throws JSONException naming its
        // class.
        if (!(object instanceof OptionalLong)) {
            throw new JSONException("not support optional : " + object.getClass());
        }
        OptionalLong option = (OptionalLong) object;
        if (option.isPresent()) {
            long longValue = option.getAsLong();
            serializer.writer.writeLong(longValue);
        } else {
            serializer.writeNull();
        }
    }
}
