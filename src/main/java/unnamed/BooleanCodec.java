/*
 * Converts JSON values to Boolean or AtomicBoolean, and writes Boolean values back as true, false
 * or null literals. The reader checks the current token and calls nextToken(16) after each of the
 * three direct cases. Any other token falls back to a full parse and TypeCaster.castToBoolean.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class BooleanCodec implements ObjectWriter, JsonDeserializer2 {
    public static final BooleanCodec instance = new BooleanCodec();

    @Override
    public <T> T deserialze(ParserContext parser, Type type, Object obj) {
        Boolean strongResponse;
        TokenReader lexer = parser.lexer;
        try {
            if (lexer.token() == 6) {
                lexer.nextToken(16);
                strongResponse = Boolean.TRUE;
            } else if (lexer.token() == 7) {
                lexer.nextToken(16);
                strongResponse = Boolean.FALSE;
            } else if (lexer.token() == 2) {
                int intValue = lexer.intValue();
                lexer.nextToken(16);
                if (intValue == 1) {
                    strongResponse = Boolean.TRUE;
                } else {
                    strongResponse = Boolean.FALSE;
                }
            } else {
                Object parse = parser.parse();
                // A parsed null returns null even when an AtomicBoolean is requested.
                if (parse == null) {
                    return null;
                }
                strongResponse = TypeCaster.castToBoolean(parse);
            }
        } catch (Exception e) {
            // Any failure, including one from the cast, surfaces as a JSONException whose message
            // is built from obj, with the cause kept.
            throw new JSONException(ExceptionLogger2.concat(obj, "parseBoolean error, field : "), e);
        }
        if (type == AtomicBoolean.class) {
            return (T) new AtomicBoolean(strongResponse.booleanValue());
        }
        return (T) strongResponse;
    }

    @Override
    public int getFastMatchToken() {
        // This is the same token that the first deserialze branch maps to TRUE.
        return 6;
    }

    @Override
    public void write(SerializeContext jSONSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        JsonOutputWriter out = jSONSerializer.writer;
        Boolean bool = (Boolean) obj;
        if (bool == null) {
            // A null Boolean goes to writeNull with the WriteNullBooleanAsFalse feature, so the
            // writer decides what is emitted.
            out.writeNull(SerializerFeature.WriteNullBooleanAsFalse);
        } else if (bool.booleanValue()) {
            out.write("true");
        } else {
            out.write("false");
        }
    }
}
