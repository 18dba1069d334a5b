/*
 * fastjson codec for strings. Reading a String, StringBuffer or StringBuilder target uses the
 * lexer's text directly when the token is 4, and otherwise parses any value and calls toString on
 * it. Writing sends the string to the output writer, and a null goes to writeNull with
 * WriteNullStringAsEmpty.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class StringCodec implements ObjectWriter, JsonDeserializer2 {
    /**
     * Shared singleton; the class keeps no state of its own.
     */
    public static StringCodec instance = new StringCodec();

    @Override
    public <T> T deserialze(JsonTokenParser parser, Type clazz, Object fieldName) {
        if (clazz == StringBuffer.class) {
            JsonTokenLexer lexer2 = parser.lexer;
            // With token 4 the lexer's stringVal is used as is, and nextToken(16) moves past it
            // before the buffer is built.
            if (lexer2.token() == 4) {
                String val = lexer2.stringVal();
                lexer2.nextToken(16);
                return (T) new StringBuffer(val);
            }
            // Any other token is parsed as a general value and converted with toString; a parsed
            // null gives null rather than an empty buffer.
            Object value = parser.parse();
            if (value == null) {
                return null;
            }
            return (T) new StringBuffer(value.toString());
        } else if (clazz == StringBuilder.class) {
            JsonTokenLexer lexer = parser.lexer;
            if (lexer.token() == 4) {
                String val2 = lexer.stringVal();
                lexer.nextToken(16);
                return (T) new StringBuilder(val2);
            }
            Object value2 = parser.parse();
            if (value2 == null) {
                return null;
            }
            return (T) new StringBuilder(value2.toString());
        } else {
            // Every other target type, String included, goes through the static deserialze.
            return (T) deserialze(parser);
        }
    }

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // object must be a String or null; any other type throws ClassCastException here.
        write(serializer, (String) object);
    }

    public void write(SerializeContext serializer, String value) {
        JsonOutputWriter jsonOutputWriter = serializer.out;
        if (value == null) {
            // Null goes to writeNull together with WriteNullStringAsEmpty, so the output depends
            // on whether that feature is on.
            jsonOutputWriter.writeNull(SerializerFeature.WriteNullStringAsEmpty);
            return;
        }
        jsonOutputWriter.writeString(value);
    }

    public static <T> T deserialze(JsonTokenParser parser) {
        JsonTokenLexer lexer = parser.getLexer();
        if (lexer.token() == 4) {
            String val = lexer.stringVal();
            lexer.nextToken(16);
            return (T) val;
        } else if (lexer.token() == 2) {
            String val2 = lexer.numberString();
            lexer.nextToken(16);
            return (T) val2;
        } else {
            // Any other token, such as an object or a boolean, is parsed and turned into its
            // toString form; null stays null.
            Object value = parser.parse();
            if (value == null) {
                return null;
            }
            return (T) value.toString();
        }
    }

    @Override
    public int getFastMatchToken() {
        return 4;
    }
}
