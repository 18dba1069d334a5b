package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;

/**
 * Codec for {@link BigInteger} values.
 *
 * <p>Serializes {@link BigInteger} as a quoted string when it exceeds the
 * JavaScript safe-integer range ({@link #MIN_SAFE_INTEGER},
 * {@link #MAX_SAFE_INTEGER}) and {@link SerializerFeature#BrowserCompatible}
 * is enabled, to avoid precision loss in JavaScript consumers. Can also parse
 * JSON integer tokens directly into {@code BigInteger}.
 */
public class BigIntegerCodec implements ObjectWriter, JsonDeserializer2 {
    public static final BigIntegerCodec instance = new BigIntegerCodec();

    /**
     * The bounds are ±(2^53 - 1), the widest range of integers a JavaScript double holds exactly.
     */
    private static final BigInteger MIN_SAFE_INTEGER =
            BigInteger.valueOf(-9007199254740991L);
    private static final BigInteger MAX_SAFE_INTEGER =
            BigInteger.valueOf(9007199254740991L);

    @Override
    public <T> T deserialze(DefaultJsonParser parser, Type type, Object fieldName) {
        return deserialze(parser);
    }

    public static <T> T deserialze(DefaultJsonParser parser) {
        JsonLexer lexer = parser.lexer;
        // Token 2, the same code getFastMatchToken reports, is built directly from the lexer's
        // number text.
        if (lexer.token() == 2) {
            String val = lexer.numberString();
            lexer.nextToken(16);
            // Digit strings longer than 65535 characters are rejected before BigInteger parsing.
            // This caps the parse cost; exactly 65535 characters is still accepted.
            if (val.length() > 65535) {
                throw new JSONException("decimal overflow");
            }
            return (T) new BigInteger(val);
        }
        Object val2 = parser.parse();
        // Any other token goes through the general parser, and a JSON null yields null.
        return val2 == null ? null : (T) TypeConversions.castToBigInteger(val2);
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }

    /**
     * Serializes a {@link BigInteger}, wrapping in quotes if the value exceeds
     * the JavaScript safe-integer range and {@link SerializerFeature#BrowserCompatible}
     * is enabled.
     */
    @Override
    public void write(SerializeContext context, Object object,
                      Object fieldName, Type fieldType, int features) throws IOException {
        JsonOutputWriter writer = context.writer;
        if (object == null) {
            // A null value goes to writeNull with the WriteNullNumberAsZero feature flag.
            writer.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        BigInteger value = (BigInteger) object;
        String text = value.toString();

        // 9007199254740991 has 16 digits, so any text shorter than 16 characters, sign included,
        // is in range. Only longer text needs the range comparison.
        if (text.length() >= 16) {
            boolean writeAsString =
                    SerializerFeature.isEnabled(features, writer.features,
                            SerializerFeature.BrowserCompatible)
                    && (value.compareTo(MIN_SAFE_INTEGER) < 0
                        || value.compareTo(MAX_SAFE_INTEGER) > 0);
            if (writeAsString) {
                writer.writeString(text);
                return;
            }
        }

        // In-range values, or any value when BrowserCompatible is off, are written as unquoted
        // digits.
        writer.write(text);
    }
}
