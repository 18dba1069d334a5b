/*
 * Contract for turning parser input into an object of a given type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer2 {
    <T> T deserialze(JsonParserContext parser, Type type, Object fieldName);

    int getFastMatchToken();
}
