/*
 * Writes a JSON node tree to a streaming writer by recursive descent. Null and the empty singleton
 * become JSON null, primitives become a number, boolean or string, and arrays and maps are written
 * between begin and end markers, with each child written by a recursive call.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter extends JsonElement2 {
  public static final JsonValueWriter INSTANCE = new JsonValueWriter();

  private JsonValueWriter() {}

  public final void writeValue(JsonWriter2 out, JsonNode value) throws IOException {
    if (value == null || value instanceof EmptySingleton2) {
      out.nullValue();
      return;
    }

    if (value instanceof JsonPrimitiveNode) {
      JsonPrimitiveNode primitive = value.getAsPrimitive();
      if (primitive.isNumber()) {
        out.writeNumber(primitive.getAsNumber());
      } else if (primitive.isBoolean()) {
        out.writeBoolean(primitive.getAsBoolean());
      } else {
        out.writeString(primitive.getAsString());
      }
      return;
    }

    if (value instanceof JsonArrayNode) {
      out.beginArray();
      for (JsonNode element : (Iterable<JsonNode>) value.getAsArray()) {
        writeValue(out, element);
      }
      out.endArray();
      return;
    }

    if (value instanceof ValueMap) {
      out.beginObject();
      for (Map.Entry entry : (Set<Map.Entry>) value.getAsValueMap().entrySet()) {
        // Keys are cast to String, so a map with any other key type fails here with
        // ClassCastException.
        out.name((String) entry.getKey());
        writeValue(out, (JsonNode) entry.getValue());
      }
      out.endObject();
      return;
    }

    // Any other node subtype stops the write with an exception instead of being skipped.
    throw new IllegalArgumentException("Couldn't write " + value.getClass());
  }
}
