/*
 * Lets subclasses implement only the five-argument deserialze, because the three-argument
 * interface form forwards to it.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer implements JsonDeserializer2 {
    @Override
    public <T> T deserialze(JsonParser parser, Type type, Object obj) {
        // Forwards the call with a null string and 0.
        return deserialze(parser, type, obj, null, 0);
    }

    public abstract <T> T deserialze(JsonParser parser, Type type, Object obj, String str, int i);

    @Override
    public abstract int getFastMatchToken();
}
