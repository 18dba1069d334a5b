/*
 * Shared singleton that, on every convert call, turns a JSONObject into a new ByteArrayInputStream
 * over the UTF-8 bytes of its toString text.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class JsonStreamConverter implements JsonConverter {
    static final JsonStreamConverter INSTANCE = new JsonStreamConverter();

    private JsonStreamConverter() {
    }

    @Override
    public final Object convert(JSONObject json) {
        return new ByteArrayInputStream(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
